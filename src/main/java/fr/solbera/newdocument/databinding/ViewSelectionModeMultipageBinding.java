/*
 * Gives typed access to the view_selection_mode_multipage layout: a ConstraintLayout root with a
 * mode indicator image and three text views. inflate builds the tree, optionally adds its root to
 * a parent, and passes that root to bind. bind finds the four children by id and stores them with
 * the root through the private constructor. The fields are final, and bind throws instead of
 * returning a binding with a missing view.
 */
package fr.solbera.newdocument.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.newdocument.R;

public final class ViewSelectionModeMultipageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivModeIndicator;

  @NonNull
  public final TextView tvMultipage;

  @NonNull
  public final TextView tvMultiple;

  @NonNull
  public final TextView tvSimple;

  private ViewSelectionModeMultipageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivModeIndicator, @NonNull TextView tvMultipage,
      @NonNull TextView tvMultiple, @NonNull TextView tvSimple) {
    this.rootView = rootView;
    this.ivModeIndicator = ivModeIndicator;
    this.tvMultipage = tvMultipage;
    this.tvMultiple = tvMultiple;
    this.tvSimple = tvSimple;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectionModeMultipageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflated root. It is attached, if at all, by addView
   * after inflation, so the binding's root is always the inflated ConstraintLayout.
   */
  @NonNull
  public static ViewSelectionModeMultipageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_selection_mode_multipage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectionModeMultipageBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id set to that view's id.
    int id;
    // Example: when ivModeIndicator and tvMultipage are present but tvMultiple is not, id is
    // R.id.tvMultiple at the break and the tvSimple lookup is skipped.
    missingId: {
      id = R.id.ivModeIndicator;
      ImageView ivModeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivModeIndicator == null) {
        break missingId;
      }

      id = R.id.tvMultipage;
      TextView tvMultipage = ViewBindings.findChildViewById(rootView, id);
      if (tvMultipage == null) {
        break missingId;
      }

      id = R.id.tvMultiple;
      TextView tvMultiple = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiple == null) {
        break missingId;
      }

      id = R.id.tvSimple;
      TextView tvSimple = ViewBindings.findChildViewById(rootView, id);
      if (tvSimple == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the bound root is not a ConstraintLayout.
      return new ViewSelectionModeMultipageBinding((ConstraintLayout) rootView, ivModeIndicator,
          tvMultipage, tvMultiple, tvSimple);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
