/*
 * Wraps primitive boolean, double, float, int and long values as Objects by autoboxing, giving
 * their standard wrapper types.
 */
package boxing;

public final class PrimitiveBoxes {
  public static Object boxBoolean(boolean value) {
    return value;
  }

  public static Object boxDouble(double value) {
    return value;
  }

  public static Object boxFloat(float value) {
    return value;
  }

  public static Object boxInt(int value) {
    return value;
  }

  public static Object boxLong(long value) {
    return value;
  }
}
