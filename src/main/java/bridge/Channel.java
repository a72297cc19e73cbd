package bridge;

/** One end of the forwarding pair in app.forward. */
public interface Channel {
}
