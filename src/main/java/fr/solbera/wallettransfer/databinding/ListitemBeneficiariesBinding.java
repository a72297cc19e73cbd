/*
 * Holds typed references to the views of the beneficiaries list-item layout. Either inflate
 * overload builds the layout and passes its root to bind, which looks up each required child by ID
 * and wraps them in the immutable holder. bind can also be called on a view inflated elsewhere,
 * such as a recycled row. A layout missing any required child fails inside bind instead of later,
 * when a field is used.
 */
package fr.solbera.wallettransfer.databinding;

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

import fr.solbera.wallettransfer.R;

public final class ListitemBeneficiariesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPersonalBeneficiary;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final ImageView ivRightIllustration;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvBankAccount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public static ListitemBeneficiariesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemBeneficiariesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the row itself; a non-null parent only
    // supplies layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.listitem_beneficiaries, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  private ListitemBeneficiariesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPersonalBeneficiary, @NonNull ImageView ivProfile,
      @NonNull ImageView ivRightIllustration, @NonNull ConstraintLayout root,
      @NonNull TextView tvBankAccount, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivPersonalBeneficiary = ivPersonalBeneficiary;
    this.ivProfile = ivProfile;
    this.ivRightIllustration = ivRightIllustration;
    this.root = root;
    this.tvBankAccount = tvBankAccount;
    this.tvName = tvName;
  }

  @NonNull
  public static ListitemBeneficiariesBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.ivPersonalBeneficiary;
      ImageView ivPersonalBeneficiary = ViewBindings.findChildViewById(rootView, id);
      if (ivPersonalBeneficiary == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.ivRightIllustration;
      ImageView ivRightIllustration = ViewBindings.findChildViewById(rootView, id);
      if (ivRightIllustration == null) {
        break missingId;
      }

      // root is rootView itself, not a child lookup, so the root field and getRoot() give the same
      // view; the cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tvBankAccount;
      TextView tvBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvBankAccount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ListitemBeneficiariesBinding((ConstraintLayout) rootView, ivPersonalBeneficiary,
          ivProfile, ivRightIllustration, root, tvBankAccount, tvName);
    }
    // id still holds the value set just before the failing lookup, for example R.id.ivProfile if
    // only that view is absent, and getResourceName turns it into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
