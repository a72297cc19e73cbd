/*
 * Supplies elapsed-realtime clocks as a Factory; get delegates to the static provide method, and
 * the shared provider instance is built on first use of its holder class.
 */
package clock;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;

public final class ElapsedClockProvider implements Factory<Clock> {
  private static final class InstanceHolder {
    private static final ElapsedClockProvider INSTANCE = new ElapsedClockProvider();
  }

  public static ElapsedClockProvider getElapsedClockProvider() {
    return InstanceHolder.INSTANCE;
  }

  public static Clock provideElapsedClock() {
    // Each call returns a newly built clock, checked to be non-null.
    return Preconditions.checkNotNullFromProvides(ClockFactory.newElapsedClock());
  }

  @Override
  public Clock get() {
    return provideElapsedClock();
  }
}
