/*
 * Gives typed, non-null access to the views of one inflated layout: two buttons, a list, a search
 * bar, two toolbars inside a container, and two empty-state areas. Both inflate overloads end in
 * bind, and bind can also take a root that was inflated elsewhere. bind looks up each required
 * child by id in a fixed order and throws at the first absent one, so a returned instance has
 * every field set. The references are fixed in the constructor and the binding keeps no other
 * state.
 */
package fr.solbera.wallettransfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.ToolbarSearchView;
import fr.solbera.components.databinding.EmptyStateNoSearchResultBinding;
import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.wallettransfer.R;

public final class FragmentBeneficiariesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAddBeneficiary;

  @NonNull
  public final Button btnNoBeneficiary;

  @NonNull
  public final LinearLayout emptyStateNoBeneficiariesLayout;

  @NonNull
  public final NoLeakRecyclerView rvBeneficiaries;

  @NonNull
  public final ToolbarSearchView searchToolbar;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final FrameLayout toolbarsLayout;

  /**
   * Not a view but the binding of a nested layout, so that layout's own children are reached
   * through this object.
   */
  @NonNull
  public final EmptyStateNoSearchResultBinding vEmptyStateNoSearchResult;

  private FragmentBeneficiariesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAddBeneficiary, @NonNull Button btnNoBeneficiary,
      @NonNull LinearLayout emptyStateNoBeneficiariesLayout,
      @NonNull NoLeakRecyclerView rvBeneficiaries, @NonNull ToolbarSearchView searchToolbar,
      @NonNull CenteredToolbar toolbar, @NonNull FrameLayout toolbarsLayout,
      @NonNull EmptyStateNoSearchResultBinding vEmptyStateNoSearchResult) {
    this.rootView = rootView;
    this.btnAddBeneficiary = btnAddBeneficiary;
    this.btnNoBeneficiary = btnNoBeneficiary;
    this.emptyStateNoBeneficiariesLayout = emptyStateNoBeneficiariesLayout;
    this.rvBeneficiaries = rvBeneficiaries;
    this.searchToolbar = searchToolbar;
    this.toolbar = toolbar;
    this.toolbarsLayout = toolbarsLayout;
    this.vEmptyStateNoSearchResult = vEmptyStateNoSearchResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBeneficiariesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBeneficiariesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the returned root is the layout itself and not
    // the parent; passing parent still lets the inflater build layout params for it.
    View root = inflater.inflate(R.layout.fragment_beneficiaries, parent, false);
    if (attachToParent) {
      // Attaching is done by hand here, so parent must be non-null whenever attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBeneficiariesBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.btnAddBeneficiary;
      Button btnAddBeneficiary = ViewBindings.findChildViewById(rootView, id);
      if (btnAddBeneficiary == null) {
        break missingId;
      }

      id = R.id.btnNoBeneficiary;
      Button btnNoBeneficiary = ViewBindings.findChildViewById(rootView, id);
      if (btnNoBeneficiary == null) {
        break missingId;
      }

      id = R.id.emptyStateNoBeneficiariesLayout;
      LinearLayout emptyStateNoBeneficiariesLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateNoBeneficiariesLayout == null) {
        break missingId;
      }

      id = R.id.rvBeneficiaries;
      NoLeakRecyclerView rvBeneficiaries = ViewBindings.findChildViewById(rootView, id);
      if (rvBeneficiaries == null) {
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

      id = R.id.toolbarsLayout;
      FrameLayout toolbarsLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarsLayout == null) {
        break missingId;
      }

      id = R.id.vEmptyStateNoSearchResult;
      // Looked up as a plain View because the nested binding, not this class, knows the types of
      // its children.
      View vEmptyStateNoSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyStateNoSearchResult == null) {
        break missingId;
      }
      EmptyStateNoSearchResultBinding binding__vEmptyStateNoSearchResult = EmptyStateNoSearchResultBinding.bind(vEmptyStateNoSearchResult);

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after every child lookup has passed.
      return new FragmentBeneficiariesBinding((ConstraintLayout) rootView, btnAddBeneficiary,
          btnNoBeneficiary, emptyStateNoBeneficiariesLayout, rvBeneficiaries, searchToolbar, toolbar,
          toolbarsLayout, binding__vEmptyStateNoSearchResult);
    }
    // Reached only through a break, with id holding the failed lookup: if every view up to toolbar
    // exists but toolbarsLayout is absent, id is R.id.toolbarsLayout and its resource name ends in
    // id/toolbarsLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
