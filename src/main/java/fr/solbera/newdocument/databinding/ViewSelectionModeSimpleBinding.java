/*
 * Gives typed access to the view_selection_mode_simple layout: a ConstraintLayout root with a mode
 * indicator image and three text views. inflate creates the tree and hands its root to bind. bind
 * looks up the four children by id in the order of the fields and builds the binding through the
 * private constructor. The fields never change afterwards, and a missing view makes bind throw
 * instead of returning.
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

public final class ViewSelectionModeSimpleBinding implements ViewBinding {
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

  private ViewSelectionModeSimpleBinding(@NonNull ConstraintLayout rootView,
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
  public static ViewSelectionModeSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, supplies layout params only. attachToParent decides whether addView
   * attaches the root after inflation, and bind always receives the inflated root.
   */
  @NonNull
  public static ViewSelectionModeSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_selection_mode_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectionModeSimpleBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id set to that view's id.
    int id;
    // Example: if all but tvSimple are found, id is R.id.tvSimple at the break and the message
    // names that resource.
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

      // Reached after all four lookups succeed; the cast needs the layout root to be a
      // ConstraintLayout, matching getRoot's type.
      return new ViewSelectionModeSimpleBinding((ConstraintLayout) rootView, ivModeIndicator,
          tvMultipage, tvMultiple, tvSimple);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
