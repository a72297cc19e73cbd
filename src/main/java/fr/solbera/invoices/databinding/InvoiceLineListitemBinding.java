/*
 * Binds the invoice_line_listitem layout, whose root is a ConstraintLayout, to typed fields for
 * eight child views and one nested ViewItemInvoiceDiscountBinding. inflate inflates the layout
 * resource, attaches it on request, and passes the root to bind. bind resolves the ids in a fixed
 * order and throws NullPointerException naming the first one it cannot find, so a returned
 * instance always has every field set.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.invoices.R;

/**
 * The ViewBinding contract is met through getRoot, which returns the ConstraintLayout root.
 */
public final class InvoiceLineListitemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A binding object for the included discount row, not a view; bind creates it from the view
   * found under this id.
   */
  @NonNull
  public final ViewItemInvoiceDiscountBinding discountItem;

  @NonNull
  public final LinearLayout llDiscountItem;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvVatRate;

  @NonNull
  public final View vSeparator;

  @NonNull
  public final LinearLayout vgAmountAndQuantity;

  /**
   * Private constructor, reached only from bind once every reference has been resolved.
   */
  private InvoiceLineListitemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewItemInvoiceDiscountBinding discountItem, @NonNull LinearLayout llDiscountItem,
      @NonNull TextView tvAmount, @NonNull TextView tvDescription, @NonNull TextView tvQuantity,
      @NonNull TextView tvUnit, @NonNull TextView tvVatRate, @NonNull View vSeparator,
      @NonNull LinearLayout vgAmountAndQuantity) {
    this.rootView = rootView;
    this.discountItem = discountItem;
    this.llDiscountItem = llDiscountItem;
    this.tvAmount = tvAmount;
    this.tvDescription = tvDescription;
    this.tvQuantity = tvQuantity;
    this.tvUnit = tvUnit;
    this.tvVatRate = tvVatRate;
    this.vSeparator = vSeparator;
    this.vgAmountAndQuantity = vgAmountAndQuantity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvoiceLineListitemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-derived layout params and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvoiceLineListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns this layout's root; adding to the parent is
    // done separately just below.
    View root = inflater.inflate(R.layout.invoice_line_listitem, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout that has every id below among its descendants, or bind
   * throws.
   */
  @NonNull
  public static InvoiceLineListitemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource id.
    int id;
    // Any break skips the return and lands on the throw after this block; for instance, a missing
    // tvUnit is reported even when tvVatRate, checked later, is also missing.
    missingId: {
      id = R.id.discountItem;
      View discountItem = ViewBindings.findChildViewById(rootView, id);
      if (discountItem == null) {
        break missingId;
      }
      // The nested binding is created right after its view is found, ahead of the remaining
      // lookups.
      ViewItemInvoiceDiscountBinding binding_discountItem =
          ViewItemInvoiceDiscountBinding.bind(discountItem);

      id = R.id.llDiscountItem;
      LinearLayout llDiscountItem = ViewBindings.findChildViewById(rootView, id);
      if (llDiscountItem == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvQuantity;
      TextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tvVatRate;
      TextView tvVatRate = ViewBindings.findChildViewById(rootView, id);
      if (tvVatRate == null) {
        break missingId;
      }

      id = R.id.vSeparator;
      View vSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator == null) {
        break missingId;
      }

      id = R.id.vgAmountAndQuantity;
      LinearLayout vgAmountAndQuantity = ViewBindings.findChildViewById(rootView, id);
      if (vgAmountAndQuantity == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, otherwise it throws
      // ClassCastException after all the lookups have passed.
      return new InvoiceLineListitemBinding((ConstraintLayout) rootView, binding_discountItem,
          llDiscountItem, tvAmount, tvDescription, tvQuantity, tvUnit, tvVatRate, vSeparator,
          vgAmountAndQuantity);
    }
    // Turns the failing int id into a name of the form package:id/entry for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
