/*
 * Presents a Channel as a Handler, mirroring Forwarder, and stores the given channel as its
 * target.
 */
package app.forward;

import bridge.Channel;
import bridge.Handler;

public class ForwardingAdapter implements Handler {
    private final Channel target;

    public ForwardingAdapter(Channel target) {
        this.target = target;
    }
}
