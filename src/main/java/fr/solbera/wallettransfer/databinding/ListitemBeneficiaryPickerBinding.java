/*
 * Wraps the beneficiary-picker list-item layout in a holder of typed view references. The inflate
 * overloads create the layout and delegate to bind. bind checks five child IDs in a fixed order
 * and either returns a holder whose fields are all non-null or throws, naming the first absent ID.
 * The holder only stores references and adds no behavior of its own.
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

public final class ListitemBeneficiaryPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLeftIllustration;

  @NonNull
  public final ImageView ivPersonalBeneficiary;

  @NonNull
  public final ImageView ivRightIllustration;

  @NonNull
  public final TextView tvBankAccount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public static ListitemBeneficiaryPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes are not turned into layout params, which
    // matters if the row is later added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemBeneficiaryPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from attaching, so the returned view is the row rather
    // than parent; parent still decides the row's layout params.
    View root = inflater.inflate(R.layout.listitem_beneficiary_picker, parent, false);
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

  private ListitemBeneficiaryPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLeftIllustration, @NonNull ImageView ivPersonalBeneficiary,
      @NonNull ImageView ivRightIllustration, @NonNull TextView tvBankAccount,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivLeftIllustration = ivLeftIllustration;
    this.ivPersonalBeneficiary = ivPersonalBeneficiary;
    this.ivRightIllustration = ivRightIllustration;
    this.tvBankAccount = tvBankAccount;
    this.tvName = tvName;
  }

  @NonNull
  public static ListitemBeneficiaryPickerBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // The order of these lookups decides which ID is reported when several views are missing;
      // ivLeftIllustration is checked first.
      id = R.id.ivLeftIllustration;
      ImageView ivLeftIllustration = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftIllustration == null) {
        break missingId;
      }

      id = R.id.ivPersonalBeneficiary;
      ImageView ivPersonalBeneficiary = ViewBindings.findChildViewById(rootView, id);
      if (ivPersonalBeneficiary == null) {
        break missingId;
      }

      id = R.id.ivRightIllustration;
      ImageView ivRightIllustration = ViewBindings.findChildViewById(rootView, id);
      if (ivRightIllustration == null) {
        break missingId;
      }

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

      // The cast assumes the layout's top-level view is a ConstraintLayout and throws
      // ClassCastException otherwise.
      return new ListitemBeneficiaryPickerBinding((ConstraintLayout) rootView, ivLeftIllustration,
          ivPersonalBeneficiary, ivRightIllustration, tvBankAccount, tvName);
    }
    // Reached only through a break, so id names the view that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
