/*
 * Gives typed access to the view_selection_mode_multiple layout, whose root is a ConstraintLayout
 * holding a mode indicator image and three text views. The inflate overloads create that tree and
 * give its root to bind. bind finds the four children by id, and the private constructor keeps
 * them, with the root, in final fields read by callers. A lookup that fails makes bind throw, so
 * no binding exists with a null view.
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

public final class ViewSelectionModeMultipleBinding implements ViewBinding {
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

  private ViewSelectionModeMultipleBinding(@NonNull ConstraintLayout rootView,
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

  /**
   * Same as inflate(inflater, null, false): the root is built without a parent and left
   * unattached.
   */
  @NonNull
  public static ViewSelectionModeMultipleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectionModeMultipleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the layout root itself; when asked,
    // addView attaches it afterwards.
    View root = inflater.inflate(R.layout.view_selection_mode_multiple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectionModeMultipleBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id set to that view's id.
    int id;
    // Example: if only ivModeIndicator is found, id holds R.id.tvMultipage at the break, and
    // tvMultiple and tvSimple are never looked up.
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

      return new ViewSelectionModeMultipleBinding((ConstraintLayout) rootView, ivModeIndicator,
          tvMultipage, tvMultiple, tvSimple);
    }
    // getResourceName converts the id left by the break into its resource name, so the message
    // names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
