/*
 * Wraps the listitem_home_transactions layout so callers reach its six child views as typed fields
 * instead of looking each one up. inflate builds the view tree and hands it to bind. bind finds
 * each child by id and throws on the first one it cannot find; otherwise it returns a binding
 * whose root is the layout's LinearLayout. The binding holds only these view references and keeps
 * no other state.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.home.R;

/**
 * Binding for listitem_home_transactions: the bank accounts filter summary above the latest
 * transactions list and its empty state.
 */
public final class ListitemHomeTransactionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBankAccount;

  @NonNull
  public final RecyclerView rvTransactions;

  @NonNull
  public final TextView tvBankAccounts;

  @NonNull
  public final TextView tvBankAccountsLogosEllipsize;

  @NonNull
  public final TextView tvEmptyState;

  @NonNull
  public final LinearLayout vgBankAccountsLogos;

  private ListitemHomeTransactionsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBankAccount, @NonNull RecyclerView rvTransactions,
      @NonNull TextView tvBankAccounts, @NonNull TextView tvBankAccountsLogosEllipsize,
      @NonNull TextView tvEmptyState, @NonNull LinearLayout vgBankAccountsLogos) {
    this.rootView = rootView;
    this.ivBankAccount = ivBankAccount;
    this.rvTransactions = rvTransactions;
    this.tvBankAccounts = tvBankAccounts;
    this.tvBankAccountsLogosEllipsize = tvBankAccountsLogosEllipsize;
    this.tvEmptyState = tvEmptyState;
    this.vgBankAccountsLogos = vgBankAccountsLogos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ListitemHomeTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated unattached and then added by hand, so the returned root is always the
   * inflated LinearLayout rather than the parent. The parent is still passed so the root gets
   * layout params that fit it. When attachToParent is true, parent must not be null, because
   * addView is called on it.
   */
  @NonNull
  public static ListitemHomeTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_home_transactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order inside the labelled block. id always holds the last id
   * tried, so leaving the block early names exactly the first missing view. For example, if
   * ivBankAccount is found but rvTransactions is not, id is R.id.rvTransactions and the exception
   * names that resource.
   */
  @NonNull
  public static ListitemHomeTransactionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivBankAccount;
      ImageView ivBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivBankAccount == null) {
        break missingId;
      }

      id = R.id.rvTransactions;
      RecyclerView rvTransactions = ViewBindings.findChildViewById(rootView, id);
      if (rvTransactions == null) {
        break missingId;
      }

      id = R.id.tvBankAccounts;
      TextView tvBankAccounts = ViewBindings.findChildViewById(rootView, id);
      if (tvBankAccounts == null) {
        break missingId;
      }

      id = R.id.tvBankAccountsLogosEllipsize;
      TextView tvBankAccountsLogosEllipsize = ViewBindings.findChildViewById(rootView, id);
      if (tvBankAccountsLogosEllipsize == null) {
        break missingId;
      }

      id = R.id.tvEmptyState;
      TextView tvEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyState == null) {
        break missingId;
      }

      id = R.id.vgBankAccountsLogos;
      LinearLayout vgBankAccountsLogos = ViewBindings.findChildViewById(rootView, id);
      if (vgBankAccountsLogos == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new ListitemHomeTransactionsBinding((LinearLayout) rootView, ivBankAccount,
          rvTransactions, tvBankAccounts, tvBankAccountsLogosEllipsize, tvEmptyState,
          vgBankAccountsLogos);
    }
    // Reached only through a break, after a lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
