// Stand-in for SimpleCropView (com.isseiaoki:simplecropview), which the Maven registry does not serve.
package com.isseiaoki.simplecropview.callback;

/** Told on the main thread when an image has been loaded into a CropImageView, or could not be. */
public interface LoadCallback {
    void onSuccess();

    void onError(Throwable e);
}
