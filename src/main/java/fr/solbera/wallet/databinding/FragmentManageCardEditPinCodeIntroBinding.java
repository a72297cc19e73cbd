/*
 * Binds the fragment_manage_card_edit_pin_code_intro layout: two buttons, an ImageView, a
 * CenteredToolbar and two TextViews under a ConstraintLayout root. Each inflate path ends in bind.
 * bind checks the six required ids in order and returns a fully populated binding only when every
 * one is present. Otherwise it throws NullPointerException, naming the first absent id. All view
 * fields are final and assigned once in the private constructor, so they stay tied to the root
 * passed to bind.
 */
package fr.solbera.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.wallet.R;

public final class FragmentManageCardEditPinCodeIntroBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, which narrows the ViewBinding root type to ConstraintLayout
   * for callers.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnOrderCard;

  @NonNull
  public final ImageView ivIllustration;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private FragmentManageCardEditPinCodeIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnClose, @NonNull Button btnOrderCard, @NonNull ImageView ivIllustration,
      @NonNull CenteredToolbar toolbar, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnOrderCard = btnOrderCard;
    this.ivIllustration = ivIllustration;
    this.toolbar = toolbar;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageCardEditPinCodeIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root detached and without
    // container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageCardEditPinCodeIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets LayoutInflater create suitable layout parameters for the root.
    // Attaching stays off here and is done only by the addView below, which throws
    // NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.fragment_manage_card_edit_pin_code_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageCardEditPinCodeIntroBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnOrderCard;
      Button btnOrderCard = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderCard == null) {
        break missingId;
      }

      id = R.id.ivIllustration;
      ImageView ivIllustration = ViewBindings.findChildViewById(rootView, id);
      if (ivIllustration == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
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

      // The layout's top view must be a ConstraintLayout. Otherwise this cast throws
      // ClassCastException after all six children were found.
      return new FragmentManageCardEditPinCodeIntroBinding((ConstraintLayout) rootView, btnClose,
          btnOrderCard, ivIllustration, toolbar, tvSubtitle, tvTitle);
    }
    // Example: if the first four views resolve but tvSubtitle does not, id stays at
    // R.id.tvSubtitle, and the exception names that resource rather than tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
