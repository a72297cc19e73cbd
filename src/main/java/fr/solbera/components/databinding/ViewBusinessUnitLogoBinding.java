/*
 * Binds a logo layout whose root is a ConstraintLayout holding background, logo and sub-logo
 * images plus two Space views. Both inflate overloads create the layout's own root, optionally add
 * it to a parent, and bind that root, so getRoot returns the layout's ConstraintLayout rather than
 * any parent. bind checks five children in order, throws naming the first missing id, and casts
 * the root only once all are found.
 */
package fr.solbera.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.R;

/**
 * A view binding for the view_business_unit_logo layout.
 * @see ViewBusinessUnitLogoBinding#inflate
 * @see ViewBusinessUnitLogoBinding#bind
 */
public final class ViewBusinessUnitLogoBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot can return it without callers casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivSubLogo;

  @NonNull
  public final Space spSubLogoBottom;

  @NonNull
  public final Space spSubLogoEnd;

  private ViewBusinessUnitLogoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBackground, @NonNull ImageView ivLogo, @NonNull ImageView ivSubLogo,
      @NonNull Space spSubLogoBottom, @NonNull Space spSubLogoEnd) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivLogo = ivLogo;
    this.ivSubLogo = ivSubLogo;
    this.spSubLogoBottom = spSubLogoBottom;
    this.spSubLogoEnd = spSubLogoEnd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource without a parent.
   */
  @NonNull
  public static ViewBusinessUnitLogoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, leaving the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource, optionally adding it to
   * {@code parent}.
   */
  @NonNull
  public static ViewBusinessUnitLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the new root is returned rather than the parent; a given parent is
    // still used by LayoutInflater to build the root's layout params.
    View root = inflater.inflate(R.layout.view_business_unit_logo, parent, false);
    // Precondition: attachToParent true needs a non-null parent, as addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the inflated root, not the parent, so lookups search inside this layout only.
    return bind(root);
  }

  @NonNull
  public static ViewBusinessUnitLogoBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // Each absent child breaks out with id set to it; for example, if ivSubLogo is missing,
    // ivBackground and ivLogo were found and the error names ivSubLogo.
    missingId: {
      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivSubLogo;
      ImageView ivSubLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivSubLogo == null) {
        break missingId;
      }

      id = R.id.spSubLogoBottom;
      Space spSubLogoBottom = ViewBindings.findChildViewById(rootView, id);
      if (spSubLogoBottom == null) {
        break missingId;
      }

      id = R.id.spSubLogoEnd;
      Space spSubLogoEnd = ViewBindings.findChildViewById(rootView, id);
      if (spSubLogoEnd == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type fails here with a
      // ClassCastException, after the child checks have passed.
      return new ViewBusinessUnitLogoBinding((ConstraintLayout) rootView, ivBackground, ivLogo,
          ivSubLogo, spSubLogoBottom, spSubLogoEnd);
    }
    // Resolves the missing id to its resource name so the thrown message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
