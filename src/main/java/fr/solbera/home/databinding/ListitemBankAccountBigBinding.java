/*
 * Turns the listitem_bank_account_big layout into a typed holder of its root and four child views.
 * Both inflate overloads finish in bind, which finds every required child by ID and throws before
 * the private constructor runs if one is absent. As a result, any instance it returns holds no
 * null view.
 */
package fr.solbera.home.databinding;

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

import fr.solbera.home.R;

/**
 * Binding for listitem_bank_account_big: the big bank account card with its illustration, title
 * and subtitle.
 */
public final class ListitemBankAccountBigBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot(); bind casts the given view to LinearLayout, so the
   * layout root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIllu;

  @NonNull
  public final ImageView ivIlluBackground;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private ListitemBankAccountBigBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIllu,
      @NonNull ImageView ivIlluBackground, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIllu = ivIllu;
    this.ivIlluBackground = ivIlluBackground;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemBankAccountBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemBankAccountBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the layout's own root rather than the parent, which is what
    // bind needs; the parent is used only to give that root suitable layout params, and attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.listitem_bank_account_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemBankAccountBigBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id on the first missing
    // view in order: with ivIllu found and ivIlluBackground absent, the message names
    // ivIlluBackground and the last two lookups never run.
    missingId: {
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

      return new ListitemBankAccountBigBinding((LinearLayout) rootView, ivIllu, ivIlluBackground,
          tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
