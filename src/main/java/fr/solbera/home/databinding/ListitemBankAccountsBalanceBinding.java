/*
 * Binds the listitem_bank_accounts_balance layout to a LinearLayout root with three image views
 * and two text views. Callers get an instance only from inflate or bind. inflate creates the tree,
 * optionally adds it to the parent, then defers to bind, which requires all five children and
 * fails with the name of the first one it cannot find.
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
 * Binding for listitem_bank_accounts_balance: the balance row with its bank logo, index badge,
 * private mode and more icons.
 */
public final class ListitemBankAccountsBalanceBinding implements ViewBinding {
  /**
   * Returned by getRoot(); the cast in bind means the layout root must be a LinearLayout, or
   * binding fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBankLogo;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivPrivateMode;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvBankAccountIndex;

  private ListitemBankAccountsBalanceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBankLogo, @NonNull ImageView ivMore, @NonNull ImageView ivPrivateMode,
      @NonNull TextView tvBalance, @NonNull TextView tvBankAccountIndex) {
    this.rootView = rootView;
    this.ivBankLogo = ivBankLogo;
    this.ivMore = ivMore;
    this.ivPrivateMode = ivPrivateMode;
    this.tvBalance = tvBalance;
    this.tvBankAccountIndex = tvBankAccountIndex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemBankAccountsBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemBankAccountsBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes the inflater return this item's root instead of the parent; the root is then
    // added by hand when attachToParent is set.
    View root = inflater.inflate(R.layout.listitem_bank_accounts_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemBankAccountsBalanceBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order and each writes id first, so after a break id names the view
    // that was not found: with ivBankLogo and ivMore present but ivPrivateMode absent, the message
    // reports ivPrivateMode and the two text lookups are skipped.
    missingId: {
      id = R.id.ivBankLogo;
      ImageView ivBankLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivBankLogo == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivPrivateMode;
      ImageView ivPrivateMode = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivateMode == null) {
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

      return new ListitemBankAccountsBalanceBinding((LinearLayout) rootView, ivBankLogo, ivMore,
          ivPrivateMode, tvBalance, tvBankAccountIndex);
    }
    // Reached only through a break, so building the resource name costs nothing when binding
    // succeeds.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
