/*
 * Binds the transactions-list header, a LinearLayout holding balance and wallet amount texts, bank
 * account views and a selected-filters strip. Two children are included layouts. For each of
 * these, bind finds the container view and wraps it in that layout's own binding class, so callers
 * reach the inner views through the nested binding. Both inflate overloads go through bind. bind
 * checks all fifteen ids in a fixed order, throws on the first missing one, and returns only once
 * every plain view and both nested bindings exist.
 */
package fr.solbera.transactions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.databinding.ViewFiltersBinding;
import fr.solbera.components.databinding.ViewTransactionsBankAccountLogoBinding;
import fr.solbera.transactions.R;

/**
 * A view binding
 */
public final class ViewTransactionsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field holds the nested ViewTransactionsBankAccountLogoBinding, not a view. The included
   * layout's root is reachable through that binding's getRoot.
   */
  @NonNull
  public final ViewTransactionsBankAccountLogoBinding ivBankAccount;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvBankAccountName;

  @NonNull
  public final TextView tvBankAccountsLogosEllipsize;

  @NonNull
  public final TextView tvBankName;

  @NonNull
  public final TextView tvExecutedAmount;

  @NonNull
  public final TextView tvExecutedAmountLabel;

  @NonNull
  public final TextView tvInProgressAmount;

  @NonNull
  public final TextView tvInProgressAmountLabel;

  /**
   * Like ivBankAccount, this field holds the nested binding for the filters layout rather than the
   * view itself.
   */
  @NonNull
  public final ViewFiltersBinding vSelectedFilters;

  /**
   * This field is typed as plain View, so any view class with this id is accepted.
   */
  @NonNull
  public final View vSelectedFiltersSeparator;

  /**
   * These containers are looked up with typed assignments in bind. The layout must use these
   * classes or subclasses of them, otherwise bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout vgBankAccounts;

  @NonNull
  public final LinearLayout vgBankAccountsLogos;

  @NonNull
  public final LinearLayout vgWalletAmounts;

  @NonNull
  public final LinearLayout vgWalletAmountsLabel;

  /**
   * The constructor is private, so only bind creates instances, and it does so after every lookup
   * and nested bind has succeeded.
   */
  private ViewTransactionsHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ViewTransactionsBankAccountLogoBinding ivBankAccount, @NonNull TextView tvBalance,
      @NonNull TextView tvBankAccountName, @NonNull TextView tvBankAccountsLogosEllipsize,
      @NonNull TextView tvBankName, @NonNull TextView tvExecutedAmount,
      @NonNull TextView tvExecutedAmountLabel, @NonNull TextView tvInProgressAmount,
      @NonNull TextView tvInProgressAmountLabel, @NonNull ViewFiltersBinding vSelectedFilters,
      @NonNull View vSelectedFiltersSeparator, @NonNull ConstraintLayout vgBankAccounts,
      @NonNull LinearLayout vgBankAccountsLogos, @NonNull LinearLayout vgWalletAmounts,
      @NonNull LinearLayout vgWalletAmountsLabel) {
    this.rootView = rootView;
    this.ivBankAccount = ivBankAccount;
    this.tvBalance = tvBalance;
    this.tvBankAccountName = tvBankAccountName;
    this.tvBankAccountsLogosEllipsize = tvBankAccountsLogosEllipsize;
    this.tvBankName = tvBankName;
    this.tvExecutedAmount = tvExecutedAmount;
    this.tvExecutedAmountLabel = tvExecutedAmountLabel;
    this.tvInProgressAmount = tvInProgressAmount;
    this.tvInProgressAmountLabel = tvInProgressAmountLabel;
    this.vSelectedFilters = vSelectedFilters;
    this.vSelectedFiltersSeparator = vSelectedFiltersSeparator;
    this.vgBankAccounts = vgBankAccounts;
    this.vgBankAccountsLogos = vgBankAccountsLogos;
    this.vgWalletAmounts = vgWalletAmounts;
    this.vgWalletAmountsLabel = vgWalletAmountsLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTransactionsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTransactionsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the returned root is always the inflated
    // LinearLayout. The parent, when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.view_transactions_header, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTransactionsHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup and breaks out of this labelled block on the first
    // null. The code after the block can then name the missing view.
    missingId: {
      id = R.id.ivBankAccount;
      // This lookup uses plain View, so here only the id's presence is checked. Reading the
      // included layout's contents is left to the nested binding's bind.
      View ivBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivBankAccount == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates straight out of this method, before the ten
      // later ids are checked.
      ViewTransactionsBankAccountLogoBinding binding_ivBankAccount = ViewTransactionsBankAccountLogoBinding.bind(ivBankAccount);

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvBankAccountName;
      TextView tvBankAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvBankAccountName == null) {
        break missingId;
      }

      id = R.id.tvBankAccountsLogosEllipsize;
      TextView tvBankAccountsLogosEllipsize = ViewBindings.findChildViewById(rootView, id);
      if (tvBankAccountsLogosEllipsize == null) {
        break missingId;
      }

      id = R.id.tvBankName;
      TextView tvBankName = ViewBindings.findChildViewById(rootView, id);
      if (tvBankName == null) {
        break missingId;
      }

      id = R.id.tvExecutedAmount;
      TextView tvExecutedAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvExecutedAmount == null) {
        break missingId;
      }

      id = R.id.tvExecutedAmountLabel;
      TextView tvExecutedAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvExecutedAmountLabel == null) {
        break missingId;
      }

      id = R.id.tvInProgressAmount;
      TextView tvInProgressAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvInProgressAmount == null) {
        break missingId;
      }

      id = R.id.tvInProgressAmountLabel;
      TextView tvInProgressAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvInProgressAmountLabel == null) {
        break missingId;
      }

      id = R.id.vSelectedFilters;
      View vSelectedFilters = ViewBindings.findChildViewById(rootView, id);
      if (vSelectedFilters == null) {
        break missingId;
      }
      // The filters view is wrapped the same way, after the nine earlier ids have been found. A
      // failure inside this nested bind propagates from here as well.
      ViewFiltersBinding binding_vSelectedFilters = ViewFiltersBinding.bind(vSelectedFilters);

      id = R.id.vSelectedFiltersSeparator;
      View vSelectedFiltersSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSelectedFiltersSeparator == null) {
        break missingId;
      }

      id = R.id.vgBankAccounts;
      ConstraintLayout vgBankAccounts = ViewBindings.findChildViewById(rootView, id);
      if (vgBankAccounts == null) {
        break missingId;
      }

      id = R.id.vgBankAccountsLogos;
      LinearLayout vgBankAccountsLogos = ViewBindings.findChildViewById(rootView, id);
      if (vgBankAccountsLogos == null) {
        break missingId;
      }

      id = R.id.vgWalletAmounts;
      LinearLayout vgWalletAmounts = ViewBindings.findChildViewById(rootView, id);
      if (vgWalletAmounts == null) {
        break missingId;
      }

      id = R.id.vgWalletAmountsLabel;
      LinearLayout vgWalletAmountsLabel = ViewBindings.findChildViewById(rootView, id);
      if (vgWalletAmountsLabel == null) {
        break missingId;
      }

      // The nested bindings, not the raw container views, are passed for ivBankAccount and
      // vSelectedFilters. The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ViewTransactionsHeaderBinding((LinearLayout) rootView, binding_ivBankAccount,
          tvBalance, tvBankAccountName, tvBankAccountsLogosEllipsize, tvBankName,
          tvExecutedAmount, tvExecutedAmountLabel, tvInProgressAmount, tvInProgressAmountLabel,
          binding_vSelectedFilters, vSelectedFiltersSeparator, vgBankAccounts, vgBankAccountsLogos,
          vgWalletAmounts, vgWalletAmountsLabel);
    }
    // The missing view is reported by resource name. For example, vgWalletAmountsLabel, the last
    // of the fifteen lookups, can only be reported once all fourteen earlier ids have been found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
