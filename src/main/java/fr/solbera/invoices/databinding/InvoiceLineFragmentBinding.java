/*
 * Binds the invoice_line_fragment layout: it resolves nineteen child views plus one nested binding
 * under a LinearLayout root and keeps them as final fields. inflate inflates the layout,
 * optionally adds it to a parent, and delegates to bind. bind checks the ids one by one in a fixed
 * order and throws NullPointerException with the resource name of the first one that is absent.
 * The discountItem entry differs from the rest: its view is found like the others, but it is
 * stored as a ViewItemInvoiceDiscountBinding, so callers reach that included row's children
 * through a second binding object.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.invoices.R;

/**
 * Exposes the views through the ViewBinding interface, whose getRoot is overridden here.
 */
public final class InvoiceLineFragmentBinding implements ViewBinding {
  /**
   * The root view passed to bind, cast to LinearLayout; code outside the class reads it only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * All public fields are final and non-null once the constructor returns, because bind returns
   * only after every lookup succeeds.
   */
  @NonNull
  public final Barrier barrierAmounts;

  @NonNull
  public final MaterialButton btnDeleteLine;

  @NonNull
  public final MaterialButton btnSave;

  /**
   * Holds a binding object rather than a view; it is built in bind from the view found under the
   * discountItem id.
   */
  @NonNull
  public final ViewItemInvoiceDiscountBinding discountItem;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final EditText etQuantity;

  @NonNull
  public final EditText etUnitAmount;

  /**
   * The type is TextView, so the layout view with this id must be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView etUnitAmountCurrency;

  @NonNull
  public final LinearLayout llDiscountItem;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvAmountExcludingTaxes;

  @NonNull
  public final TextView tvAmountIncludingTaxes;

  @NonNull
  public final TextView tvAmountIncludingTaxesLabel;

  @NonNull
  public final TextView tvLineCategory;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvVatAmount;

  @NonNull
  public final TextView tvVatPicker;

  @NonNull
  public final View vAmountIncludingTaxesBackground;

  @NonNull
  public final LinearLayout vgQuantity;

  @NonNull
  public final LinearLayout vgUnit;

  /**
   * Only bind calls this constructor, and it does so only once every view and the nested binding
   * are in hand.
   */
  private InvoiceLineFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Barrier barrierAmounts, @NonNull MaterialButton btnDeleteLine,
      @NonNull MaterialButton btnSave, @NonNull ViewItemInvoiceDiscountBinding discountItem,
      @NonNull EditText etDescription, @NonNull EditText etQuantity, @NonNull EditText etUnitAmount,
      @NonNull TextView etUnitAmountCurrency, @NonNull LinearLayout llDiscountItem,
      @NonNull CenteredToolbar toolbar, @NonNull TextView tvAmountExcludingTaxes,
      @NonNull TextView tvAmountIncludingTaxes, @NonNull TextView tvAmountIncludingTaxesLabel,
      @NonNull TextView tvLineCategory, @NonNull TextView tvUnit, @NonNull TextView tvVatAmount,
      @NonNull TextView tvVatPicker, @NonNull View vAmountIncludingTaxesBackground,
      @NonNull LinearLayout vgQuantity, @NonNull LinearLayout vgUnit) {
    this.rootView = rootView;
    this.barrierAmounts = barrierAmounts;
    this.btnDeleteLine = btnDeleteLine;
    this.btnSave = btnSave;
    this.discountItem = discountItem;
    this.etDescription = etDescription;
    this.etQuantity = etQuantity;
    this.etUnitAmount = etUnitAmount;
    this.etUnitAmountCurrency = etUnitAmountCurrency;
    this.llDiscountItem = llDiscountItem;
    this.toolbar = toolbar;
    this.tvAmountExcludingTaxes = tvAmountExcludingTaxes;
    this.tvAmountIncludingTaxes = tvAmountIncludingTaxes;
    this.tvAmountIncludingTaxesLabel = tvAmountIncludingTaxesLabel;
    this.tvLineCategory = tvLineCategory;
    this.tvUnit = tvUnit;
    this.tvVatAmount = tvVatAmount;
    this.tvVatPicker = tvVatPicker;
    this.vAmountIncludingTaxesBackground = vAmountIncludingTaxesBackground;
    this.vgQuantity = vgQuantity;
    this.vgUnit = vgUnit;
  }

  /**
   * Hands back the stored root, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvoiceLineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: no layout params come from a container, and the root is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvoiceLineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so that the call returns the inflated root itself; the
    // parent, when given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.invoice_line_fragment, parent, false);
    // With attachToParent set, parent must not be null, because addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so a lookup failure leaves the new root already inside the parent.
    return bind(root);
  }

  /**
   * Throws unless rootView is a LinearLayout that has every id below among its descendants.
   */
  @NonNull
  public static InvoiceLineFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource id.
    int id;
    // A break from any check below skips the return at the end of this block and falls through to
    // the throw; labels and local variables use separate namespaces, so the later String can reuse
    // the name.
    missingId: {
      // Checked in a fixed order, so only the first absent id is reported: with both
      // barrierAmounts and vgUnit missing, the error names barrierAmounts.
      id = R.id.barrierAmounts;
      Barrier barrierAmounts = ViewBindings.findChildViewById(rootView, id);
      if (barrierAmounts == null) {
        break missingId;
      }

      id = R.id.btnDeleteLine;
      MaterialButton btnDeleteLine = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteLine == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.discountItem;
      // Looked up as a plain View, because the only thing done with it is to pass it to the nested
      // binding's bind below.
      View discountItem = ViewBindings.findChildViewById(rootView, id);
      if (discountItem == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before the remaining ids are
      // checked.
      ViewItemInvoiceDiscountBinding binding_discountItem =
          ViewItemInvoiceDiscountBinding.bind(discountItem);

      id = R.id.etDescription;
      EditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.etQuantity;
      EditText etQuantity = ViewBindings.findChildViewById(rootView, id);
      if (etQuantity == null) {
        break missingId;
      }

      id = R.id.etUnitAmount;
      EditText etUnitAmount = ViewBindings.findChildViewById(rootView, id);
      if (etUnitAmount == null) {
        break missingId;
      }

      id = R.id.etUnitAmountCurrency;
      TextView etUnitAmountCurrency = ViewBindings.findChildViewById(rootView, id);
      if (etUnitAmountCurrency == null) {
        break missingId;
      }

      id = R.id.llDiscountItem;
      LinearLayout llDiscountItem = ViewBindings.findChildViewById(rootView, id);
      if (llDiscountItem == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAmountExcludingTaxes;
      TextView tvAmountExcludingTaxes = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountExcludingTaxes == null) {
        break missingId;
      }

      id = R.id.tvAmountIncludingTaxes;
      TextView tvAmountIncludingTaxes = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountIncludingTaxes == null) {
        break missingId;
      }

      id = R.id.tvAmountIncludingTaxesLabel;
      TextView tvAmountIncludingTaxesLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountIncludingTaxesLabel == null) {
        break missingId;
      }

      id = R.id.tvLineCategory;
      TextView tvLineCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvLineCategory == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tvVatAmount;
      TextView tvVatAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvVatAmount == null) {
        break missingId;
      }

      id = R.id.tvVatPicker;
      TextView tvVatPicker = ViewBindings.findChildViewById(rootView, id);
      if (tvVatPicker == null) {
        break missingId;
      }

      id = R.id.vAmountIncludingTaxesBackground;
      View vAmountIncludingTaxesBackground = ViewBindings.findChildViewById(rootView, id);
      if (vAmountIncludingTaxesBackground == null) {
        break missingId;
      }

      id = R.id.vgQuantity;
      LinearLayout vgQuantity = ViewBindings.findChildViewById(rootView, id);
      if (vgQuantity == null) {
        break missingId;
      }

      id = R.id.vgUnit;
      LinearLayout vgUnit = ViewBindings.findChildViewById(rootView, id);
      if (vgUnit == null) {
        break missingId;
      }

      // Fails with ClassCastException when the root is not a LinearLayout, even though every child
      // lookup succeeded.
      return new InvoiceLineFragmentBinding((LinearLayout) rootView, barrierAmounts, btnDeleteLine,
          btnSave, binding_discountItem, etDescription, etQuantity, etUnitAmount,
          etUnitAmountCurrency, llDiscountItem, toolbar, tvAmountExcludingTaxes,
          tvAmountIncludingTaxes, tvAmountIncludingTaxesLabel, tvLineCategory, tvUnit, tvVatAmount,
          tvVatPicker, vAmountIncludingTaxesBackground, vgQuantity, vgUnit);
    }
    // Converts the failing int id into a readable resource name, for example package:id/vgUnit
    // when vgUnit is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
