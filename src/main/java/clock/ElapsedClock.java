/*
 * Reports time as milliseconds since boot using SystemClock.elapsedRealtime.
 */
package clock;

import android.os.SystemClock;

public class ElapsedClock implements Clock {

    @Override
    public long now() {
        return SystemClock.elapsedRealtime();
    }
}
