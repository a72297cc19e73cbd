/*
 * Binds the fragment_quotation_filters layout, whose root is a Material CircularRevealFrameLayout,
 * to nine typed child references, several of them selector classes from the fr.solbera.components
 * package. As in the other bindings, both inflate overloads delegate to bind, which checks the IDs
 * in field order and only then casts the root and builds the instance. Nothing here connects the
 * selectors to each other or to the apply button; the type only exposes them.
 */
package fr.solbera.invoices.databinding;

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
import fr.solbera.components.SingleSelector;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.invoices.R;

public final class FragmentQuotationFiltersBinding implements ViewBinding {
  /**
   * getRoot returns this with its concrete type, so callers can use CircularRevealFrameLayout
   * methods without a cast.
   */
  @NonNull
  private final CircularRevealFrameLayout rootView;

  @NonNull
  public final FrameLayout applyLayout;

  @NonNull
  public final Button btnApply;

  /**
   * mslCustomersFilters and mslStatusFilters share the MultiSelectionList type, so only argument
   * order in the constructor call keeps the two apart.
   */
  @NonNull
  public final MultiSelectionList mslCustomersFilters;

  @NonNull
  public final MultiSelectionList mslStatusFilters;

  @NonNull
  public final RangeSelector rsAmountFilter;

  /**
   * A NestedScrollView found below the root, unlike the actions layout, where the NestedScrollView
   * is the root itself.
   */
  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final SingleSelector ssEmissionDateFilter;

  /**
   * Shares the R.id.toolbar name with the detail layout's toolbar; each lookup searches only
   * inside its own binding's root, so the two results do not mix.
   */
  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvError;

  private FragmentQuotationFiltersBinding(@NonNull CircularRevealFrameLayout rootView,
      @NonNull FrameLayout applyLayout, @NonNull Button btnApply,
      @NonNull MultiSelectionList mslCustomersFilters, @NonNull MultiSelectionList mslStatusFilters,
      @NonNull RangeSelector rsAmountFilter, @NonNull NestedScrollView scrollview,
      @NonNull SingleSelector ssEmissionDateFilter, @NonNull CenteredToolbar toolbar,
      @NonNull TextView tvError) {
    this.rootView = rootView;
    this.applyLayout = applyLayout;
    this.btnApply = btnApply;
    this.mslCustomersFilters = mslCustomersFilters;
    this.mslStatusFilters = mslStatusFilters;
    this.rsAmountFilter = rsAmountFilter;
    this.scrollview = scrollview;
    this.ssEmissionDateFilter = ssEmissionDateFilter;
    this.toolbar = toolbar;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public CircularRevealFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuotationFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuotationFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added by addView only when attachToParent is true, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_quotation_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuotationFiltersBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to report its ID.
    int id;
    // A failure names the first absent ID in field order; for example, a layout lacking both
    // scrollview and tvError produces a message naming scrollview only.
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

      id = R.id.mslCustomersFilters;
      MultiSelectionList mslCustomersFilters = ViewBindings.findChildViewById(rootView, id);
      if (mslCustomersFilters == null) {
        break missingId;
      }

      id = R.id.mslStatusFilters;
      MultiSelectionList mslStatusFilters = ViewBindings.findChildViewById(rootView, id);
      if (mslStatusFilters == null) {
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

      id = R.id.ssEmissionDateFilter;
      SingleSelector ssEmissionDateFilter = ViewBindings.findChildViewById(rootView, id);
      if (ssEmissionDateFilter == null) {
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

      // The root cast comes last, so a root of the wrong type surfaces as ClassCastException only
      // after all nine children were found.
      return new FragmentQuotationFiltersBinding((CircularRevealFrameLayout) rootView, applyLayout,
          btnApply, mslCustomersFilters, mslStatusFilters, rsAmountFilter, scrollview,
          ssEmissionDateFilter, toolbar, tvError);
    }
    // id still holds the ID whose lookup returned null, and the exception message carries its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
