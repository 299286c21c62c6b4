/*
 * Checks that the task, run with a child owner that has no listener of its own, passes the pair's
 * key and value, the sink, the message and the trailing 2 to the parent owner's listener, in that
 * order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTaskTest {
  @Test
  public void modeZeroDispatchesThePairToTheParentsListener() {
    List<Object> got = new ArrayList<>();
    PayloadData payload = new PayloadData() { };
    EventSink sink = new EventSink() { };
    EventMessage message = new EventMessage() { };
    ServiceOwner parent = new ServiceOwner(null, (id, data, to, event, index) -> got.addAll(List.of(id, data, to, event, index)));
    new PushNotificationTask(new ServiceOwner(parent, null), new Pair<>(4, payload), sink, message, 2).run();
    assertEquals(List.of(4, payload, sink, message, 2), got);
  }
}
