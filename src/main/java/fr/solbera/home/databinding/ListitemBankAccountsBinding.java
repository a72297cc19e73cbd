/*
 * Wraps the listitem_bank_accounts layout, whose root is itself a RecyclerView. The binding has no
 * child fields, so anything set on the list goes through getRoot().
 */
package fr.solbera.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import fr.solbera.home.R;

public final class ListitemBankAccountsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private ListitemBankAccountsBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemBankAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemBankAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False returns the RecyclerView itself rather than the parent, which is the view bind casts.
    View root = inflater.inflate(R.layout.listitem_bank_accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemBankAccountsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The null check above is the only validation; the cast then requires the layout root to be a
    // RecyclerView, or bind throws ClassCastException.
    return new ListitemBankAccountsBinding((RecyclerView) rootView);
  }
}
