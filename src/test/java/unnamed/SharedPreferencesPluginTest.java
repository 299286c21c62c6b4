/*
 * Robolectric tests that drive the shared preferences API through a ChannelMessenger as the Dart
 * side would. Each call JSON-encodes its argument list with JsonCodec, sends it on the channel for
 * CHANNEL_PREFIX plus the operation name, and decodes the reply list, whose first item is the
 * result or, on failure, the error's class name. Before each test the plugins are registered
 * around the messenger and the application context, and the "plugin" preferences file is opened.
 * The options object names that same file, so values written straight through `prefs` are what the
 * API reads, and the reverse. A last test checks the fallback strategy channels and the settings
 * channel on the same messenger.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import io.flutter.plugins.sharedpreferences.SharedPreferencesApiRegistrar;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(org.robolectric.RobolectricTestRunner.class)
public class SharedPreferencesPluginTest {
  private final Context context = RuntimeEnvironment.getApplication();
  /**
   * Keeps the registered channel handlers and the messages sent to Dart, and both are checked
   * directly in the fallback and settings test.
   */
  private final ChannelMessenger messenger = new ChannelMessenger();
  /**
   * The file name matches the one opened in setup; a different name would make the API and `prefs`
   * work on separate files.
   */
  private final JSONObject options = new JSONObject(java.util.Map.of("fileName", "plugin"));
  private SharedPreferences prefs;

  @Before
  public void registerPlugins() {
    PluginSetup.register(new PluginBinding(new EngineBinding(messenger, context)));
    prefs = context.getSharedPreferences("plugin", Context.MODE_PRIVATE);
  }

  /** The Dart side: sends the arguments and returns the decoded reply list. */
  private JSONArray call(String operation, Object... args) {
    // The reply is decoded right after dartSend, so the handler must have replied before dartSend
    // returns, or `reply[0]` would still be null.
    ByteBuffer[] reply = new ByteBuffer[1];
    messenger.dartSend(SharedPreferencesApiRegistrar.CHANNEL_PREFIX + operation,
        JsonCodec.INSTANCE.encodeMessage(Arrays.asList(args)), r -> reply[0] = r);
    return (JSONArray) JsonCodec.INSTANCE.decodeMessage(reply[0]);
  }

  private Object read(String operation, String key) {
    // The first item of the reply is the result; JSON null is turned into Java null so an absent
    // key can be checked with assertNull.
    Object value = call(operation, key, options).opt(0);
    return value == JSONObject.NULL ? null : value;
  }

  @Test
  public void boolIsSetThenRead() {
    assertNull(read("getBool", "flag"));
    // A successful set replies with only the result slot, which makes a list of length 1.
    assertEquals(1, call("setBool", "flag", true, options).length());
    assertTrue(prefs.getBoolean("flag", false));
    assertEquals(true, read("getBool", "flag"));
  }

  @Test
  public void storedValuesReadBack() throws Exception {
    List<Object> list = new ArrayList<>(Arrays.asList("a", 7, "b"));
    // Values are written straight to the file in the stored forms the reads decode: doubles and
    // lists as strings with their prefixes, and one list entry whose text after the prefix starts
    // with "!" followed by JSON.
    prefs.edit()
        .putString("ratio", PrefsCodec.DOUBLE_PREFIX + "2.5")
        .putLong("big", 1L << 40)
        .putInt("small", 12)
        .putString("name", "声见")
        .putString("list", PrefsCodec.LIST_PREFIX + AppCodecHub.listConverter.encodeList(list))
        .putString("json", PrefsCodec.LIST_PREFIX + "![\"x\"]")
        .putString("plain", "text")
        .commit();
    assertEquals(2.5, ((Number) read("getDouble", "ratio")).doubleValue(), 0);
    // 1 << 40 = 1,099,511,627,776 does not fit in an int, so getInt must return the whole long;
    // the int value 12 comes back as a number too.
    assertEquals(1L << 40, ((Number) read("getInt", "big")).longValue());
    assertEquals(12L, ((Number) read("getInt", "small")).longValue());
    assertEquals("声见", read("getString", "name"));
    // The stored list is "a", 7, "b", but two strings come back with "b" second, so the non-string
    // 7 is expected to be dropped.
    JSONArray strings = (JSONArray) read("getPlatformEncodedStringList", "list");
    assertEquals(2, strings.length());
    assertEquals("b", strings.getString(1));
    // The platform-encoded read gives null both for the JSON-marked entry and for a plain string.
    assertNull(read("getPlatformEncodedStringList", "json"));
    assertNull(read("getPlatformEncodedStringList", "plain"));
    assertNull(read("getString", "absent"));
    // A stored string that is not a double fails the double read with an error reply.
    assertEquals("ClassCastException", call("getDouble", "name", options).getString(0));

    // getStringList replies with a pair of stored value and kind: a JSON-encoded entry returns its
    // raw stored string, while platform-encoded and plain entries return null with their kind, and
    // an absent key returns null.
    assertEquals("[\"" + PrefsCodec.LIST_PREFIX + "![\\\"x\\\"]\",\"JSON_ENCODED\"]", read("getStringList", "json").toString());
    assertEquals("[null,\"PLATFORM_ENCODED\"]", read("getStringList", "list").toString());
    assertEquals("[null,\"UNEXPECTED_STRING\"]", read("getStringList", "plain").toString());
    assertNull(read("getStringList", "absent"));
  }

  @Test
  public void clearRemovesTheAllowedKeys() {
    prefs.edit().putString("a", "1").putString("b", "2").putString("c", "3").commit();
    // Only keys in the allow list are removed; a null list then removes all remaining keys.
    call("clear", Arrays.asList("a", "c"), options);
    assertEquals(java.util.Set.of("b"), prefs.getAll().keySet());
    call("clear", null, options);
    assertTrue(prefs.getAll().isEmpty());
  }

  @Test
  public void fallbackStrategiesAndSettingsUseTheirChannels() {
    String prefix = "dev.flutter.pigeon.camera_android_camerax.FallbackStrategy.";
    // Setting up with parameters must register a handler on each of the four method channels, and
    // setting up with null must remove them all.
    FallbackStrategySetup.setupFallbackStrategies(messenger, new ResolutionSelectorParams(() -> JsonCodec.INSTANCE));
    for (String method : new String[] {"higherQualityOrLowerThan", "higherQualityThan", "lowerQualityOrHigherThan", "lowerQualityThan"}) {
      assertTrue(method, messenger.handlers.containsKey(prefix + method));
    }
    FallbackStrategySetup.setupFallbackStrategies(messenger, null);
    assertFalse(messenger.handlers.keySet().stream().anyMatch(name -> name.startsWith(prefix)));

    // A settings map is expected to go to Dart as the channel name and its JSON text, joined by a
    // space.
    new SettingsChannel(messenger).channel.send(java.util.Map.of("textScaleFactor", 1.5));
    assertEquals("flutter/settings {\"textScaleFactor\":1.5}", messenger.sentToDart.get(0));
  }
}
