package singleton;

/** What {@link SharedSingleton} provides. */
public interface Provider {
}
