package clock;

import X2.b_2;
import X2.d;

public final class ElapsedClockProvider implements b_2<Clock> {
  /**
   * The holder class is initialized only on the first getElapsedClockProvider call, so INSTANCE is
   * created lazily and exactly once.
   */
  private static final class InstanceHolder {
    private static final ElapsedClockProvider INSTANCE = new ElapsedClockProvider();
  }

  public static ElapsedClockProvider getElapsedClockProvider() {
    return InstanceHolder.INSTANCE;
  }

  public static Clock provideElapsedClock() {
    return d.d(ClockFactory.newElapsedClock());
  }

  @Override
  public Clock get() {
    return provideElapsedClock();
  }
}
