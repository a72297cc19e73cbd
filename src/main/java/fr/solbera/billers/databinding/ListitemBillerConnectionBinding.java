/*
 * Binds the biller connection list item: a LinearLayout root with six required children, including
 * logo and name views, a state label, an arrow image, an end container and an indicator. The
 * inflate overloads inflate the layout, attach it on request and delegate to bind. bind finds each
 * child by id in a fixed order and throws for the first one that is missing, so a returned binding
 * never holds a null field.
 */
package fr.solbera.billers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.billers.R;

public final class ListitemBillerConnectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout endLayout;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvState;

  /**
   * Typed as a plain View, so callers get only View methods on it without a cast.
   */
  @NonNull
  public final View vIndicator;

  private ListitemBillerConnectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout endLayout, @NonNull ImageView ivArrow, @NonNull ImageView ivLogo,
      @NonNull TextView tvName, @NonNull TextView tvState, @NonNull View vIndicator) {
    this.rootView = rootView;
    this.endLayout = endLayout;
    this.ivArrow = ivArrow;
    this.ivLogo = ivLogo;
    this.tvName = tvName;
    this.tvState = tvState;
    this.vIndicator = vIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemBillerConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // The child is returned unattached, for example for a list adapter that adds it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemBillerConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned root is the item itself, not the parent.
    View root = inflater.inflate(R.layout.listitem_biller_connection, parent, false);
    if (attachToParent) {
      // parent must not be null here when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemBillerConnectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in alphabetical order of id names; if both ivLogo and tvState are missing, the
    // error names ivLogo.
    missingId: {
      id = R.id.endLayout;
      LinearLayout endLayout = ViewBindings.findChildViewById(rootView, id);
      if (endLayout == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.vIndicator;
      View vIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vIndicator == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
      return new ListitemBillerConnectionBinding((LinearLayout) rootView, endLayout, ivArrow,
          ivLogo, tvName, tvState, vIndicator);
    }
    // Reports the id name of the view that ended the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
