package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class LiteMessageTest {
  @Test
  public void newBuilderAndSetters() {
    IntPairMessageBuilder builder = IntPairMessage.newBuilder();
    IntPairMessage message = (IntPairMessage) builder.instance;
    assertNotSame(builder.defaultInstance, message);
    IntPairMessage.setFirst(message, 7);
    IntPairMessage.setSecond(message, -9);
    assertEquals(7, message.getFirst());
    assertEquals(-9, message.getSecond());
    assertEquals(0, ((IntPairMessage) builder.defaultInstance).getFirst());
  }

  @Test
  public void dynamicMethodAnswersOfBothMessages() {
    IntPairMessage.newBuilder(); // loads and registers the class
    LiteMessage[] defaults = {LiteMessage.DEFAULT_INSTANCES.get(IntPairMessage.class), ProtoMessage.getDefaultInstance()};
    assertSame(defaults[1], LiteMessage.DEFAULT_INSTANCES.get(ProtoMessage.class));
    for (LiteMessage defaultInstance : defaults) {
      LiteMessage message = (LiteMessage) defaultInstance.dynamicMethod(4, null);
      assertSame(defaultInstance.getClass(), message.getClass());
      assertNotSame(defaultInstance, message);
      assertEquals((byte) 2, message.dynamicMethod(1, null));
      assertNull(message.dynamicMethod(2, message));
      assertEquals((byte) 1, message.dynamicMethod(1, null));
      message.dynamicMethod(2, null);
      assertEquals((byte) 0, message.dynamicMethod(1, null));
      assertSame(defaultInstance, ((SchemaInfo) message.dynamicMethod(3, null)).defaultInstance);
      assertSame(defaultInstance, ((IntPairMessageBuilder) message.dynamicMethod(5, null)).defaultInstance);
      assertSame(defaultInstance, message.dynamicMethod(6, null));
    }
    assertEquals("\u0003\0", ((SchemaInfo) defaults[1].dynamicMethod(3, null)).info);
    assertEquals(3, ((SchemaInfo) defaults[0].dynamicMethod(3, null)).objects.length);
    assertSame(UnknownFieldSet.EMPTY, defaults[1].unknownFields);
  }
}
