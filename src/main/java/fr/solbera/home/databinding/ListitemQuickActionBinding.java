/*
 * Binds listitem_quick_action: a ConstraintLayout root with an illustration image and a title
 * text. inflate builds the view tree and passes it to bind. bind looks up the image, then the
 * title, and throws with the resource name of the first one it cannot find.
 */
package fr.solbera.home.databinding;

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

import fr.solbera.home.R;

public final class ListitemQuickActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIllu;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, and bind is the only caller, so both child fields are never null once the binding
   * exists.
   */
  private ListitemQuickActionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIllu,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIllu = ivIllu;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemQuickActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemQuickActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the addView below does the attaching and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.listitem_quick_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemQuickActionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.ivIllu;
      ImageView ivIllu = ViewBindings.findChildViewById(rootView, id);
      if (ivIllu == null) {
        break missingId;
      }

      // Reaching this point means ivIllu was found; if tvTitle is absent, id is R.id.tvTitle when
      // the block is left.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ListitemQuickActionBinding((ConstraintLayout) rootView, ivIllu, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
