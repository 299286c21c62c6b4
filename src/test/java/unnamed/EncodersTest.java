/*
 * Checks that three encoder singletons each append field descriptors to a shared registry when
 * first loaded, and that they throw EncodingException for any value passed to encode.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.Protobuf;
import java.util.List;
import org.junit.Test;

public class EncodersTest {
  private static void assertRegistersTags(Runnable load, int count) {
    // Only descriptors appended after the load count. Each must carry a Protobuf tag equal to its
    // position plus one and the default int encoding, so the first encoder yields tags 1 to 11.
    int before = Serializers.REGISTERED.size();
    load.run();
    List<FieldDescriptor> added = Serializers.REGISTERED.subList(before, Serializers.REGISTERED.size());
    assertEquals(count, added.size());
    for (int i = 0; i < count; i++) {
      Protobuf payload = added.get(i).getProperty(Protobuf.class);
      assertEquals(i + 1, payload.tag());
      assertEquals(Protobuf.IntEncoding.DEFAULT, payload.intEncoding());
    }
  }

  @Test
  public void encodersRegisterTheirFieldsOnLoadAndRefuseEveryValue() {
    // Reading INSTANCE loads the class, which runs its static registration; getClass only keeps
    // the expression a statement.
    assertRegistersTags(() -> PayloadSerializers.INSTANCE.getClass(), 11);
    assertRegistersTags(() -> UnsupportedEncoder.INSTANCE.getClass(), 7);
    assertRegistersTags(() -> ProtoSchemaRegistrar.INSTANCE.getClass(), 7);

    EncodingException e = assertThrows(EncodingException.class, () -> PayloadSerializers.INSTANCE.encode("x", null));
    assertEquals("Unsupported value: java.lang.String", e.getMessage());
    assertThrows(EncodingException.class, () -> UnsupportedEncoder.INSTANCE.encode(1, null));
    assertThrows(EncodingException.class, () -> ProtoSchemaRegistrar.INSTANCE.encode(new Object(), null));
  }
}
