package bridge;

/** The other end of the forwarding pair in app.forward. */
public interface Handler {
}
