// Stand-in for PhotoView (com.github.chrisbanes:PhotoView), which the Maven registry does not serve.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView for photos. Callers only set its image; pinch zoom is not supported.
 */
public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
