/*
 * Turns the fragment_documents_filters layout into an object holding typed references to its
 * CircularRevealFrameLayout root and eleven child views. Both inflate overloads lead into bind,
 * which resolves each id in turn and throws on the first one that is absent. As a result, a
 * constructed instance never carries a null field. The references are final and are set once by
 * the private constructor.
 */
package fr.solbera.documents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.circularreveal.CircularRevealFrameLayout;

import fr.solbera.components.MultiSelectionList;
import fr.solbera.components.RangeSelector;
import fr.solbera.components.SingleSelectionListTitled;
import fr.solbera.components.SingleSelector;
import fr.solbera.components.ThreeChoiceSelector;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.documents.R;

public final class FragmentDocumentsFiltersBinding implements ViewBinding {
  /**
   * Returned by getRoot with the CircularRevealFrameLayout type, which is the type bind casts the
   * incoming view to.
   */
  @NonNull
  private final CircularRevealFrameLayout rootView;

  @NonNull
  public final FrameLayout applyLayout;

  @NonNull
  public final Button btnApply;

  /**
   * mslBillersFilters and mslTagsFilters share the MultiSelectionList type, so only their ids tell
   * them apart during lookup.
   */
  @NonNull
  public final MultiSelectionList mslBillersFilters;

  @NonNull
  public final MultiSelectionList mslTagsFilters;

  @NonNull
  public final RangeSelector rsAmountFilter;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final SingleSelector ssDateFilter;

  @NonNull
  public final SingleSelectionListTitled ssltSortTypeFilter;

  @NonNull
  public final ThreeChoiceSelector tcsMatchTypesFilters;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvError;

  /**
   * Reachable only from bind, after every argument passed its null check.
   */
  private FragmentDocumentsFiltersBinding(@NonNull CircularRevealFrameLayout rootView,
      @NonNull FrameLayout applyLayout, @NonNull Button btnApply,
      @NonNull MultiSelectionList mslBillersFilters, @NonNull MultiSelectionList mslTagsFilters,
      @NonNull RangeSelector rsAmountFilter, @NonNull NestedScrollView scrollview,
      @NonNull SingleSelector ssDateFilter, @NonNull SingleSelectionListTitled ssltSortTypeFilter,
      @NonNull ThreeChoiceSelector tcsMatchTypesFilters, @NonNull CenteredToolbar toolbar,
      @NonNull TextView tvError) {
    this.rootView = rootView;
    this.applyLayout = applyLayout;
    this.btnApply = btnApply;
    this.mslBillersFilters = mslBillersFilters;
    this.mslTagsFilters = mslTagsFilters;
    this.rsAmountFilter = rsAmountFilter;
    this.scrollview = scrollview;
    this.ssDateFilter = ssDateFilter;
    this.ssltSortTypeFilter = ssltSortTypeFilter;
    this.tcsMatchTypesFilters = tcsMatchTypesFilters;
    this.toolbar = toolbar;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public CircularRevealFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentsFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentsFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is this layout's root; a given parent only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_documents_filters, parent, false);
    // If attachToParent is true but parent is null, addView is called on null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentsFiltersBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.applyLayout;
      FrameLayout applyLayout = ViewBindings.findChildViewById(rootView, id);
      if (applyLayout == null) {
        break missingId;
      }

      id = R.id.btnApply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.mslBillersFilters;
      MultiSelectionList mslBillersFilters = ViewBindings.findChildViewById(rootView, id);
      if (mslBillersFilters == null) {
        break missingId;
      }

      id = R.id.mslTagsFilters;
      MultiSelectionList mslTagsFilters = ViewBindings.findChildViewById(rootView, id);
      if (mslTagsFilters == null) {
        break missingId;
      }

      id = R.id.rsAmountFilter;
      RangeSelector rsAmountFilter = ViewBindings.findChildViewById(rootView, id);
      if (rsAmountFilter == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.ssDateFilter;
      SingleSelector ssDateFilter = ViewBindings.findChildViewById(rootView, id);
      if (ssDateFilter == null) {
        break missingId;
      }

      id = R.id.ssltSortTypeFilter;
      SingleSelectionListTitled ssltSortTypeFilter = ViewBindings.findChildViewById(rootView, id);
      if (ssltSortTypeFilter == null) {
        break missingId;
      }

      id = R.id.tcsMatchTypesFilters;
      ThreeChoiceSelector tcsMatchTypesFilters = ViewBindings.findChildViewById(rootView, id);
      if (tcsMatchTypesFilters == null) {
        break missingId;
      }

      // The toolbar id is also used by the other layouts, but each lookup only searches below this
      // rootView, so only this layout's toolbar can match.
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

      // Throws a ClassCastException if the root element is not a CircularRevealFrameLayout, even
      // when all eleven children were found.
      return new FragmentDocumentsFiltersBinding((CircularRevealFrameLayout) rootView, applyLayout,
          btnApply, mslBillersFilters, mslTagsFilters, rsAmountFilter, scrollview, ssDateFilter,
          ssltSortTypeFilter, tcsMatchTypesFilters, toolbar, tvError);
    }
    // Execution reaches this point only via a break out of the labelled block; the id left in id
    // becomes its full resource name in the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
