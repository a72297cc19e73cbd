package clock;

import X2.b_2;
import X2.d;

public final class WallClockProvider implements b_2<Clock> {
  /**
   * The holder class is initialized only on the first getWallClockProvider call, so the JVM
   * creates INSTANCE lazily and exactly once.
   */
  private static final class InstanceHolder {
    private static final WallClockProvider INSTANCE = new WallClockProvider();
  }

  public static WallClockProvider getWallClockProvider() {
    return InstanceHolder.INSTANCE;
  }

  public static Clock provideWallClock() {
    return d.d(ClockFactory.newWallClock());
  }

  @Override
  public Clock get() {
    return provideWallClock();
  }
}
