/*
 * Binds listitem_quick_action_skeleton: a ConstraintLayout root with three plain View children for
 * the illustration, subtitle and title. The inflate overloads build the view tree and pass it to
 * bind. bind looks up those children in order and builds the binding only when all three are
 * present; otherwise it reports the first ID that is absent.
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

public final class ListitemQuickActionSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as plain View, so callers that need a narrower type must cast it themselves.
   */
  @NonNull
  public final View vIllu;

  @NonNull
  public final View vSubtitle;

  @NonNull
  public final View vTitle;

  private ListitemQuickActionSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull View vIllu, @NonNull View vSubtitle, @NonNull View vTitle) {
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
  public static ListitemQuickActionSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemQuickActionSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout params but not attached; addView does the
    // attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.listitem_quick_action_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemQuickActionSkeletonBinding bind(@NonNull View rootView) {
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

      id = R.id.vTitle;
      View vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs last, so a root of another type fails with
      // ClassCastException only after all three children are found.
      return new ListitemQuickActionSkeletonBinding((ConstraintLayout) rootView, vIllu, vSubtitle,
          vTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
