/*
 * Binds the recap layout for a sender bank account and a beneficiary to typed view fields. The
 * inflate overloads inflate the layout, add it to the parent only when asked, then hand the root
 * to bind. bind looks up each of the ten required children by id and builds the instance through
 * the private constructor, or throws if any child is absent. All fields are final and set once, so
 * an instance keeps the same views for its whole life.
 */
package fr.solbera.wallettransfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.wallettransfer.R;

public final class ViewTransferRecapSenderBankAccountAndBeneficiaryBinding implements ViewBinding {

  /**
   * Exposed through getRoot; it is the View given to bind cast to ConstraintLayout, so the
   * layout's root element must be a ConstraintLayout or bind throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout beneficiaryBankAccountLayout;

  @NonNull
  public final ConstraintLayout clSenderBankAccount;

  @NonNull
  public final ImageView ivPersonalBeneficiary;

  @NonNull
  public final RelativeLayout llSeparator;

  @NonNull
  public final TextView tvBeneficiaryBankAccountIban;

  @NonNull
  public final TextView tvBeneficiaryBankAccountName;

  @NonNull
  public final TextView tvBeneficiaryBankAccountTitle;

  @NonNull
  public final TextView tvSenderBankAccountIban;

  @NonNull
  public final TextView tvSenderBankAccountName;

  @NonNull
  public final TextView tvSenderBankAccountTitle;

  @NonNull
  public static ViewTransferRecapSenderBankAccountAndBeneficiaryBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not built from any container, and the
    // caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTransferRecapSenderBankAccountAndBeneficiaryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False here stops the inflater from attaching, but passing parent still lets the root get
    // layout parameters suited to it; attaching is done just below instead.
    View root = inflater.inflate(R.layout.view_transfer_recap_sender_bank_account_and_beneficiary, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it; the
    // view is added before bind, so a bind failure leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only bind calls this, and only after every lookup has returned a view, which keeps the NonNull
   * fields non-null.
   */
  private ViewTransferRecapSenderBankAccountAndBeneficiaryBinding(
      @NonNull ConstraintLayout rootView, @NonNull ConstraintLayout beneficiaryBankAccountLayout,
      @NonNull ConstraintLayout clSenderBankAccount, @NonNull ImageView ivPersonalBeneficiary,
      @NonNull RelativeLayout llSeparator, @NonNull TextView tvBeneficiaryBankAccountIban,
      @NonNull TextView tvBeneficiaryBankAccountName,
      @NonNull TextView tvBeneficiaryBankAccountTitle,
      @NonNull TextView tvSenderBankAccountIban, @NonNull TextView tvSenderBankAccountName,
      @NonNull TextView tvSenderBankAccountTitle) {
    this.rootView = rootView;
    this.beneficiaryBankAccountLayout = beneficiaryBankAccountLayout;
    this.clSenderBankAccount = clSenderBankAccount;
    this.ivPersonalBeneficiary = ivPersonalBeneficiary;
    this.llSeparator = llSeparator;
    this.tvBeneficiaryBankAccountIban = tvBeneficiaryBankAccountIban;
    this.tvBeneficiaryBankAccountName = tvBeneficiaryBankAccountName;
    this.tvBeneficiaryBankAccountTitle = tvBeneficiaryBankAccountTitle;
    this.tvSenderBankAccountIban = tvSenderBankAccountIban;
    this.tvSenderBankAccountName = tvSenderBankAccountName;
    this.tvSenderBankAccountTitle = tvSenderBankAccountTitle;
  }

  @NonNull
  public static ViewTransferRecapSenderBankAccountAndBeneficiaryBinding bind(
      @NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this block and skips the return, so reaching the code after
    // the block means a view is missing. Lookups run in a fixed order and only the first missing
    // one is reported: if tvSenderBankAccountName is absent, id equals
    // R.id.tvSenderBankAccountName at the break and the message names it, even if
    // tvSenderBankAccountTitle is also absent.
    missingId: {
      id = R.id.beneficiaryBankAccountLayout;
      // findChildViewById searches the descendants of rootView; the result type comes from the
      // assignment, so a view of another class carrying this id fails with ClassCastException
      // rather than a null.
      ConstraintLayout beneficiaryBankAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryBankAccountLayout == null) {
        break missingId;
      }

      id = R.id.clSenderBankAccount;
      ConstraintLayout clSenderBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (clSenderBankAccount == null) {
        break missingId;
      }

      id = R.id.ivPersonalBeneficiary;
      ImageView ivPersonalBeneficiary = ViewBindings.findChildViewById(rootView, id);
      if (ivPersonalBeneficiary == null) {
        break missingId;
      }

      id = R.id.llSeparator;
      RelativeLayout llSeparator = ViewBindings.findChildViewById(rootView, id);
      if (llSeparator == null) {
        break missingId;
      }

      id = R.id.tvBeneficiaryBankAccountIban;
      TextView tvBeneficiaryBankAccountIban = ViewBindings.findChildViewById(rootView, id);
      if (tvBeneficiaryBankAccountIban == null) {
        break missingId;
      }

      id = R.id.tvBeneficiaryBankAccountName;
      TextView tvBeneficiaryBankAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvBeneficiaryBankAccountName == null) {
        break missingId;
      }

      id = R.id.tvBeneficiaryBankAccountTitle;
      TextView tvBeneficiaryBankAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBeneficiaryBankAccountTitle == null) {
        break missingId;
      }

      id = R.id.tvSenderBankAccountIban;
      TextView tvSenderBankAccountIban = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderBankAccountIban == null) {
        break missingId;
      }

      id = R.id.tvSenderBankAccountName;
      TextView tvSenderBankAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderBankAccountName == null) {
        break missingId;
      }

      id = R.id.tvSenderBankAccountTitle;
      TextView tvSenderBankAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderBankAccountTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast requires the root itself to be a
      // ConstraintLayout.
      return new ViewTransferRecapSenderBankAccountAndBeneficiaryBinding((ConstraintLayout) rootView,
          beneficiaryBankAccountLayout, clSenderBankAccount, ivPersonalBeneficiary, llSeparator,
          tvBeneficiaryBankAccountIban, tvBeneficiaryBankAccountName,
          tvBeneficiaryBankAccountTitle, tvSenderBankAccountIban, tvSenderBankAccountName,
          tvSenderBankAccountTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers catching that type will also catch a layout that
    // lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
