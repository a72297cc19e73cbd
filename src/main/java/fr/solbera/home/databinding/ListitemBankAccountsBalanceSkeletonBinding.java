/*
 * Wraps the listitem_bank_accounts_balance_skeleton layout and exposes only its LinearLayout root;
 * inflate builds the tree and bind casts the root into a new binding.
 */
package fr.solbera.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.solbera.home.R;

/**
 * Binding for listitem_bank_accounts_balance_skeleton. It exposes only the root, so there are no
 * child IDs to check.
 */
public final class ListitemBankAccountsBalanceSkeletonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ListitemBankAccountsBalanceSkeletonBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemBankAccountsBalanceSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemBankAccountsBalanceSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False returns the item root rather than the parent, so bind receives the view it casts.
    View root = inflater.inflate(R.layout.listitem_bank_accounts_balance_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemBankAccountsBalanceSkeletonBinding bind(@NonNull View rootView) {
    // No child lookup would dereference rootView, and a null cast succeeds, so without this check
    // a null root would be stored and only fail later at its first use.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListitemBankAccountsBalanceSkeletonBinding((LinearLayout) rootView);
  }
}
