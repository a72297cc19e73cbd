/*
 * Binds the customer list item, a ConstraintLayout holding one TextView, and exposes the root
 * twice: through getRoot and through the public field root, which hold the same object. inflate
 * delegates to bind, which checks the single name lookup.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.invoices.R;

public final class ListitemInvoiceCustomerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public static ListitemInvoiceCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemInvoiceCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_invoice_customer, parent, false);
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

  private ListitemInvoiceCustomerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView name, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.name = name;
    this.root = root;
  }

  @NonNull
  public static ListitemInvoiceCustomerBinding bind(@NonNull View rootView) {
    // Set before each lookup so the failure branch below can report which view was missing.
    int id;
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // No search is needed for root because it is rootView itself; the cast throws
      // ClassCastException for any other root type.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new ListitemInvoiceCustomerBinding((ConstraintLayout) rootView, name, root);
    }
    // Only the name lookup can break out of the block, so this message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
