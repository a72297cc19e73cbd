/*
 * Binds the views of the VAT dashboard fragment layout into typed, final references, so callers
 * reach them without repeated lookups. Both inflate methods end in bind, and bind can also be
 * called on a view that was already inflated. bind resolves twelve required child ids in a fixed
 * order. It reaches the private constructor only when all of them are found, so a built binding
 * never holds a null view. The view under vEmptyStateNoSearchResult is wrapped in its own
 * EmptyStateNoSearchResultBinding rather than kept as a plain view.
 */
package fr.solbera.dashboards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.ToolbarSearchView;
import fr.solbera.components.databinding.EmptyStateNoSearchResultBinding;
import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.dashboards.R;

public final class FragmentDashboardVatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTotalVatInfo;

  @NonNull
  public final NoLeakRecyclerView rvVats;

  @NonNull
  public final ToolbarSearchView searchToolbar;

  @NonNull
  public final SwipeRefreshLayout srVats;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final FrameLayout toolbarsLayout;

  @NonNull
  public final TextView tvEmptyStateNoVat;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvTotalVat;

  @NonNull
  public final TextView tvTotalVatAmount;

  @NonNull
  public final EmptyStateNoSearchResultBinding vEmptyStateNoSearchResult;

  @NonNull
  public final ConstraintLayout vgContent;

  private FragmentDashboardVatsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTotalVatInfo, @NonNull NoLeakRecyclerView rvVats,
      @NonNull ToolbarSearchView searchToolbar, @NonNull SwipeRefreshLayout srVats,
      @NonNull CenteredToolbar toolbar, @NonNull FrameLayout toolbarsLayout,
      @NonNull TextView tvEmptyStateNoVat, @NonNull TextView tvError, @NonNull TextView tvTotalVat,
      @NonNull TextView tvTotalVatAmount, @NonNull EmptyStateNoSearchResultBinding vEmptyStateNoSearchResult,
      @NonNull ConstraintLayout vgContent) {
    this.rootView = rootView;
    this.ivTotalVatInfo = ivTotalVatInfo;
    this.rvVats = rvVats;
    this.searchToolbar = searchToolbar;
    this.srVats = srVats;
    this.toolbar = toolbar;
    this.toolbarsLayout = toolbarsLayout;
    this.tvEmptyStateNoVat = tvEmptyStateNoVat;
    this.tvError = tvError;
    this.tvTotalVat = tvTotalVat;
    this.tvTotalVatAmount = tvTotalVatAmount;
    this.vEmptyStateNoSearchResult = vEmptyStateNoSearchResult;
    this.vgContent = vgContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardVatsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout parameters are not resolved against any container,
    // and the caller must attach the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardVatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root for bind
    // rather than the parent; a non-null parent is still used to build the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_dashboard_vats, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardVatsBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so when a break leaves the block it names exactly the first
    // view that was not found.
    int id;
    // Any break out of this labeled block skips the return and falls through to the exception
    // below; only a pass in which every lookup succeeds reaches the constructor.
    missingId: {
      id = R.id.ivTotalVatInfo;
      // findChildViewById searches below rootView, not rootView itself, and returns null when no
      // view carries the id.
      ImageView ivTotalVatInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivTotalVatInfo == null) {
        break missingId;
      }

      id = R.id.rvVats;
      NoLeakRecyclerView rvVats = ViewBindings.findChildViewById(rootView, id);
      if (rvVats == null) {
        break missingId;
      }

      id = R.id.searchToolbar;
      ToolbarSearchView searchToolbar = ViewBindings.findChildViewById(rootView, id);
      if (searchToolbar == null) {
        break missingId;
      }

      id = R.id.srVats;
      SwipeRefreshLayout srVats = ViewBindings.findChildViewById(rootView, id);
      if (srVats == null) {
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

      id = R.id.tvEmptyStateNoVat;
      TextView tvEmptyStateNoVat = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyStateNoVat == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvTotalVat;
      TextView tvTotalVat = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalVat == null) {
        break missingId;
      }

      id = R.id.tvTotalVatAmount;
      TextView tvTotalVatAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalVatAmount == null) {
        break missingId;
      }

      id = R.id.vEmptyStateNoSearchResult;
      View vEmptyStateNoSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyStateNoSearchResult == null) {
        break missingId;
      }
      // Binding the nested layout here also checks that layout's own required views; if one of
      // them is missing, that binding raises its own error instead of the one below.
      EmptyStateNoSearchResultBinding binding_vEmptyStateNoSearchResult = EmptyStateNoSearchResultBinding.bind(vEmptyStateNoSearchResult);

      id = R.id.vgContent;
      ConstraintLayout vgContent = ViewBindings.findChildViewById(rootView, id);
      if (vgContent == null) {
        break missingId;
      }

      return new FragmentDashboardVatsBinding((ConstraintLayout) rootView, ivTotalVatInfo, rvVats,
          searchToolbar, srVats, toolbar, toolbarsLayout, tvEmptyStateNoVat, tvError, tvTotalVat,
          tvTotalVatAmount, binding_vEmptyStateNoSearchResult, vgContent);
    }
    // Turns the numeric id into its full resource name, so a layout lacking tvError gives the
    // message "Missing required view with ID: <package>:id/tvError".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
