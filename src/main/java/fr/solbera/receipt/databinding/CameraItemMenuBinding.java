/*
 * Wraps the camera_item_menu layout, whose top view is a single ImageView with no looked-up
 * children, so the binding holds only the root.
 */
package fr.solbera.receipt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class CameraItemMenuBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private CameraItemMenuBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. When attachToParent is true it must be
    // non-null, because it is dereferenced directly.
    View root = inflater.inflate(fr.solbera.receipt.R.layout.camera_item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraItemMenuBinding bind(@NonNull View rootView) {
    // The explicit check gives a named NullPointerException for a null root. Any non-null root
    // that is not an ImageView fails at the cast below with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CameraItemMenuBinding((ImageView) rootView);
  }
}
