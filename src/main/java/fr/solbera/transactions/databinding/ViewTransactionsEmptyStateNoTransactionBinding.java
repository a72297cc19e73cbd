/*
 * Wraps a layout whose root is a LinearLayout and exposes no child views. bind only checks and
 * casts the root, so the binding's job is to inflate this empty-state view and return its root.
 */
package fr.solbera.transactions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.solbera.transactions.R;

/**
 * A view binding
 */
public final class ViewTransactionsEmptyStateNoTransactionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewTransactionsEmptyStateNoTransactionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTransactionsEmptyStateNoTransactionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTransactionsEmptyStateNoTransactionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually below, so the returned root is always the inflated LinearLayout,
    // never the parent.
    View root = inflater.inflate(R.layout.view_transactions_empty_state_no_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTransactionsEmptyStateNoTransactionBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so this explicit check makes a null argument fail with
    // a named NullPointerException. A root that is not a LinearLayout fails at the cast instead,
    // with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewTransactionsEmptyStateNoTransactionBinding((LinearLayout) rootView);
  }
}
