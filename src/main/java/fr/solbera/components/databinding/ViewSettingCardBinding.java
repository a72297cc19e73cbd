/*
 * Binds the ten views of the view_setting_card layout, including a Barrier and a plain View, which
 * are inflated straight into a caller's parent. The only inflate overload takes a required parent,
 * adds the layout's content to it, and then binds the parent itself. As a result, the binding's
 * root is that parent rather than a view of its own. bind checks the ten children in a fixed order
 * and stops at the first one that is missing, reporting it by name.
 */
package fr.solbera.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.R;

public final class ViewSettingCardBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or any view given directly to bind; it is typed as a plain
   * View because no cast is made.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Barrier bButtons;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivIllu;

  @NonNull
  public final LinearLayout primaryButtonLayout;

  @NonNull
  public final LinearLayout secondaryButtonLayout;

  @NonNull
  public final TextView tvPrimaryButton;

  @NonNull
  public final TextView tvSecondaryButton;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vMarginEnd;

  private ViewSettingCardBinding(@NonNull View rootView, @NonNull Barrier bButtons,
      @NonNull ImageView ivBackground, @NonNull ImageView ivIllu,
      @NonNull LinearLayout primaryButtonLayout, @NonNull LinearLayout secondaryButtonLayout,
      @NonNull TextView tvPrimaryButton, @NonNull TextView tvSecondaryButton,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle, @NonNull View vMarginEnd) {
    this.rootView = rootView;
    this.bButtons = bButtons;
    this.ivBackground = ivBackground;
    this.ivIllu = ivIllu;
    this.primaryButtonLayout = primaryButtonLayout;
    this.secondaryButtonLayout = secondaryButtonLayout;
    this.tvPrimaryButton = tvPrimaryButton;
    this.tvSecondaryButton = tvSecondaryButton;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.vMarginEnd = vMarginEnd;
  }

  @NonNull
  public static ViewSettingCardBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be reported by name.
    int id;
    // The lookups run from bButtons through vMarginEnd, and id always holds the one being
    // searched. If tvSubtitle is missing, for instance, the first seven lookups succeed, the
    // eighth breaks, and the message names tvSubtitle.
    missingId: {
      id = R.id.bButtons;
      Barrier bButtons = ViewBindings.findChildViewById(rootView, id);
      if (bButtons == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivIllu;
      ImageView ivIllu = ViewBindings.findChildViewById(rootView, id);
      if (ivIllu == null) {
        break missingId;
      }

      id = R.id.primaryButtonLayout;
      LinearLayout primaryButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (primaryButtonLayout == null) {
        break missingId;
      }

      id = R.id.secondaryButtonLayout;
      LinearLayout secondaryButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButtonLayout == null) {
        break missingId;
      }

      id = R.id.tvPrimaryButton;
      TextView tvPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tvPrimaryButton == null) {
        break missingId;
      }

      id = R.id.tvSecondaryButton;
      TextView tvSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryButton == null) {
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

      id = R.id.vMarginEnd;
      // vMarginEnd is looked up as a plain View, so whatever view carries that id is accepted
      // without a type constraint.
      View vMarginEnd = ViewBindings.findChildViewById(rootView, id);
      if (vMarginEnd == null) {
        break missingId;
      }

      // The root is passed through uncast, so bind accepts any View that contains all ten
      // children.
      return new ViewSettingCardBinding(rootView, bButtons, ivBackground, ivIllu,
          primaryButtonLayout, secondaryButtonLayout, tvPrimaryButton, tvSecondaryButton,
          tvSubtitle, tvTitle, vMarginEnd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewSettingCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This check rejects a null parent with a NullPointerException labelled "parent" before the
    // inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the inflated content to parent.
    // bind(parent) then searches parent for the ten ids, so the binding is rooted at parent and
    // getRoot returns it.
    inflater.inflate(R.layout.view_setting_card, parent);
    return bind(parent);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
