/*
 * Binds the listitem_input_needed layout: a CardView root that holds an illustration container
 * with foreground and background images, plus title and subtitle text. Inflation hands the view to
 * bind, which finds the five children in a fixed order and, if one is absent, throws naming the
 * first one missing.
 */
package fr.solbera.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.home.R;

public final class ListitemInputNeededBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The ConstraintLayout that holds both illustration images. bind looks it up on its own,
   * separately from the images, so the layout must give it its own ID.
   */
  @NonNull
  public final ConstraintLayout clIlluContainer;

  @NonNull
  public final ImageView ivIllu;

  @NonNull
  public final ImageView ivIlluBackground;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind, after every child has been found.
   */
  private ListitemInputNeededBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout clIlluContainer, @NonNull ImageView ivIllu,
      @NonNull ImageView ivIlluBackground, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clIlluContainer = clIlluContainer;
    this.ivIllu = ivIllu;
    this.ivIlluBackground = ivIlluBackground;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemInputNeededBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemInputNeededBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; addView below does the attaching and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.listitem_input_needed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemInputNeededBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its ID.
    int id;
    // Each lookup sets id first, so a break leaves id naming the missing view. For example, a
    // layout without tvSubtitle stops at the fourth check and reports tvSubtitle, and tvTitle is
    // never checked.
    missingId: {
      id = R.id.clIlluContainer;
      ConstraintLayout clIlluContainer = ViewBindings.findChildViewById(rootView, id);
      if (clIlluContainer == null) {
        break missingId;
      }

      id = R.id.ivIllu;
      ImageView ivIllu = ViewBindings.findChildViewById(rootView, id);
      if (ivIllu == null) {
        break missingId;
      }

      id = R.id.ivIlluBackground;
      ImageView ivIlluBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivIlluBackground == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to CardView comes last, so a root of the wrong type shows up as
      // ClassCastException only when all children exist.
      return new ListitemInputNeededBinding((CardView) rootView, clIlluContainer, ivIllu,
          ivIlluBackground, tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
