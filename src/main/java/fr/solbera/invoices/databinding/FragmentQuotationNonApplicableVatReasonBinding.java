/*
 * Holds typed references to the recycler list and toolbar of the non-applicable VAT reason layout,
 * whose top view is a LinearLayout. Both inflate overloads end in bind, which looks up each
 * required child and either builds the object or throws naming the first missing ID.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.invoices.R;

public final class FragmentQuotationNonApplicableVatReasonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoLeakRecyclerView rvVatTypes;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public static FragmentQuotationNonApplicableVatReasonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuotationNonApplicableVatReasonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from it;
    // attaching happens separately below, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_quotation_non_applicable_vat_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private FragmentQuotationNonApplicableVatReasonBinding(@NonNull LinearLayout rootView,
      @NonNull NoLeakRecyclerView rvVatTypes, @NonNull CenteredToolbar toolbar) {
    this.rootView = rootView;
    this.rvVatTypes = rvVatTypes;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentQuotationNonApplicableVatReasonBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it holding the ID that was not found,
    // for the message after the block.
    missingId: {
      id = R.id.rvVatTypes;
      NoLeakRecyclerView rvVatTypes = ViewBindings.findChildViewById(rootView, id);
      if (rvVatTypes == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast requires the layout's top view to be a
      // LinearLayout.
      return new FragmentQuotationNonApplicableVatReasonBinding((LinearLayout) rootView, rvVatTypes,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
