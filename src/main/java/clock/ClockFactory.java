package clock;

/** A helper class to create a {@link Clock}. */
public abstract class ClockFactory {

    /**
     * Both factory methods build a fresh instance on every call; neither caches a clock.
     */
    static Clock newWallClock() {
        return new WallClock();
    }

    static Clock newElapsedClock() {
        return new ElapsedClock();
    }
}
