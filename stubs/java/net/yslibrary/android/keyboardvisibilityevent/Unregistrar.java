// Stand-in for KeyboardVisibilityEvent (net.yslibrary.android:keyboardvisibilityevent), which the Maven registry does not serve.
package net.yslibrary.android.keyboardvisibilityevent;

/** Stops the listener it was returned for. */
public interface Unregistrar {
    void unregister();
}
