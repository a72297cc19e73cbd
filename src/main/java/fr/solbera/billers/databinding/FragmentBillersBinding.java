/*
 * Holds typed references to the views of the billers screen, whose layout root is a
 * CoordinatorLayout. Both inflate overloads inflate the layout and end in bind; callers may also
 * call bind directly on a view that is already inflated. bind looks up each required child by id,
 * wraps the included empty-state view in its own binding, and throws if any child is absent, so
 * every instance it returns has all fields set.
 */
package fr.solbera.billers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.billers.R;
import fr.solbera.components.ToolbarSearchView;
import fr.solbera.components.databinding.EmptyStateNoSearchResultBinding;
import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.core.navigation.CenteredToolbar;

public final class FragmentBillersBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it with its CoordinatorLayout type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout btnSecuredConnection;

  @NonNull
  public final ImageView ivDocumentsSync;

  @NonNull
  public final NoLeakRecyclerView rvBillers;

  @NonNull
  public final ToolbarSearchView searchToolbar;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final View vBottomFading;

  /**
   * A nested binding rather than a raw view, so callers reach the included layout's children
   * through its own fields.
   */
  @NonNull
  public final EmptyStateNoSearchResultBinding vEmptyStateNoSearchResult;

  @NonNull
  public final View vTopFading;

  /**
   * Private, so bind is the only path that builds an instance, and it passes only views it has
   * found.
   */
  private FragmentBillersBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout btnSecuredConnection, @NonNull ImageView ivDocumentsSync,
      @NonNull NoLeakRecyclerView rvBillers, @NonNull ToolbarSearchView searchToolbar,
      @NonNull CenteredToolbar toolbar, @NonNull TextView tvError, @NonNull View vBottomFading,
      @NonNull EmptyStateNoSearchResultBinding vEmptyStateNoSearchResult,
      @NonNull View vTopFading) {
    this.rootView = rootView;
    this.btnSecuredConnection = btnSecuredConnection;
    this.ivDocumentsSync = ivDocumentsSync;
    this.rvBillers = rvBillers;
    this.searchToolbar = searchToolbar;
    this.toolbar = toolbar;
    this.tvError = tvError;
    this.vBottomFading = vBottomFading;
    this.vEmptyStateNoSearchResult = vEmptyStateNoSearchResult;
    this.vTopFading = vTopFading;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBillersBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no parent to turn them into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, because passing true would make inflate return the
    // parent instead of the layout root; attaching is done by hand on the next line.
    View root = inflater.inflate(R.layout.fragment_billers, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBillersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order of lookups decides which id is reported: if tvError and vTopFading are both
    // missing, the error names tvError.
    missingId: {
      id = R.id.btnSecuredConnection;
      LinearLayout btnSecuredConnection = ViewBindings.findChildViewById(rootView, id);
      if (btnSecuredConnection == null) {
        break missingId;
      }

      id = R.id.ivDocumentsSync;
      ImageView ivDocumentsSync = ViewBindings.findChildViewById(rootView, id);
      if (ivDocumentsSync == null) {
        break missingId;
      }

      id = R.id.rvBillers;
      NoLeakRecyclerView rvBillers = ViewBindings.findChildViewById(rootView, id);
      if (rvBillers == null) {
        break missingId;
      }

      id = R.id.searchToolbar;
      ToolbarSearchView searchToolbar = ViewBindings.findChildViewById(rootView, id);
      if (searchToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.vBottomFading;
      View vBottomFading = ViewBindings.findChildViewById(rootView, id);
      if (vBottomFading == null) {
        break missingId;
      }

      id = R.id.vEmptyStateNoSearchResult;
      View vEmptyStateNoSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyStateNoSearchResult == null) {
        break missingId;
      }
      // Runs only after the container is found, and it can throw in turn for a missing child of
      // the included layout.
      EmptyStateNoSearchResultBinding binding_vEmptyStateNoSearchResult = EmptyStateNoSearchResultBinding.bind(vEmptyStateNoSearchResult);

      id = R.id.vTopFading;
      View vTopFading = ViewBindings.findChildViewById(rootView, id);
      if (vTopFading == null) {
        break missingId;
      }

      // The cast requires the root to be a CoordinatorLayout, otherwise it throws
      // ClassCastException.
      return new FragmentBillersBinding((CoordinatorLayout) rootView, btnSecuredConnection,
          ivDocumentsSync, rvBillers, searchToolbar, toolbar, tvError, vBottomFading,
          binding_vEmptyStateNoSearchResult, vTopFading);
    }
    // Turns the numeric id into its full resource name, in "package:type/entry" form, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
