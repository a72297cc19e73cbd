/*
 * Reports current wall-clock time in milliseconds since the Unix epoch.
 */
package clock;

public class WallClock implements Clock {

    @Override
    public long now() {
        return System.currentTimeMillis();
    }
}
