// Stand-in for SimpleCropView (com.isseiaoki:simplecropview), which the Maven registry does not serve.
package com.isseiaoki.simplecropview;

import android.graphics.Bitmap;
import android.net.Uri;

import io.reactivex.Single;

/** Cuts the view's current crop frame out of an image. */
public class CropRequest {
    private final CropImageView mView;
    private final Uri mUri;

    CropRequest(CropImageView view, Uri uri) {
        mView = view;
        mUri = uri;
    }

    /** Decodes the image at the uri again, on the subscribing thread, and crops it. */
    public Single<Bitmap> executeAsSingle() {
        return Single.fromCallable(() -> mView.cropImage(mUri));
    }
}
