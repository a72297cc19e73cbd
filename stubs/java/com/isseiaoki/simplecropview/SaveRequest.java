// Stand-in for SimpleCropView (com.isseiaoki:simplecropview), which the Maven registry does not serve.
package com.isseiaoki.simplecropview;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import io.reactivex.Single;

/** Writes a bitmap to a uri as a JPEG. */
public class SaveRequest {
    private final CropImageView mView;
    private final Bitmap mBitmap;

    SaveRequest(CropImageView view, Bitmap bitmap) {
        mView = view;
        mBitmap = bitmap;
    }

    /** Emits the uri once written. */
    public Single<Uri> executeAsSingle(final Uri uri) {
        return Single.fromCallable(() -> {
            try (OutputStream out = "file".equals(uri.getScheme()) ? new FileOutputStream(uri.getPath())
                    : mView.getContext().getContentResolver().openOutputStream(uri)) {
                if (out == null || !mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    throw new IOException("Cannot write " + uri);
                }
            }
            return uri;
        });
    }
}
