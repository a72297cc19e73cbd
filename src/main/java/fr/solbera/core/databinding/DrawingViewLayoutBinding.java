/*
 * Binds the drawing_view_layout tree. Inflate builds it and passes the root to bind, which finds
 * the reset button, the DrawingView and the hint text beneath the root and throws on the first one
 * that is absent. The root FrameLayout is exposed twice, through getRoot and through the
 * drawinViewLayout field.
 */
package fr.solbera.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.core.R;
import fr.solbera.core.widget.DrawingView;

/**
 * Holds the views of drawing_view_layout. Every field is non-null on an instance, because only
 * bind creates one and it throws first.
 */
public final class DrawingViewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnReset;

  @NonNull
  public final DrawingView drawView;

  @NonNull
  public final FrameLayout drawinViewLayout;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public static DrawingViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawingViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. Attaching is done by hand below, so that bind
    // receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.drawing_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  private DrawingViewLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnReset,
      @NonNull DrawingView drawView, @NonNull FrameLayout drawinViewLayout,
      @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.btnReset = btnReset;
    this.drawView = drawView;
    this.drawinViewLayout = drawinViewLayout;
    this.tvHint = tvHint;
  }

  @NonNull
  public static DrawingViewLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id still set.
    int id;
    missingId: {
      id = R.id.btnReset;
      ImageView btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.drawView;
      DrawingView drawView = ViewBindings.findChildViewById(rootView, id);
      if (drawView == null) {
        break missingId;
      }

      // drawinViewLayout is the root itself, so it is taken from rootView and not searched for,
      // since findChildViewById looks only below the root. The cast throws ClassCastException if
      // the root is not a FrameLayout.
      FrameLayout drawinViewLayout = (FrameLayout) rootView;

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // The same root object is passed twice, so rootView and drawinViewLayout refer to the one
      // FrameLayout.
      return new DrawingViewLayoutBinding((FrameLayout) rootView, btnReset, drawView,
          drawinViewLayout, tvHint);
    }
    // This line is reached only by a break, with id naming whichever of btnReset, drawView or
    // tvHint was not found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
