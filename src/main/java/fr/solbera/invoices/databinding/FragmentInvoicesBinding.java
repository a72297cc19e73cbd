/*
 * Inflates the fragment_invoices layout, or takes a root inflated elsewhere, and resolves its
 * ConstraintLayout root and twelve required children into public final fields. Eleven of these are
 * stored as views. The slot under R.id.vEmptyStateNoSearchResult is found as a plain View and
 * passed to EmptyStateNoSearchResultBinding.bind, so that field holds a nested binding. Both
 * inflate overloads run inflate, an optional addView, then bind. Bind also works alone on a view
 * inflated elsewhere, and it is the only path to the private constructor.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.solbera.components.ToolbarSearchFiltersView;
import fr.solbera.components.databinding.EmptyStateNoSearchResultBinding;
import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.components.views.CompanyLogoView;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.invoices.R;

/**
 * Immutable after construction; each field keeps the exact object found or built during bind.
 */
public final class FragmentInvoicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNoInvoice;

  @NonNull
  public final CompanyLogoView clvLogo;

  @NonNull
  public final FloatingActionButton fabCreateInvoice;

  @NonNull
  public final LottieAnimationView loading;

  @NonNull
  public final NoLeakRecyclerView rvInvoices;

  @NonNull
  public final SwipeRefreshLayout srInvoices;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final ToolbarSearchFiltersView toolbarSearchFilters;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final LinearLayout vEmptyStateNoInvoice;

  /**
   * A binding, not a view. Reach the included layout's views through its own fields; its root is
   * the view found under R.id.vEmptyStateNoSearchResult.
   */
  @NonNull
  public final EmptyStateNoSearchResultBinding vEmptyStateNoSearchResult;

  @NonNull
  public final FrameLayout vgToolbar;

  @NonNull
  public static FragmentInvoicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInvoicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params for the root without attaching it.
    // Attachment happens only through the addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_invoices, parent, false);
    if (attachToParent) {
      // Runs before bind, so a failed bind leaves the root already added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, matching the cast made in bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Private so that instances come only from bind, after every lookup has returned non-null. The
   * arguments are positional, so their order must match the field order used in bind.
   */
  private FragmentInvoicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnNoInvoice, @NonNull CompanyLogoView clvLogo,
      @NonNull FloatingActionButton fabCreateInvoice, @NonNull LottieAnimationView loading,
      @NonNull NoLeakRecyclerView rvInvoices, @NonNull SwipeRefreshLayout srInvoices,
      @NonNull CenteredToolbar toolbar, @NonNull ToolbarSearchFiltersView toolbarSearchFilters,
      @NonNull TextView tvError, @NonNull LinearLayout vEmptyStateNoInvoice,
      @NonNull EmptyStateNoSearchResultBinding vEmptyStateNoSearchResult,
      @NonNull FrameLayout vgToolbar) {
    this.rootView = rootView;
    this.btnNoInvoice = btnNoInvoice;
    this.clvLogo = clvLogo;
    this.fabCreateInvoice = fabCreateInvoice;
    this.loading = loading;
    this.rvInvoices = rvInvoices;
    this.srInvoices = srInvoices;
    this.toolbar = toolbar;
    this.toolbarSearchFilters = toolbarSearchFilters;
    this.tvError = tvError;
    this.vEmptyStateNoInvoice = vEmptyStateNoInvoice;
    this.vEmptyStateNoSearchResult = vEmptyStateNoSearchResult;
    this.vgToolbar = vgToolbar;
  }

  @NonNull
  public static FragmentInvoicesBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnNoInvoice;
      Button btnNoInvoice = ViewBindings.findChildViewById(rootView, id);
      if (btnNoInvoice == null) {
        break missingId;
      }

      id = R.id.clvLogo;
      CompanyLogoView clvLogo = ViewBindings.findChildViewById(rootView, id);
      if (clvLogo == null) {
        break missingId;
      }

      id = R.id.fabCreateInvoice;
      FloatingActionButton fabCreateInvoice = ViewBindings.findChildViewById(rootView, id);
      if (fabCreateInvoice == null) {
        break missingId;
      }

      id = R.id.loading;
      LottieAnimationView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.rvInvoices;
      NoLeakRecyclerView rvInvoices = ViewBindings.findChildViewById(rootView, id);
      if (rvInvoices == null) {
        break missingId;
      }

      id = R.id.srInvoices;
      SwipeRefreshLayout srInvoices = ViewBindings.findChildViewById(rootView, id);
      if (srInvoices == null) {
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

      id = R.id.vEmptyStateNoInvoice;
      LinearLayout vEmptyStateNoInvoice = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyStateNoInvoice == null) {
        break missingId;
      }

      id = R.id.vEmptyStateNoSearchResult;
      // Typed as View because only the included layout's root is needed here. Its children are
      // resolved by the nested bind on the next step.
      View vEmptyStateNoSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyStateNoSearchResult == null) {
        break missingId;
      }
      // The included layout is bound before vgToolbar is looked up. Any failure raised by this
      // nested bind therefore surfaces ahead of a missing vgToolbar.
      EmptyStateNoSearchResultBinding binding_vEmptyStateNoSearchResult = EmptyStateNoSearchResultBinding.bind(vEmptyStateNoSearchResult);

      id = R.id.vgToolbar;
      FrameLayout vgToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vgToolbar == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; otherwise a ClassCastException is
      // thrown here instead of the missing-view exception.
      return new FragmentInvoicesBinding((ConstraintLayout) rootView, btnNoInvoice, clvLogo,
          fabCreateInvoice, loading, rvInvoices, srInvoices, toolbar, toolbarSearchFilters, tvError,
          vEmptyStateNoInvoice, binding_vEmptyStateNoSearchResult, vgToolbar);
    }
    // getResourceName gives the id in package:type/entry form for the message. Because lookups are
    // ordered, only the first absent view is named. For example, if loading and tvError are both
    // missing, the message names loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
