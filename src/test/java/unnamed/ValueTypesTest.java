/*
 * Plain JUnit tests of two value types: Brightness found by its encoded name, and
 * GraphicDeviceInfo, whose equality, hash and text form are built from its four strings.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ValueTypesTest {
  @Test
  public void brightnessByEncodedName() throws Exception {
    assertSame(Brightness.DARK, Brightness.fromEncodedName("Brightness.dark"));
    assertSame(Brightness.LIGHT, Brightness.fromEncodedName("Brightness.light"));
    // Only the full encoded name matches; the bare constant name "DARK" must fail, with a message
    // that repeats the name it was given.
    NoSuchFieldException e = assertThrows(NoSuchFieldException.class, () -> Brightness.fromEncodedName("DARK"));
    assertEquals("No such Brightness: DARK", e.getMessage());
  }

  @Test
  public void graphicDeviceInfoValueSemantics() {
    GraphicDeviceInfo info = new GraphicDeviceInfo("gl", "egl", "glx", "eglx");
    GraphicDeviceInfo same = new GraphicDeviceInfo("gl", "egl", "glx", "eglx");
    assertEquals(info, same);
    assertEquals(info.hashCode(), same.hashCode());
    // A difference in the fourth field alone is enough to make two infos unequal.
    assertNotEquals(info, new GraphicDeviceInfo("gl", "egl", "glx", "other"));
    assertNotEquals(info, "gl");
    assertEquals("GraphicDeviceInfo{glVersion=gl, eglVersion=egl, glExtensions=glx, eglExtensions=eglx}", info.toString());
  }
}
