/*
 * Gives typed access to the quotations screen's views: the toolbar with its logo and search
 * filters, the swipe-refresh list, the loading animation, the error text, the create button and
 * two empty states. Either inflate overload inflates the layout, optionally adds it to a parent
 * and hands the root to bind, which resolves every field in declaration order. The
 * no-search-result state is an included layout, so it is exposed as its own binding object built
 * from the found view. Any missing required view aborts binding with a NullPointerException naming
 * it.
 */
package fr.solbera.invoices.databinding;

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

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.solbera.components.ToolbarSearchFiltersView;
import fr.solbera.components.databinding.EmptyStateNoSearchResultBinding;
import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.components.views.CompanyLogoView;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.core.widget.EmptyStateView;
import fr.solbera.invoices.R;

public final class FragmentQuotationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CompanyLogoView clvLogo;

  @NonNull
  public final FloatingActionButton fabCreateQuotation;

  @NonNull
  public final LottieAnimationView loading;

  @NonNull
  public final NoLeakRecyclerView rvQuotations;

  @NonNull
  public final SwipeRefreshLayout srQuotations;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final ToolbarSearchFiltersView toolbarSearchFilters;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final EmptyStateView vEmptyStateNoQuotation;

  /**
   * A nested binding rather than a view, so the included layout's inner views are reached through
   * this object's own fields.
   */
  @NonNull
  public final EmptyStateNoSearchResultBinding vEmptyStateNoSearchResult;

  @NonNull
  public final FrameLayout vgToolbar;

  @NonNull
  public static FragmentQuotationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuotationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the root get layout params suited to
    // that parent; the attach step is done separately just below.
    View root = inflater.inflate(R.layout.fragment_quotations, parent, false);
    // parent is dereferenced here, so a true attachToParent requires a non-null parent.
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

  private FragmentQuotationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CompanyLogoView clvLogo, @NonNull FloatingActionButton fabCreateQuotation,
      @NonNull LottieAnimationView loading, @NonNull NoLeakRecyclerView rvQuotations,
      @NonNull SwipeRefreshLayout srQuotations, @NonNull CenteredToolbar toolbar,
      @NonNull ToolbarSearchFiltersView toolbarSearchFilters, @NonNull TextView tvError,
      @NonNull EmptyStateView vEmptyStateNoQuotation,
      @NonNull EmptyStateNoSearchResultBinding vEmptyStateNoSearchResult,
      @NonNull FrameLayout vgToolbar) {
    this.rootView = rootView;
    this.clvLogo = clvLogo;
    this.fabCreateQuotation = fabCreateQuotation;
    this.loading = loading;
    this.rvQuotations = rvQuotations;
    this.srQuotations = srQuotations;
    this.toolbar = toolbar;
    this.toolbarSearchFilters = toolbarSearchFilters;
    this.tvError = tvError;
    this.vEmptyStateNoQuotation = vEmptyStateNoQuotation;
    this.vEmptyStateNoSearchResult = vEmptyStateNoSearchResult;
    this.vgToolbar = vgToolbar;
  }

  @NonNull
  public static FragmentQuotationsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and the first failure breaks out with id still set to it; for
    // example, if both toolbar and tvError were absent, the error would name toolbar only.
    missingId: {
      id = R.id.clvLogo;
      CompanyLogoView clvLogo = ViewBindings.findChildViewById(rootView, id);
      if (clvLogo == null) {
        break missingId;
      }

      id = R.id.fabCreateQuotation;
      FloatingActionButton fabCreateQuotation = ViewBindings.findChildViewById(rootView, id);
      if (fabCreateQuotation == null) {
        break missingId;
      }

      id = R.id.loading;
      LottieAnimationView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.rvQuotations;
      NoLeakRecyclerView rvQuotations = ViewBindings.findChildViewById(rootView, id);
      if (rvQuotations == null) {
        break missingId;
      }

      id = R.id.srQuotations;
      SwipeRefreshLayout srQuotations = ViewBindings.findChildViewById(rootView, id);
      if (srQuotations == null) {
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

      id = R.id.vEmptyStateNoQuotation;
      EmptyStateView vEmptyStateNoQuotation = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyStateNoQuotation == null) {
        break missingId;
      }

      id = R.id.vEmptyStateNoSearchResult;
      // Fetched as a plain View because this ID marks the included layout's root; the children
      // inside it are resolved by the nested bind below.
      View vEmptyStateNoSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyStateNoSearchResult == null) {
        break missingId;
      }
      // If the nested bind throws, that exception propagates directly and the missing-ID handler
      // at the end of this method is not used.
      EmptyStateNoSearchResultBinding binding_vEmptyStateNoSearchResult = EmptyStateNoSearchResultBinding.bind(vEmptyStateNoSearchResult);

      id = R.id.vgToolbar;
      FrameLayout vgToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vgToolbar == null) {
        break missingId;
      }

      // Reached only once all eleven lookups succeed; the cast requires the layout's top view to
      // be a ConstraintLayout.
      return new FragmentQuotationsBinding((ConstraintLayout) rootView, clvLogo, fabCreateQuotation,
          loading, rvQuotations, srQuotations, toolbar, toolbarSearchFilters, tvError,
          vEmptyStateNoQuotation, binding_vEmptyStateNoSearchResult, vgToolbar);
    }
    // getResourceName turns the numeric ID into its package:type/name form so the message is
    // readable, e.g. it ends in id/vgToolbar if that view was the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
