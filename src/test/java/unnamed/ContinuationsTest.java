/*
 * Drives continuation classes by calling resumeWith directly and records what each one passes on.
 * completion stores every outcome it receives in outcomes, and the stub workers store the label or
 * flag field they see in labels. Continuations built on parent still deliver their results to
 * completion, as the outcome assertions show.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import io.flutter.plugins.sharedpreferences.SharedPreferencesApiRegistrar;

import java.util.ArrayList;
import java.util.List;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.flow.FlowCollector;

import org.junit.Test;

public class ContinuationsTest {
  private final List<Object> outcomes = new ArrayList<>();
  private final List<Integer> labels = new ArrayList<>();

  private final Continuation<Object> completion = new Continuation<Object>() {
    @Override public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
    @Override public void resumeWith(Object result) { outcomes.add(result); }
  };

  private final ContinuationBase parent = new ContinuationBase(completion) {
    @Override public Object invokeSuspend(Object result) { return result; }
  };

  @Test
  public void resumedContinuationsReenterTheirOwnersWithTheResumeBit() {
    SuspendWorker worker = new SuspendWorker() {
      @Override public Object doWork(Object value, Continuation c) {
        labels.add(((OwnerContinuation) c).flags);
        return "work";
      }
      @Override public Object process(Object value, Continuation c) {
        labels.add(((SuspendStep) c).label);
        return "step";
      }
    };
    // Each continuation re-enters its worker with its label or flags field holding
    // Integer.MIN_VALUE, the sign bit.
    new OwnerContinuation(worker, parent).resumeWith(1);
    new SuspendStep(worker, parent).resumeWith(2);
    new StateContinuation((value, c) -> {
      labels.add(((StateContinuation) c).flags);
      return "state";
    }, completion).resumeWith(3);
    ContinuationState state = new ContinuationState((a, b, c, d) -> {
      labels.add(((ContinuationState) d).stateBits);
      return "flow";
    }, parent);
    // Preset bits survive resumption: 5 combined with the sign bit gives MIN_VALUE | 5.
    state.stateBits = 5;
    state.resumeWith(4);
    new ResumeContinuation((value, c) -> {
      labels.add(((ResumeContinuation) c).label);
      // The thrown exception is not let out of resumeWith; it reaches completion wrapped in a
      // Result.Failure.
      throw new android.hardware.camera2.CameraAccessException(2);
    }, parent).resumeWith(6);

    assertEquals(List.of(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE | 5, Integer.MIN_VALUE), labels);
    assertEquals(List.of("work", "step", "state", "flow"), outcomes.subList(0, 4));
    assertTrue(((Result.Failure) outcomes.get(4)).exception instanceof android.hardware.camera2.CameraAccessException);
    // ContinuationState keeps the value it was resumed with, 4, in result.
    assertEquals(4, state.result);
  }

  @Test
  public void pluginContinuationsFinishTheirOperation() {
    PrefsStore store = new PrefsStore((android.content.Context) null);
    // A resumed clear only reports its outcome; it clears nothing again.
    new ClearDataContinuation(new SharedPreferencesApiRegistrar(store), completion).resumeWith(Unit.INSTANCE);
    SetBoolContinuation write = new SetBoolContinuation(new SharedPreferencesBackend(store), completion);
    // With label 1 preset and a failure as input, the write forwards that same exception to
    // completion and leaves label at 1.
    write.label = 1;
    IllegalStateException failure = new IllegalStateException("disk");
    write.resumeWith(ResultKt.createFailure(failure));
    assertEquals(Unit.INSTANCE, outcomes.get(0));
    assertSame(failure, ((Result.Failure) outcomes.get(1)).exception);
    assertEquals(1, write.label);

    FlowCollector<Object> collector = (value, c) -> {
      outcomes.add(value);
      return Unit.INSTANCE;
    };
    // EmitReference hands the value to the collector and returns the collector's Unit.
    assertEquals(Unit.INSTANCE, EmitReference.INSTANCE.invoke(collector, "emitted", completion));
    assertEquals("emitted", outcomes.get(2));
  }
}
