/*
 * Presents a Handler as a Channel, storing the handler it is given as its target.
 */
package app.forward;

import bridge.Channel;
import bridge.Handler;

public class Forwarder implements Channel {
    private  final Handler target;
    public Forwarder(Handler target) {
        this.target = target;
    }
}
