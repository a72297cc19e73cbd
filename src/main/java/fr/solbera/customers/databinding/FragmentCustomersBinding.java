/*
 * Holds typed references to the views of the customers screen layout, built either by inflating
 * that layout or by binding a view tree that already exists. Both inflate methods create the
 * hierarchy and pass it to bind. bind looks up each required child by ID, wraps the included
 * no-search-result layout in its own binding, and only then constructs the instance. If a required
 * child is absent, bind throws an exception naming the missing resource ID, so a returned binding
 * has every field set.
 */
package fr.solbera.customers.databinding;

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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.solbera.components.ToolbarSearchFiltersView;
import fr.solbera.components.databinding.EmptyStateNoSearchResultBinding;
import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.components.views.CompanyLogoView;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.core.widget.EmptyStateView;
import fr.solbera.customers.R;

public final class FragmentCustomersBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed only through getRoot so callers get the whole
   * tree as one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CompanyLogoView clvLogo;

  @NonNull
  public final FloatingActionButton fabCreateCustomer;

  @NonNull
  public final ConstraintLayout loading;

  @NonNull
  public final NoLeakRecyclerView rvCustomers;

  @NonNull
  public final SwipeRefreshLayout srCustomers;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final ToolbarSearchFiltersView toolbarSearchFilters;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final EmptyStateView vEmptyStateNoCustomer;

  /**
   * Nested binding rather than a view because this ID marks an included layout; its children are
   * reached through this object.
   */
  @NonNull
  public final EmptyStateNoSearchResultBinding vEmptyStateNoSearchResult;

  @NonNull
  public final FrameLayout vgToolbar;

  /**
   * Private so that instances come only from bind, which checks every view before calling this.
   */
  private FragmentCustomersBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull CompanyLogoView clvLogo,
                                   @NonNull FloatingActionButton fabCreateCustomer,
                                   @NonNull ConstraintLayout loading,
                                   @NonNull NoLeakRecyclerView rvCustomers,
                                   @NonNull SwipeRefreshLayout srCustomers,
                                   @NonNull CenteredToolbar toolbar,
                                   @NonNull ToolbarSearchFiltersView toolbarSearchFilters,
                                   @NonNull TextView tvError,
                                   @NonNull EmptyStateView vEmptyStateNoCustomer,
                                   @NonNull EmptyStateNoSearchResultBinding vEmptyStateNoSearchResult,
                                   @NonNull FrameLayout vgToolbar) {
    this.rootView = rootView;
    this.clvLogo = clvLogo;
    this.fabCreateCustomer = fabCreateCustomer;
    this.loading = loading;
    this.rvCustomers = rvCustomers;
    this.srCustomers = srCustomers;
    this.toolbar = toolbar;
    this.toolbarSearchFilters = toolbarSearchFilters;
    this.tvError = tvError;
    this.vEmptyStateNoCustomer = vEmptyStateNoCustomer;
    this.vEmptyStateNoSearchResult = vEmptyStateNoSearchResult;
    this.vgToolbar = vgToolbar;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    // The view to place in a hierarchy; the other fields are all descendants of it.
    return rootView;
  }

  @NonNull
  public static FragmentCustomersBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and the inflated root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view afterwards, so the root is still
    // returned for binding either way. When a parent is given, the inflater uses it to build
    // layout params for the root. If attachToParent is true, parent must be non-null, or addView
    // below fails with a null dereference.
    View root = inflater.inflate(R.layout.fragment_customers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomersBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this labelled block to the error path below; the return at
    // its end runs only once all eleven lookups have succeeded.
    missingId: {
      id = R.id.clvLogo;
      CompanyLogoView clvLogo = ViewBindings.findChildViewById(rootView, id);
      if (clvLogo == null) {
        break missingId;
      }

      id = R.id.fabCreateCustomer;
      FloatingActionButton fabCreateCustomer = ViewBindings.findChildViewById(rootView, id);
      if (fabCreateCustomer == null) {
        break missingId;
      }

      id = R.id.loading;
      ConstraintLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.rvCustomers;
      NoLeakRecyclerView rvCustomers = ViewBindings.findChildViewById(rootView, id);
      if (rvCustomers == null) {
        break missingId;
      }

      id = R.id.srCustomers;
      SwipeRefreshLayout srCustomers = ViewBindings.findChildViewById(rootView, id);
      if (srCustomers == null) {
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

      id = R.id.vEmptyStateNoCustomer;
      EmptyStateView vEmptyStateNoCustomer = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyStateNoCustomer == null) {
        break missingId;
      }

      id = R.id.vEmptyStateNoSearchResult;
      // Looked up as a plain View because it is the root of an included layout and has no specific
      // widget type here.
      View vEmptyStateNoSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyStateNoSearchResult == null) {
        break missingId;
      }
      // Delegates to the included layout's own binding, which performs its own lookups inside that
      // subtree.
      EmptyStateNoSearchResultBinding binding_vEmptyStateNoSearchResult = EmptyStateNoSearchResultBinding.bind(vEmptyStateNoSearchResult);

      id = R.id.vgToolbar;
      FrameLayout vgToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vgToolbar == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a ConstraintLayout; any other root type raises
      // ClassCastException here.
      return new FragmentCustomersBinding((ConstraintLayout) rootView, clvLogo, fabCreateCustomer,
          loading, rvCustomers, srCustomers, toolbar, toolbarSearchFilters, tvError,
          vEmptyStateNoCustomer, binding_vEmptyStateNoSearchResult, vgToolbar);
    }
    // Turns the numeric ID into its resource name so the message identifies the view, for example
    // a missing toolbar reports its full resource name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
