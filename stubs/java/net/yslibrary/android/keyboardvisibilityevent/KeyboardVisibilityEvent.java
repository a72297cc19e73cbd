// Stand-in for KeyboardVisibilityEvent (net.yslibrary.android:keyboardvisibilityevent), which the Maven registry does not serve.
package net.yslibrary.android.keyboardvisibilityevent;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes, by watching the layouts of the activity's root
 * view: the keyboard is taken as open while it hides more than a sixth of the root view's height.
 */
public final class KeyboardVisibilityEvent {
    private KeyboardVisibilityEvent() {
    }

    /** The listener hears the current state, then each change, until unregistered. */
    public static Unregistrar registerEventListener(Activity activity,
            final KeyboardVisibilityEventListener listener) {
        final View root = activity.findViewById(android.R.id.content).getRootView();
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private Boolean mWasOpen;

            @Override
            public void onGlobalLayout() {
                boolean open = isKeyboardVisible(root);
                if (mWasOpen == null || open != mWasOpen) {
                    mWasOpen = open;
                    listener.onVisibilityChanged(open);
                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        layoutListener.onGlobalLayout();
        return () -> root.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    private static boolean isKeyboardVisible(View root) {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int height = root.getHeight();
        return height > 0 && height - visible.bottom > height / 6;
    }
}
