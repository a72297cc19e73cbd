// Stand-in for KeyboardVisibilityEvent (net.yslibrary.android:keyboardvisibilityevent), which the Maven registry does not serve.
package net.yslibrary.android.keyboardvisibilityevent;

public interface KeyboardVisibilityEventListener {
    void onVisibilityChanged(boolean isOpen);
}
