/*
 * Turns the fragment_documents layout into one object that holds typed, non-null references to its
 * FrameLayout root and to fourteen child views or nested bindings. Callers either inflate the
 * layout through one of the two inflate overloads or pass an existing view tree to bind. Both
 * paths end in bind, which looks up every id, stops at the first one that is absent, and calls the
 * private constructor only when every id was found. Two of the entries are not views but bindings
 * of included layouts, each built from the view found under its id. Instances keep no state beyond
 * these final references.
 */
package fr.solbera.documents.databinding;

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
import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.components.views.CompanyLogoView;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.documents.R;

public final class FragmentDocumentsBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to FrameLayout; it stays private and is exposed only through
   * getRoot, so callers get the same view the children were searched under.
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
  public final NoLeakRecyclerView rvDocuments;

  @NonNull
  public final SwipeRefreshLayout srDocuments;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final ToolbarSearchFiltersView toolbarSearchFilters;

  @NonNull
  public final TextView tvError;

  /**
   * Holds the binding of an included layout rather than a raw View, so callers reach that layout's
   * children through this field's own fields.
   */
  @NonNull
  public final EmptyStateDocumentsListBinding vEmptyStateNoDocument;

  @NonNull
  public final EmptyStateNoSearchResultBinding vEmptyStateNoSearchResult;

  @NonNull
  public final LinearLayout vgQuickActions;

  @NonNull
  public final FrameLayout vgToolbar;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already passed
   * its null check.
   */
  private FragmentDocumentsBinding(@NonNull FrameLayout rootView, @NonNull CompanyLogoView clvLogo,
      @NonNull ExtendedFloatingActionButton efabTransfer,
      @NonNull FragmentContainerView fcvQuickActions, @NonNull ImageView ivQuickActions,
      @NonNull LottieAnimationView lavQuickActions, @NonNull NoLeakRecyclerView rvDocuments,
      @NonNull SwipeRefreshLayout srDocuments, @NonNull CenteredToolbar toolbar,
      @NonNull ToolbarSearchFiltersView toolbarSearchFilters, @NonNull TextView tvError,
      @NonNull EmptyStateDocumentsListBinding vEmptyStateNoDocument,
      @NonNull EmptyStateNoSearchResultBinding vEmptyStateNoSearchResult,
      @NonNull LinearLayout vgQuickActions, @NonNull FrameLayout vgToolbar) {
    this.rootView = rootView;
    this.clvLogo = clvLogo;
    this.efabTransfer = efabTransfer;
    this.fcvQuickActions = fcvQuickActions;
    this.ivQuickActions = ivQuickActions;
    this.lavQuickActions = lavQuickActions;
    this.rvDocuments = rvDocuments;
    this.srDocuments = srDocuments;
    this.toolbar = toolbar;
    this.toolbarSearchFilters = toolbarSearchFilters;
    this.tvError = tvError;
    this.vEmptyStateNoDocument = vEmptyStateNoDocument;
    this.vEmptyStateNoSearchResult = vEmptyStateNoSearchResult;
    this.vgQuickActions = vgQuickActions;
    this.vgToolbar = vgToolbar;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root takes no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot set to false even when attaching is requested, so the returned
    // view is this layout's root and not the parent; a non-null parent still supplies the root's
    // layout params.
    View root = inflater.inflate(R.layout.fragment_documents, parent, false);
    // Attachment is done by hand after inflation; when attachToParent is true the parent must be
    // non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids in a fixed order, each lookup limited to the views below rootView, and the
   * first null ends the walk, so a layout missing several views reports only the earliest one. For
   * example, if both tvError and vgToolbar were absent, the message would name tvError.
   */
  @NonNull
  public static FragmentDocumentsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.clvLogo;
      CompanyLogoView clvLogo = ViewBindings.findChildViewById(rootView, id);
      if (clvLogo == null) {
        break missingId;
      }

      id = R.id.efabTransfer;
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

      id = R.id.rvDocuments;
      NoLeakRecyclerView rvDocuments = ViewBindings.findChildViewById(rootView, id);
      if (rvDocuments == null) {
        break missingId;
      }

      id = R.id.srDocuments;
      SwipeRefreshLayout srDocuments = ViewBindings.findChildViewById(rootView, id);
      if (srDocuments == null) {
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

      id = R.id.vEmptyStateNoDocument;
      View vEmptyStateNoDocument = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyStateNoDocument == null) {
        break missingId;
      }
      // The view found under this id is the root of an included layout; it is wrapped in its own
      // binding class, and that binding is what gets stored.
      EmptyStateDocumentsListBinding binding_vEmptyStateNoDocument = EmptyStateDocumentsListBinding.bind(vEmptyStateNoDocument);

      id = R.id.vEmptyStateNoSearchResult;
      View vEmptyStateNoSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyStateNoSearchResult == null) {
        break missingId;
      }
      EmptyStateNoSearchResultBinding binding_vEmptyStateNoSearchResult = EmptyStateNoSearchResultBinding.bind(vEmptyStateNoSearchResult);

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

      // The cast requires the layout's root element to be a FrameLayout; a tree with another root
      // type fails here with a ClassCastException, even after all children were found.
      return new FragmentDocumentsBinding((FrameLayout) rootView, clvLogo, efabTransfer,
          fcvQuickActions, ivQuickActions, lavQuickActions, rvDocuments, srDocuments, toolbar,
          toolbarSearchFilters, tvError, binding_vEmptyStateNoDocument,
          binding_vEmptyStateNoSearchResult, vgQuickActions, vgToolbar);
    }
    // Reached only through a break, with id holding the id whose lookup returned null;
    // getResourceName turns it into the package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull promise on the result for every
    // caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
