/*
 * Gives typed access to the five required children of the fragment_report_filters layout. The
 * inflate overloads build the view tree and hand its root to bind. bind checks the children one by
 * one and returns an object holding all of them, or throws naming the first one it could not find.
 * Unlike FragmentReportBinding, no nested binding is built here.
 */
package fr.solbera.report.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.MultiSelectionList;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.report.R;

public final class FragmentReportFiltersBinding implements ViewBinding {
  /**
   * Reached only through getRoot. bind casts the root to ConstraintLayout, so a layout whose root
   * is another class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout applyLayout;

  @NonNull
  public final Button btnApplyFilters;

  @NonNull
  public final MultiSelectionList mslFilters;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final CenteredToolbar toolbar;

  private FragmentReportFiltersBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout applyLayout, @NonNull Button btnApplyFilters,
      @NonNull MultiSelectionList mslFilters, @NonNull NestedScrollView scrollview,
      @NonNull CenteredToolbar toolbar) {
    this.rootView = rootView;
    this.applyLayout = applyLayout;
    this.btnApplyFilters = btnApplyFilters;
    this.mslFilters = mslFilters;
    this.scrollview = scrollview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is inflated without container layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the returned view is the layout root, not the parent.
    // Attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_report_filters, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportFiltersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block exits early on the first null lookup, leaving id set to that view's ID.
    // Only a full pass reaches the return.
    missingId: {
      id = R.id.applyLayout;
      FrameLayout applyLayout = ViewBindings.findChildViewById(rootView, id);
      if (applyLayout == null) {
        break missingId;
      }

      id = R.id.btnApplyFilters;
      Button btnApplyFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyFilters == null) {
        break missingId;
      }

      id = R.id.mslFilters;
      MultiSelectionList mslFilters = ViewBindings.findChildViewById(rootView, id);
      if (mslFilters == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All five children were found non-null by this point, so every field of the new object is
      // set.
      return new FragmentReportFiltersBinding((ConstraintLayout) rootView, applyLayout,
          btnApplyFilters, mslFilters, scrollview, toolbar);
    }
    // Example: if only mslFilters is missing, id equals R.id.mslFilters and the exception message
    // ends with its resource name in package:id/mslFilters form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
