/*
 * Binds the new-password policy status layout, holding five typed child views under a
 * ConstraintLayout root. The inflate overloads build the tree and pass its root to bind. bind
 * looks up each view by ID and returns a complete binding, or throws naming the first view it
 * could not find.
 */
package fr.solbera.login.databinding;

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

import fr.solbera.login.R;

public final class FragmentNewPasswordStatusPolicyBinding implements ViewBinding {
  /**
   * Root view, exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btResetPassword;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivIllustration;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private FragmentNewPasswordStatusPolicyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btResetPassword, @NonNull ConstraintLayout clContent,
      @NonNull ImageView ivIllustration, @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btResetPassword = btResetPassword;
    this.clContent = clContent;
    this.ivIllustration = ivIllustration;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewPasswordStatusPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller adds getRoot to a container when needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewPasswordStatusPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind casts. parent
    // only shapes layout params.
    View root = inflater.inflate(R.layout.fragment_new_password_status_policy, parent, false);
    // addView is called on parent without a check, so a caller passing true must supply a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewPasswordStatusPolicyBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, leaving its resource ID in id.
    int id;
    // Order of checks is btResetPassword, clContent, ivIllustration, tvMessage, tvTitle. The error
    // names the first absent one in that order.
    missingId: {
      id = R.id.btResetPassword;
      Button btResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (btResetPassword == null) {
        break missingId;
      }

      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.ivIllustration;
      ImageView ivIllustration = ViewBindings.findChildViewById(rootView, id);
      if (ivIllustration == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. A root that is not a ConstraintLayout fails this
      // cast.
      return new FragmentNewPasswordStatusPolicyBinding((ConstraintLayout) rootView,
          btResetPassword, clContent, ivIllustration, tvMessage, tvTitle);
    }
    // getResourceName gives the readable package:type/entry name for the failing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
