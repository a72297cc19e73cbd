/*
 * Binds the add-customer list item: an ImageView and a TextView under a ConstraintLayout root. The
 * inflate overloads create the view and delegate to bind, which resolves addButton then addLabel
 * by id and builds the binding only when both are found.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.invoices.R;

public final class ListitemInvoiceAddCustomerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addButton;

  @NonNull
  public final TextView addLabel;

  @NonNull
  public static ListitemInvoiceAddCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemInvoiceAddCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent; with false, parent only supplies layout
    // params and may be null.
    View root = inflater.inflate(R.layout.listitem_invoice_add_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ListitemInvoiceAddCustomerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addButton, @NonNull TextView addLabel) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.addLabel = addLabel;
  }

  @NonNull
  public static ListitemInvoiceAddCustomerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view is reported by name.
    int id;
    missingId: {
      id = R.id.addButton;
      ImageView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.addLabel;
      TextView addLabel = ViewBindings.findChildViewById(rootView, id);
      if (addLabel == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a root that is not a ConstraintLayout fails
      // with ClassCastException rather than the missing-view message.
      return new ListitemInvoiceAddCustomerBinding((ConstraintLayout) rootView, addButton, addLabel);
    }
    // id still names the failed lookup: a layout lacking addLabel but having addButton reports
    // addLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
