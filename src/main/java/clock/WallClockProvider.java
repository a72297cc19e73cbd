/*
 * Supplies wall-clock Clock instances as a Factory, with get delegating to the static provide
 * method; one provider instance is created on first use of the holder class.
 */
package clock;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;

public final class WallClockProvider implements Factory<Clock> {
  private static final class InstanceHolder {
    private static final WallClockProvider INSTANCE = new WallClockProvider();
  }

  public static WallClockProvider getWallClockProvider() {
    return InstanceHolder.INSTANCE;
  }

  public static Clock provideWallClock() {
    // Returns a new WallClock on every call.
    return Preconditions.checkNotNullFromProvides(ClockFactory.newWallClock());
  }

  @Override
  public Clock get() {
    return provideWallClock();
  }
}
