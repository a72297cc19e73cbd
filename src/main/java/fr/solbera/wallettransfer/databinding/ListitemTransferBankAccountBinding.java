/*
 * Binds the transfer bank-account list-item layout, which includes a nested separator layout
 * alongside its own image, text and spacer views. inflate creates the row and calls bind, which
 * resolves eight child IDs in order. For vSeparator, bind wraps the found view in a
 * SeparatorViewBinding, so callers reach the included layout through its own typed holder. Any
 * missing ID stops bind with an exception naming it, so a returned holder always has every field
 * set.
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

import fr.solbera.components.databinding.SeparatorViewBinding;
import fr.solbera.wallettransfer.R;

public final class ListitemTransferBankAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIllu;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvBankAccountIndex;

  @NonNull
  public final TextView tvBankNameAndIban;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vBottomSpace;

  /**
   * Holds the binding of the included separator layout rather than a plain View, so its children
   * are reached through that nested holder.
   */
  @NonNull
  public final SeparatorViewBinding vSeparator;

  @NonNull
  public final View vTopSpace;

  @NonNull
  public static ListitemTransferBankAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemTransferBankAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the result is the row itself and bind always receives
    // it.
    View root = inflater.inflate(R.layout.listitem_transfer_bank_account, parent, false);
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

  private ListitemTransferBankAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIllu, @NonNull TextView tvBalance,
      @NonNull TextView tvBankAccountIndex, @NonNull TextView tvBankNameAndIban,
      @NonNull TextView tvName, @NonNull View vBottomSpace,
      @NonNull SeparatorViewBinding vSeparator, @NonNull View vTopSpace) {
    this.rootView = rootView;
    this.ivIllu = ivIllu;
    this.tvBalance = tvBalance;
    this.tvBankAccountIndex = tvBankAccountIndex;
    this.tvBankNameAndIban = tvBankNameAndIban;
    this.tvName = tvName;
    this.vBottomSpace = vBottomSpace;
    this.vSeparator = vSeparator;
    this.vTopSpace = vTopSpace;
  }

  @NonNull
  public static ListitemTransferBankAccountBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.ivIllu;
      ImageView ivIllu = ViewBindings.findChildViewById(rootView, id);
      if (ivIllu == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvBankAccountIndex;
      TextView tvBankAccountIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvBankAccountIndex == null) {
        break missingId;
      }

      id = R.id.tvBankNameAndIban;
      TextView tvBankNameAndIban = ViewBindings.findChildViewById(rootView, id);
      if (tvBankNameAndIban == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vBottomSpace;
      View vBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (vBottomSpace == null) {
        break missingId;
      }

      // Only the presence of the include's top view is checked here; what lies inside it is left
      // to SeparatorViewBinding.bind.
      id = R.id.vSeparator;
      View vSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator == null) {
        break missingId;
      }
      // This nested bind runs before vTopSpace is checked, so if vTopSpace is missing the
      // separator holder is built and then dropped when the error is thrown.
      SeparatorViewBinding binding_vSeparator = SeparatorViewBinding.bind(vSeparator);

      id = R.id.vTopSpace;
      View vTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (vTopSpace == null) {
        break missingId;
      }

      // The constructor receives the nested binding, not the vSeparator view, matching the field's
      // type.
      return new ListitemTransferBankAccountBinding((ConstraintLayout) rootView, ivIllu, tvBalance,
          tvBankAccountIndex, tvBankNameAndIban, tvName, vBottomSpace, binding_vSeparator, vTopSpace);
    }
    // Reports the last ID tried, for example R.id.vTopSpace when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
