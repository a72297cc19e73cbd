/*
 * Provides typed access to the views of the fragment_pick_transaction layout by collecting ten ids
 * found under its root. Either inflate overload creates the tree and hands it to bind, which
 * checks each id in turn. Five of the ten ids are included sub-layouts that bind wraps at once in
 * their own binding objects, two of them from the components module, so fields like vgTransactions
 * expose nested bindings rather than raw views. The object is built only if every id resolves;
 * otherwise bind throws a NullPointerException naming the first missing one.
 */
package fr.solbera.transactions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.ToolbarSearchView;
import fr.solbera.components.databinding.EmptyStateNoSearchResultBinding;
import fr.solbera.components.databinding.ViewNoBankAccountBinding;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.transactions.R;

/**
 * Every field is final, so swapping a view for another requires binding a new instance.
 */
public final class FragmentPickTransactionBinding implements ViewBinding {
  /**
   * Exposed only through getRoot and typed ConstraintLayout to match the cast made in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarSearchView searchToolbar;

  @NonNull
  public final SwipeRefreshLayout srTransactions;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final FrameLayout toolbarsLayout;

  /**
   * Holds the binding of the included view with this id, built by ViewNoBankAccountBinding.bind,
   * instead of the view itself.
   */
  @NonNull
  public final ViewNoBankAccountBinding vEmptyStateNoBankAccount;

  /**
   * A nested EmptyStateNoSearchResultBinding produced from the view under
   * R.id.vEmptyStateNoSearchResult.
   */
  @NonNull
  public final EmptyStateNoSearchResultBinding vEmptyStateNoSearchResult;

  @NonNull
  public final ViewTransactionsEmptyStateNoTransactionBinding vEmptyStateNoTransaction;

  @NonNull
  public final ViewTransactionsEmptyStateRetrievingTransactionsBinding vEmptyStateRetrievingTransactions;

  @NonNull
  public final TextView vgError;

  /**
   * Wraps the view under R.id.vgTransactions in ViewPickTransactionContentBinding, so its children
   * are read from that object.
   */
  @NonNull
  public final ViewPickTransactionContentBinding vgTransactions;

  /**
   * Only bind calls this, after all ten lookups and all five nested binds have run.
   */
  private FragmentPickTransactionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarSearchView searchToolbar, @NonNull SwipeRefreshLayout srTransactions,
      @NonNull CenteredToolbar toolbar, @NonNull FrameLayout toolbarsLayout,
      @NonNull ViewNoBankAccountBinding vEmptyStateNoBankAccount,
      @NonNull EmptyStateNoSearchResultBinding vEmptyStateNoSearchResult,
      @NonNull ViewTransactionsEmptyStateNoTransactionBinding vEmptyStateNoTransaction,
      @NonNull ViewTransactionsEmptyStateRetrievingTransactionsBinding vEmptyStateRetrievingTransactions,
      @NonNull TextView vgError, @NonNull ViewPickTransactionContentBinding vgTransactions) {
    this.rootView = rootView;
    this.searchToolbar = searchToolbar;
    this.srTransactions = srTransactions;
    this.toolbar = toolbar;
    this.toolbarsLayout = toolbarsLayout;
    this.vEmptyStateNoBankAccount = vEmptyStateNoBankAccount;
    this.vEmptyStateNoSearchResult = vEmptyStateNoSearchResult;
    this.vEmptyStateNoTransaction = vEmptyStateNoTransaction;
    this.vEmptyStateRetrievingTransactions = vEmptyStateRetrievingTransactions;
    this.vgError = vgError;
    this.vgTransactions = vgTransactions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attachment, leaving the returned root unparented.
   */
  @NonNull
  public static FragmentPickTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPickTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself rather than the parent,
    // which is the view bind needs; the parent, when given, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_pick_transaction, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPickTransactionBinding bind(@NonNull View rootView) {
    // Carries the id of the current lookup out of the labeled block for the error message.
    int id;
    // Every failed check breaks here, bypassing the return and reaching the throw; checks follow
    // field order, so only the first missing id is reported.
    missingId: {
      id = R.id.searchToolbar;
      // Searches the descendants of rootView only; a root that is not a ViewGroup yields null, so
      // bind then fails on the first id.
      ToolbarSearchView searchToolbar = ViewBindings.findChildViewById(rootView, id);
      if (searchToolbar == null) {
        break missingId;
      }

      id = R.id.srTransactions;
      SwipeRefreshLayout srTransactions = ViewBindings.findChildViewById(rootView, id);
      if (srTransactions == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarsLayout;
      FrameLayout toolbarsLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarsLayout == null) {
        break missingId;
      }

      id = R.id.vEmptyStateNoBankAccount;
      // Found as a plain View first, so the null check covers the include itself before the nested
      // binding is built from it.
      View vEmptyStateNoBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyStateNoBankAccount == null) {
        break missingId;
      }
      // Runs immediately, so the nested bind happens before vEmptyStateNoSearchResult and the
      // later ids are searched.
      ViewNoBankAccountBinding binding_vEmptyStateNoBankAccount = ViewNoBankAccountBinding.bind(vEmptyStateNoBankAccount);

      id = R.id.vEmptyStateNoSearchResult;
      View vEmptyStateNoSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyStateNoSearchResult == null) {
        break missingId;
      }
      EmptyStateNoSearchResultBinding binding_vEmptyStateNoSearchResult = EmptyStateNoSearchResultBinding.bind(vEmptyStateNoSearchResult);

      id = R.id.vEmptyStateNoTransaction;
      View vEmptyStateNoTransaction = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyStateNoTransaction == null) {
        break missingId;
      }
      ViewTransactionsEmptyStateNoTransactionBinding binding_vEmptyStateNoTransaction = ViewTransactionsEmptyStateNoTransactionBinding.bind(vEmptyStateNoTransaction);

      id = R.id.vEmptyStateRetrievingTransactions;
      View vEmptyStateRetrievingTransactions = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyStateRetrievingTransactions == null) {
        break missingId;
      }
      ViewTransactionsEmptyStateRetrievingTransactionsBinding binding_vEmptyStateRetrievingTransactions = ViewTransactionsEmptyStateRetrievingTransactionsBinding.bind(vEmptyStateRetrievingTransactions);

      id = R.id.vgError;
      TextView vgError = ViewBindings.findChildViewById(rootView, id);
      if (vgError == null) {
        break missingId;
      }

      id = R.id.vgTransactions;
      View vgTransactions = ViewBindings.findChildViewById(rootView, id);
      if (vgTransactions == null) {
        break missingId;
      }
      ViewPickTransactionContentBinding binding_vgTransactions = ViewPickTransactionContentBinding.bind(vgTransactions);

      // The cast requires a ConstraintLayout root; any other root type fails with
      // ClassCastException.
      return new FragmentPickTransactionBinding((ConstraintLayout) rootView, searchToolbar,
          srTransactions, toolbar, toolbarsLayout, binding_vEmptyStateNoBankAccount,
          binding_vEmptyStateNoSearchResult, binding_vEmptyStateNoTransaction,
          binding_vEmptyStateRetrievingTransactions, vgError, binding_vgTransactions);
    }
    // Example: if the first four ids resolve and vEmptyStateNoBankAccount is absent, id is
    // R.id.vEmptyStateNoBankAccount, no nested binding is built, and the message gives that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
