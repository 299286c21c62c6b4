/*
 * Robolectric tests of several small classes, run against the test application. A
 * ServiceBindingConnection shares a ConnectionManager whose handler runs on the main looper:
 * binding queues a message with what 1 and the connection key, connecting removes it, and connect,
 * disconnect and binding-died events are passed on to every client connection. Events and recycled
 * entries are gathered in order in `calls`. The other tests cover how BitmapPoolEntry resets and
 * recycles itself, how MetadataLoader reads manifest meta-data with its alias keys, how
 * OidcRequest copies its builder and keeps equals and hashCode consistent, the null check in
 * StorageComponents, and the numbering of AudioProcessingSwitchMaps.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServicesDataTest {
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * Collects client callback events as strings and, in the bitmap test, the entries handed to the
   * pool, in the order they arrive.
   */
  private final List<Object> calls = new ArrayList<>();
  private final ConnectionKey key = new ConnectionKey("test.action.BIND", "test.service");
  /**
   * The delay of 5000L given here is the same one the fan-out test uses when it posts its what-1
   * message by hand.
   */
  private final ConnectionManager manager = new ConnectionManager(app, new ServiceBinder(), new Handler(Looper.getMainLooper()), 5000L);

  @Test
  public void bindPostsTheTimeoutOrUnbindsOnFailure() {
    // Binding with a client name and a null connection is expected to leave the connection bound
    // in state 3, with a what-1 message for this key queued on the manager's handler.
    ServiceBindingConnection connection = new ServiceBindingConnection(manager, key);
    connection.bind("client", null);
    assertTrue(connection.bound);
    assertEquals(3, connection.state);
    assertTrue(manager.handler.hasMessages(1, key));

    // Robolectric makes binding to this action fail; the connection must then report unbound and
    // state 2, and pass itself to unbindService.
    shadowOf(app).declareActionUnbindable("test.action.BIND");
    ServiceBindingConnection failed = new ServiceBindingConnection(manager, key);
    failed.bind("client", null);
    assertFalse(failed.bound);
    assertEquals(2, failed.state);
    assertTrue(shadowOf(app).getUnboundServiceConnections().contains(failed));
  }

  @Test
  public void connectionEventsFanOutToEveryClient() {
    ServiceBindingConnection connection = new ServiceBindingConnection(manager, key);
    for (String client : new String[] {"a", "b"}) {
      // Clients are put straight into the connection's map, so each event can be seen reaching
      // every entry.
      connection.connections.put(client, new ServiceConnection() {
        @Override public void onServiceConnected(ComponentName name, IBinder binder) { calls.add(client + "+"); }
        @Override public void onServiceDisconnected(ComponentName name) { calls.add(client + "-"); }
      });
    }
    // The message is posted by hand so the test can check that onServiceConnected removes it.
    manager.handler.sendMessageDelayed(manager.handler.obtainMessage(1, key), 5000L);
    IBinder binder = new Binder();
    ComponentName name = new ComponentName("test.service", "S");
    // Connecting must remove the pending message, keep the binder, set state 1 and call each
    // client, giving "a+" and "b+".
    connection.onServiceConnected(name, binder);
    assertFalse(manager.handler.hasMessages(1, key));
    assertSame(binder, connection.binder);
    assertEquals(1, connection.state);
    // Disconnecting drops the binder, sets state 2 and reports "a-" and "b-".
    connection.onServiceDisconnected(name);
    assertNull(connection.binder);
    assertEquals(2, connection.state);
    // A binding that dies is reported to every client as a disconnect too, which gives the second
    // "a-", "b-".
    connection.onBindingDied(name);
    assertEquals(List.of("a+", "b+", "a-", "b-", "a-", "b-"), calls);
  }

  @Test
  public void bitmapEntryResetsAndRecyclesIntoItsPool() {
    // The pool is just `calls::add`, so recycling can be seen as the entry itself being added.
    BitmapPoolEntry entry = new BitmapPoolEntry(calls::add);
    entry.bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    entry.state = 2;
    entry.timestamp = 9L;
    entry.inUse = true;
    // Reset must clear all four fields: bitmap null, state 0, timestamp 0 and inUse false.
    entry.reset();
    assertNull(entry.bitmap);
    assertEquals(0, entry.state);
    assertEquals(0L, entry.timestamp);
    assertFalse(entry.inUse);
    // Recycling is expected to hand this entry to the pool exactly once.
    entry.recycle();
    assertEquals(List.of(entry), calls);
  }

  @Test
  public void metadataLoaderReadsKeysWithTheirAliases() {
    Bundle meta = new Bundle();
    // Only the primary key's alias is set, so its value must be used for the library name; the
    // secondary key is set together with its alias, and the plain key's "assets" must win.
    meta.putString(ManifestKey.PRIMARY_ALIAS.metaKey, "libold.so");
    meta.putString(ManifestKey.SECONDARY.metaKey, "assets");
    meta.putString(ManifestKey.SECONDARY_ALIAS.metaKey, "old_assets");
    // Meta-data is put into Robolectric's own package info, where the loader's package manager
    // lookup finds it.
    shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
    PigeonRequest info = MetadataLoader.loadAppMetadata(app);
    assertEquals("libold.so", info.aotSharedLibraryName);
    assertEquals("assets", info.flutterAssetsDir);
    // The native library directory is expected to come from the application info, not from
    // meta-data.
    assertEquals(app.getApplicationInfo().nativeLibraryDir, info.nativeLibraryDir);
    // For a package the package manager does not know, the loader is expected to return null
    // rather than throw.
    assertNull(MetadataLoader.loadAppMetadata(new ContextWrapper(app) {
      @Override public String getPackageName() { return "no.such.app"; }
    }));
  }

  @Test
  public void oidcRequestCopiesItsBuilderAndKeepsEqualsAndHashCodeTogether() {
    OidcRequestBuilder builder = new OidcRequestBuilder();
    builder.client.put("id", "x");
    builder.metadata.add("m");
    builder.clientId = "app";
    builder.uri = Uri.parse("https://id.example/auth");
    builder.flags = 4;
    // The request must copy the builder's map and list: after the changes below, it still shows
    // "x" and only "m".
    OidcRequest request = new OidcRequest(builder);
    builder.client.put("id", "y");
    builder.metadata.add("n");
    assertEquals("x", request.client.get("id"));
    assertEquals(List.of("m"), request.metadata);
    // The builder is put back to its earlier state, so the new request should equal the first one
    // and hash the same.
    builder.client.put("id", "x");
    builder.metadata.remove("n");
    OidcRequest same = new OidcRequest(builder);
    assertEquals(request, same);
    assertEquals(request.hashCode(), same.hashCode());
    // Changing only the nonce must make both equals and hashCode differ.
    builder.nonce = "n1";
    assertNotEquals(request, new OidcRequest(builder));
    assertNotEquals(request.hashCode(), new OidcRequest(builder).hashCode());
  }

  @Test(expected = NullPointerException.class)
  public void storageComponentsRefuseNulls() {
    // The first three arguments are empty implementations; only the null fourth one should raise
    // the NullPointerException.
    new StorageComponents(new KeyProvider() {}, new StorageFactory() {}, new SecureStorage() {}, null);
  }

  @Test
  public void audioSwitchMapsNumberTheCasesInOrder() {
    // Each map is expected to number its cases 1 to n in index order, with 6, 3 and 5 entries.
    assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6}, AudioProcessingSwitchMaps.$SwitchMap$org$webrtc$audio$AudioProcessingOptionsResult$Code);
    assertArrayEquals(new int[] {1, 2, 3}, AudioProcessingSwitchMaps.$SwitchMap$org$webrtc$audio$AudioProcessingMode);
    assertArrayEquals(new int[] {1, 2, 3, 4, 5}, AudioProcessingSwitchMaps.$SwitchMap$org$webrtc$audio$AudioProcessingImplementation);
  }
}
