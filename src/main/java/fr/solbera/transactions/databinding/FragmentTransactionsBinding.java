/*
 * Binds the main transactions layout, rooted at a FrameLayout, to seventeen public fields.
 * Thirteen of them are plain views. The other four hold nested bindings for included layouts, each
 * made by passing the found child view to that layout's own bind. inflate creates the tree and
 * delegates to bind, which walks the ids in a fixed order and stops at the first one it cannot
 * find. Otherwise bind hands everything to the private constructor.
 */
package fr.solbera.transactions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import fr.solbera.components.ToolbarSearchFiltersView;
import fr.solbera.components.databinding.EmptyStateNoSearchResultBinding;
import fr.solbera.components.databinding.ViewNoBankAccountBinding;
import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.components.views.CompanyLogoView;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.transactions.R;

public final class FragmentTransactionsBinding implements ViewBinding {
  /**
   * Private and returned by getRoot already typed as FrameLayout; bind casts whatever root it is
   * given to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CompanyLogoView clvLogo;

  @NonNull
  public final ExtendedFloatingActionButton efabTransfer;

  @NonNull
  public final FragmentContainerView fcvQuickActions;

  @NonNull
  public final ImageView ivQuickActions;

  @NonNull
  public final LottieAnimationView lavQuickActions;

  @NonNull
  public final NoLeakRecyclerView rvTransactions;

  @NonNull
  public final SwipeRefreshLayout srTransactions;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final ToolbarSearchFiltersView toolbarSearchFilters;

  @NonNull
  public final TextView tvError;

  /**
   * Holds the object returned by ViewNoBankAccountBinding.bind for the view found under
   * R.id.vEmptyStateNoAccount, not that view itself.
   */
  @NonNull
  public final ViewNoBankAccountBinding vEmptyStateNoAccount;

  @NonNull
  public final EmptyStateNoSearchResultBinding vEmptyStateNoSearchResult;

  @NonNull
  public final ViewTransactionsEmptyStateNoTransactionBinding vEmptyStateNoTransaction;

  @NonNull
  public final ViewTransactionsEmptyStateRetrievingTransactionsBinding vEmptyStateRetrievingTransactions;

  /**
   * Same class as lavQuickActions; the two are told apart only by their ids.
   */
  @NonNull
  public final LottieAnimationView vgLoading;

  @NonNull
  public final LinearLayout vgQuickActions;

  @NonNull
  public final FrameLayout vgToolbar;

  /**
   * Private; bind calls it only after all seventeen lookups succeed and the four nested bindings
   * are built.
   */
  private FragmentTransactionsBinding(@NonNull FrameLayout rootView,
      @NonNull CompanyLogoView clvLogo, @NonNull ExtendedFloatingActionButton efabTransfer,
      @NonNull FragmentContainerView fcvQuickActions, @NonNull ImageView ivQuickActions,
      @NonNull LottieAnimationView lavQuickActions, @NonNull NoLeakRecyclerView rvTransactions,
      @NonNull SwipeRefreshLayout srTransactions, @NonNull CenteredToolbar toolbar,
      @NonNull ToolbarSearchFiltersView toolbarSearchFilters, @NonNull TextView tvError,
      @NonNull ViewNoBankAccountBinding vEmptyStateNoAccount,
      @NonNull EmptyStateNoSearchResultBinding vEmptyStateNoSearchResult,
      @NonNull ViewTransactionsEmptyStateNoTransactionBinding vEmptyStateNoTransaction,
      @NonNull ViewTransactionsEmptyStateRetrievingTransactionsBinding vEmptyStateRetrievingTransactions,
      @NonNull LottieAnimationView vgLoading, @NonNull LinearLayout vgQuickActions,
      @NonNull FrameLayout vgToolbar) {
    this.rootView = rootView;
    this.clvLogo = clvLogo;
    this.efabTransfer = efabTransfer;
    this.fcvQuickActions = fcvQuickActions;
    this.ivQuickActions = ivQuickActions;
    this.lavQuickActions = lavQuickActions;
    this.rvTransactions = rvTransactions;
    this.srTransactions = srTransactions;
    this.toolbar = toolbar;
    this.toolbarSearchFilters = toolbarSearchFilters;
    this.tvError = tvError;
    this.vEmptyStateNoAccount = vEmptyStateNoAccount;
    this.vEmptyStateNoSearchResult = vEmptyStateNoSearchResult;
    this.vEmptyStateNoTransaction = vEmptyStateNoTransaction;
    this.vEmptyStateRetrievingTransactions = vEmptyStateRetrievingTransactions;
    this.vgLoading = vgLoading;
    this.vgQuickActions = vgQuickActions;
    this.vgToolbar = vgToolbar;
  }

  /**
   * Narrows the interface's View return type to FrameLayout, so callers get the concrete root
   * without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static FragmentTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root; a non-null parent still
    // supplies its layout params before the manual attach.
    View root = inflater.inflate(R.layout.fragment_transactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransactionsBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup in this block breaks out on null, so reaching the code after the block always
    // means a required view was missing and id names it.
    missingId: {
      id = R.id.clvLogo;
      CompanyLogoView clvLogo = ViewBindings.findChildViewById(rootView, id);
      if (clvLogo == null) {
        break missingId;
      }

      id = R.id.efabTransfer;
      // The generic lookup casts to the variable's type, so a view of another class under this id
      // throws ClassCastException rather than counting as missing.
      ExtendedFloatingActionButton efabTransfer = ViewBindings.findChildViewById(rootView, id);
      if (efabTransfer == null) {
        break missingId;
      }

      id = R.id.fcvQuickActions;
      FragmentContainerView fcvQuickActions = ViewBindings.findChildViewById(rootView, id);
      if (fcvQuickActions == null) {
        break missingId;
      }

      id = R.id.ivQuickActions;
      ImageView ivQuickActions = ViewBindings.findChildViewById(rootView, id);
      if (ivQuickActions == null) {
        break missingId;
      }

      id = R.id.lavQuickActions;
      LottieAnimationView lavQuickActions = ViewBindings.findChildViewById(rootView, id);
      if (lavQuickActions == null) {
        break missingId;
      }

      id = R.id.rvTransactions;
      NoLeakRecyclerView rvTransactions = ViewBindings.findChildViewById(rootView, id);
      if (rvTransactions == null) {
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

      id = R.id.toolbarSearchFilters;
      ToolbarSearchFiltersView toolbarSearchFilters = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearchFilters == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.vEmptyStateNoAccount;
      // Looked up as a plain View because it is only passed on to the nested bind; a null here is
      // reported under this id like any other missing view.
      View vEmptyStateNoAccount = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyStateNoAccount == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so if ViewNoBankAccountBinding.bind throws, that
      // exception leaves this method directly and the later views are never searched; the
      // missing-id message below covers only the lookups made in this method.
      ViewNoBankAccountBinding binding_vEmptyStateNoAccount = ViewNoBankAccountBinding.bind(vEmptyStateNoAccount);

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
      // ViewTransactionsEmptyStateNoTransactionBinding is used without an import, so it sits in
      // this same package.
      ViewTransactionsEmptyStateNoTransactionBinding binding_vEmptyStateNoTransaction = ViewTransactionsEmptyStateNoTransactionBinding.bind(vEmptyStateNoTransaction);

      id = R.id.vEmptyStateRetrievingTransactions;
      View vEmptyStateRetrievingTransactions = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyStateRetrievingTransactions == null) {
        break missingId;
      }
      ViewTransactionsEmptyStateRetrievingTransactionsBinding binding_vEmptyStateRetrievingTransactions = ViewTransactionsEmptyStateRetrievingTransactionsBinding.bind(vEmptyStateRetrievingTransactions);

      id = R.id.vgLoading;
      LottieAnimationView vgLoading = ViewBindings.findChildViewById(rootView, id);
      if (vgLoading == null) {
        break missingId;
      }

      id = R.id.vgQuickActions;
      LinearLayout vgQuickActions = ViewBindings.findChildViewById(rootView, id);
      if (vgQuickActions == null) {
        break missingId;
      }

      id = R.id.vgToolbar;
      FrameLayout vgToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vgToolbar == null) {
        break missingId;
      }

      // The four binding slots receive the nested bindings, not the raw included views found
      // above.
      return new FragmentTransactionsBinding((FrameLayout) rootView, clvLogo, efabTransfer,
          fcvQuickActions, ivQuickActions, lavQuickActions, rvTransactions, srTransactions, toolbar,
          toolbarSearchFilters, tvError, binding_vEmptyStateNoAccount, binding_vEmptyStateNoSearchResult,
          binding_vEmptyStateNoTransaction, binding_vEmptyStateRetrievingTransactions, vgLoading,
          vgQuickActions, vgToolbar);
    }
    // Example: if every view up to tvError is found but vEmptyStateNoAccount is not, id holds
    // R.id.vEmptyStateNoAccount, no nested binding is created, and the message ends in
    // ":id/vEmptyStateNoAccount".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported; views after it in the order were never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
