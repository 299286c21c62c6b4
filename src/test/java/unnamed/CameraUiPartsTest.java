/*
 * Exercises several small camera and UI helpers under Robolectric: state equality, a forwarding
 * config delegate, a listener that can be disabled, a device check, an animation end handler, an
 * emoji-aware key listener, an input connection and edge-effect pulls. Interfaces are faked by
 * recorder, a dynamic proxy that appends each invoked method name to the shared calls list. The
 * tests assert on that list and clear it between checks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.KeyListener;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EdgeEffect;
import android.widget.FrameLayout;
import org.robolectric.RuntimeEnvironment;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class CameraUiPartsTest {
  /**
   * Shared log filled by recorder proxies and by the fragment operation stub; JUnit builds a new
   * test instance per test method, so each test starts with an empty list.
   */
  private final List<Object> calls = new ArrayList<>();
  private final Context context = RuntimeEnvironment.getApplication();

  <T> T recorder(Class<T> type, Object result) {
    // Boolean methods get false because a proxy returning null for a primitive return type would
    // throw; any other method gets result when it fits the return type, else null.
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, args) -> {
      calls.add(m.getName());
      Class<?> r = m.getReturnType();
      return r == boolean.class ? Boolean.FALSE : r.isInstance(result) ? result : null;
    }));
  }

  @Test
  public void closingStatesAreEqualWithTheSameFailure() {
    CameraFailure failure = new CameraFailure(3);
    assertEquals(new CameraStateClosing(failure), new CameraStateClosing(failure));
    assertEquals(new CameraStateClosing(failure), new CameraStateClosing(new CameraFailure(3)));
    // The hash is asserted to be 3, the same code the failure was built with.
    assertEquals(3, new CameraStateClosing(failure).hashCode());
    assertEquals(new CameraStateClosing(null), new CameraStateClosing(null));
    assertNotEquals(new CameraStateClosing(failure), new CameraStateClosing(null));
    assertNotEquals(new CameraStateClosing(null), "closing");
  }

  @Test
  public void configDelegateForwardsEveryCall() throws Exception {
    OptionsConfig config = recorder(OptionsConfig.class, "value");
    ConfigDelegate delegate = () -> config;
    for (Method method : OptionsConfig.class.getMethods()) {
      // Each OptionsConfig method is called through the delegate with all-null arguments; the
      // delegate must reach config, whose proxy logs the name, and return what config returns when
      // called directly.
      Object result = method.invoke(delegate, new Object[method.getParameterCount()]);
      assertEquals(method.getName(), calls.remove(0));
      assertEquals(method.invoke(config, new Object[method.getParameterCount()]), result);
      // The direct call on config also logs a name, so the log is cleared before the next method.
      calls.clear();
    }
  }

  @Test
  public void guardedListenerStopsForwardingOnceDisabled() {
    GuardedResultListener listener = new GuardedResultListener(recorder(ResultListener.class, null));
    listener.onResult(null, null);
    listener.disable();
    listener.onResult(null, null);
    // Only the first onResult reaches the wrapped listener; the one after disable is dropped.
    assertEquals(List.of("onResult"), calls);
  }

  @Test
  public void deviceQuirksMatchSamsungM55xq() {
    // The manufacturer is Google yet the check still passes, so it rests on brand and device:
    // samsung with m55xq matches, while another device or a different brand does not.
    ShadowBuild.setManufacturer("Google");
    ShadowBuild.setBrand("samsung");
    ShadowBuild.setDevice("m55xq");
    assertTrue(DeviceQuirks.isProblematicSamsung());
    ShadowBuild.setDevice("a54");
    assertFalse(DeviceQuirks.isProblematicSamsung());
    ShadowBuild.setBrand("google");
    ShadowBuild.setDevice("m55xq");
    assertFalse(DeviceQuirks.isProblematicSamsung());
  }

  /**
   * Runs the end listener on a view left INVISIBLE in a container that is mid-transition. It
   * checks that the effect was completed exactly once, clears the log and returns the view so the
   * caller can read its final visibility.
   */
  private View endAnimation(boolean isPop, FragmentVisibility finalState) {
    FrameLayout container = new FrameLayout(context);
    View view = new View(context);
    view.setVisibility(View.INVISIBLE);
    container.addView(view);
    container.startViewTransition(view);
    FragmentOperation operation = new FragmentOperation() {
      @Override public void completeEffect(DefaultItemState effect) { calls.add(effect); }
    };
    operation.finalState = finalState;
    DefaultItemState effect = new DefaultItemState(new EffectInfo(operation));
    new AnimatorEndListener(container, view, isPop, operation, effect).onAnimationEnd(null);
    assertEquals(List.of(effect), calls);
    calls.clear();
    return view;
  }

  @Test
  public void animatorEndAppliesTheFinalStateWhenPoppingOrGone() {
    // A pop applies the final state even when that state is VISIBLE, and a non-pop applies GONE. A
    // non-pop whose final state is VISIBLE leaves the view INVISIBLE.
    assertEquals(View.VISIBLE, endAnimation(true, FragmentVisibility.VISIBLE).getVisibility());
    assertEquals(View.GONE, endAnimation(false, FragmentVisibility.GONE).getVisibility());
    assertEquals(View.INVISIBLE, endAnimation(false, FragmentVisibility.VISIBLE).getVisibility());
  }

  @Test
  public void keyListenerDeletesWholeEmojiAndPassesTheRestOn() {
    KeyListenerWrapper wrapper = new KeyListenerWrapper(recorder(KeyListener.class, null));
    SpannableStringBuilder text = new SpannableStringBuilder("a:)b");
    text.setSpan(new ImageSpan(new ColorDrawable()), 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    Selection.setSelection(text, 3);
    // The image span covers the two characters between a and b, so with the cursor right after it
    // one DEL removes the whole span range rather than one character.
    assertTrue(wrapper.onKeyDown(null, text, KeyEvent.KEYCODE_DEL, new KeyEvent(0, 67)));
    assertEquals("ab", text.toString());
    text.replace(1, 1, ":)");
    text.setSpan(new ImageSpan(new ColorDrawable()), 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    Selection.setSelection(text, 1);
    // Forward delete from just before the span removes it the same way.
    assertTrue(wrapper.onKeyDown(null, text, KeyEvent.KEYCODE_FORWARD_DEL, new KeyEvent(0, 112)));
    assertEquals("ab", text.toString());
    // Both deletes were handled without calling the wrapped listener.
    assertTrue(calls.isEmpty());
    Selection.setSelection(text, 1);
    // Once no span touches the cursor, DEL and any other key go to the wrapped listener, whose
    // proxy answers false, so both calls are logged.
    assertFalse(wrapper.onKeyDown(null, text, KeyEvent.KEYCODE_DEL, new KeyEvent(0, 67)));
    assertFalse(wrapper.onKeyDown(null, text, KeyEvent.KEYCODE_A, new KeyEvent(0, 29)));
    assertEquals(List.of("onKeyDown", "onKeyDown"), calls);
  }

  @Test
  public void inputConnectionEditsItsEditable() {
    EditableText text = new EditableText("ab");
    EditableInputConnection connection = new EditableInputConnection(new View(context), text);
    assertSame(text, connection.getEditable());
    Selection.setSelection(text, 2);
    // commitText inserts at the selection set just before, at the end, so c follows ab.
    connection.commitText("c", 1);
    assertEquals("abc", text.toString());
  }

  @Test
  public void edgeEffectUsesThePullDistanceOnApi31() {
    // Robolectric turns the platform's stretch off, so a pull consumes nothing (before API 31
    // the whole delta would count as consumed).
    EdgeEffect edge = new EdgeEffect(context);
    assertEquals(0f, EdgeEffectCompat.onPull(edge, 0.2f, 0.5f), 0f);
    assertEquals(0f, EdgeEffectCompat.getDistance(edge), 0f);
  }
}
