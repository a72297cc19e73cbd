/*
 * Binds the listitem_input_needed_skeleton layout: a ConstraintLayout root with three plain View
 * children, vIllu, vSubtitle and vTitle. bind looks them up in that order and builds the binding
 * only if all three exist. If one is missing, it throws naming the first missing ID.
 */
package fr.solbera.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.home.R;

public final class ListitemInputNeededSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so callers get only general View operations on it without a cast.
   */
  @NonNull
  public final View vIllu;

  @NonNull
  public final View vSubtitle;

  @NonNull
  public final View vTitle;

  private ListitemInputNeededSkeletonBinding(@NonNull ConstraintLayout rootView, @NonNull View vIllu,
      @NonNull View vSubtitle, @NonNull View vTitle) {
    this.rootView = rootView;
    this.vIllu = vIllu;
    this.vSubtitle = vSubtitle;
    this.vTitle = vTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemInputNeededSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemInputNeededSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout params, but the inflater does not attach
    // it. addView does that, and it needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.listitem_input_needed_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemInputNeededSkeletonBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.vIllu;
      View vIllu = ViewBindings.findChildViewById(rootView, id);
      if (vIllu == null) {
        break missingId;
      }

      id = R.id.vSubtitle;
      View vSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (vSubtitle == null) {
        break missingId;
      }

      // If only vTitle is missing, both earlier lookups succeed, id ends as R.id.vTitle and the
      // thrown message names it.
      id = R.id.vTitle;
      View vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs after all three lookups, so a wrong root type throws
      // ClassCastException only when the children exist.
      return new ListitemInputNeededSkeletonBinding((ConstraintLayout) rootView, vIllu, vSubtitle,
          vTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
