/*
 * Binds the two child views of the view_card_list_item layout, an image and a content label, under
 * a ConstraintLayout root. Both inflate overloads inflate a standalone root, add it to the parent
 * only on request, and then bind that root. bind requires both children to be present and the root
 * to be a ConstraintLayout.
 */
package fr.solbera.core.databinding;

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

import fr.solbera.core.R;

/**
 * Each instance pairs one inflated root with its two children, so one binding corresponds to
 * exactly one item view.
 */
public final class ViewCardListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRightDrawable;

  @NonNull
  public final TextView tvContent;

  private ViewCardListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivRightDrawable, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivRightDrawable = ivRightDrawable;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent, if any, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.view_card_list_item, parent, false);
    // Attaching is a separate explicit addView, so the method returns the item root whether or not
    // it was attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardListItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported below.
    int id;
    // ivRightDrawable is checked before tvContent. If both are missing, the error names
    // ivRightDrawable.
    missingId: {
      id = R.id.ivRightDrawable;
      ImageView ivRightDrawable = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRightDrawable == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root is cast after both lookups, so a root that is not a ConstraintLayout raises
      // ClassCastException here rather than a missing-view error.
      return new ViewCardListItemBinding((ConstraintLayout) rootView, ivRightDrawable, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
