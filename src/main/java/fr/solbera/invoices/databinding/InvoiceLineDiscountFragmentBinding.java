/*
 * Wraps one inflated invoice_line_discount_fragment layout, holding a typed reference to each of
 * its sixteen named child views plus the LinearLayout root. Callers either go through inflate,
 * which inflates the layout resource and hands the root to bind, or call bind directly on a view
 * that is already inflated. bind looks up every child id in a fixed order, then either builds the
 * object through the private constructor or throws NullPointerException naming the first id it
 * could not find. The references are final, so each instance stays tied to the one view tree it
 * was built from.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.invoices.R;

/**
 * Implementing ViewBinding lets code that only knows the interface reach the root through getRoot.
 */
public final class InvoiceLineDiscountFragmentBinding implements ViewBinding {
  /**
   * Stays private and is exposed only through getRoot; bind stores the very view it was given,
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is final and set once by the constructor, and bind rejects any null
   * lookup, so callers can use these fields without null checks.
   */
  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final ConstraintLayout discountLine;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final EditText etPercentage;

  @NonNull
  public final EditText etUnitAmount;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvPercentageSymbol;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvUnitAmountCurrency;

  @NonNull
  public final TextView tvVatRate;

  @NonNull
  public final View vSeparator;

  @NonNull
  public final LinearLayout vgAmountAndQuantity;

  @NonNull
  public final LinearLayout vgQuantity;

  /**
   * Private, so bind is the only way to get an instance, and every argument it passes has already
   * been checked for null.
   */
  private InvoiceLineDiscountFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDelete, @NonNull MaterialButton btnSave,
      @NonNull ConstraintLayout discountLine, @NonNull EditText etDescription,
      @NonNull EditText etPercentage, @NonNull EditText etUnitAmount,
      @NonNull CenteredToolbar toolbar, @NonNull TextView tvAmount, @NonNull TextView tvDescription,
      @NonNull TextView tvPercentageSymbol, @NonNull TextView tvQuantity,
      @NonNull TextView tvUnitAmountCurrency, @NonNull TextView tvVatRate, @NonNull View vSeparator,
      @NonNull LinearLayout vgAmountAndQuantity, @NonNull LinearLayout vgQuantity) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.discountLine = discountLine;
    this.etDescription = etDescription;
    this.etPercentage = etPercentage;
    this.etUnitAmount = etUnitAmount;
    this.toolbar = toolbar;
    this.tvAmount = tvAmount;
    this.tvDescription = tvDescription;
    this.tvPercentageSymbol = tvPercentageSymbol;
    this.tvQuantity = tvQuantity;
    this.tvUnitAmountCurrency = tvUnitAmountCurrency;
    this.tvVatRate = tvVatRate;
    this.vSeparator = vSeparator;
    this.vgAmountAndQuantity = vgAmountAndQuantity;
    this.vgQuantity = vgQuantity;
  }

  /**
   * Declares LinearLayout rather than View, a covariant return that the ViewBinding interface
   * allows.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvoiceLineDiscountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-derived layout params and is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvoiceLineDiscountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own root rather than
    // the parent; a given parent only supplies layout params, and attaching is done below.
    View root = inflater.inflate(R.layout.invoice_line_discount_fragment, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach, so if a view is missing the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout that has every id below among its descendants; otherwise the
   * method throws instead of returning.
   */
  @NonNull
  public static InvoiceLineDiscountFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource id.
    int id;
    // Each break leaves this labeled block and skips the return, so the code after the block runs
    // only after a failed lookup; the label can share its name with the String declared later
    // because Java keeps labels and variables in separate namespaces.
    missingId: {
      // Lookups run in this order, and the first null wins: if etPercentage and toolbar were both
      // absent, the message would name etPercentage, since it is checked earlier.
      id = R.id.btnDelete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.discountLine;
      ConstraintLayout discountLine = ViewBindings.findChildViewById(rootView, id);
      if (discountLine == null) {
        break missingId;
      }

      id = R.id.etDescription;
      EditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.etPercentage;
      EditText etPercentage = ViewBindings.findChildViewById(rootView, id);
      if (etPercentage == null) {
        break missingId;
      }

      id = R.id.etUnitAmount;
      EditText etUnitAmount = ViewBindings.findChildViewById(rootView, id);
      if (etUnitAmount == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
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

      id = R.id.tvPercentageSymbol;
      TextView tvPercentageSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentageSymbol == null) {
        break missingId;
      }

      id = R.id.tvQuantity;
      TextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tvUnitAmountCurrency;
      TextView tvUnitAmountCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitAmountCurrency == null) {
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

      id = R.id.vgQuantity;
      LinearLayout vgQuantity = ViewBindings.findChildViewById(rootView, id);
      if (vgQuantity == null) {
        break missingId;
      }

      // This cast only succeeds when the bound root is a LinearLayout; any other root type fails
      // here with ClassCastException, after all the lookups have passed.
      return new InvoiceLineDiscountFragmentBinding((LinearLayout) rootView, btnDelete, btnSave,
          discountLine, etDescription, etPercentage, etUnitAmount, toolbar, tvAmount, tvDescription,
          tvPercentageSymbol, tvQuantity, tvUnitAmountCurrency, tvVatRate, vSeparator,
          vgAmountAndQuantity, vgQuantity);
    }
    // getResourceName turns the int id into a name of the form package:id/entry, so a missing
    // btnSave gives a message ending in id/btnSave.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
