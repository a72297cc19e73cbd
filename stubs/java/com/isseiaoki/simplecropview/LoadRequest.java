// Stand-in for SimpleCropView (com.isseiaoki:simplecropview), which the Maven registry does not serve.
package com.isseiaoki.simplecropview;

import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.isseiaoki.simplecropview.callback.LoadCallback;

/** Loads an image into a CropImageView, optionally with a first crop frame. */
public class LoadRequest {
    private final CropImageView mView;
    private final Uri mUri;
    private RectF mInitialCropRect;

    LoadRequest(CropImageView view, Uri uri) {
        mView = view;
        mUri = uri;
    }

    /** In pixels of the image as shown (after its EXIF rotation); null frames the whole image. */
    public LoadRequest initialCropRect(RectF rect) {
        mInitialCropRect = rect;
        return this;
    }

    /** Decodes on a background thread; the view and the callback are updated on the main thread. */
    public void execute(final LoadCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final RectF cropRect = mInitialCropRect;
        new Thread(() -> {
            try {
                final CropImageView.Image image = mView.decode(mUri);
                main.post(() -> {
                    mView.setImage(image, cropRect);
                    callback.onSuccess();
                });
            } catch (final Exception e) {
                main.post(() -> callback.onError(e));
            }
        }).start();
    }
}
