/*
 * Holds typed references to the views of one discount row built from the
 * view_item_invoice_discount layout, so callers reach the amount, description, percentage and
 * separator views without looking them up by id. Callers either inflate the layout through one of
 * the two inflate methods, which both end in bind, or pass an existing root view straight to bind.
 * bind checks each required child in a fixed order and throws on the first one it cannot find.
 * Otherwise it builds an immutable holder whose fields all point into that single view tree.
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

public final class ViewItemInvoiceDiscountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root view: bind casts the root to ConstraintLayout for both this field and
   * rootView.
   */
  @NonNull
  public final ConstraintLayout discountContent;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvPercentage;

  @NonNull
  public final View vSeparator;

  private ViewItemInvoiceDiscountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout discountContent, @NonNull TextView tvAmount,
      @NonNull TextView tvDescription, @NonNull TextView tvPercentage, @NonNull View vSeparator) {
    this.rootView = rootView;
    this.discountContent = discountContent;
    this.tvAmount = tvAmount;
    this.tvDescription = tvDescription;
    this.tvPercentage = tvPercentage;
    this.vSeparator = vSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemInvoiceDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemInvoiceDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach and the view is added by hand afterward, but the parent
    // still supplies layout params. When attachToParent is true, parent must be non-null or
    // addView fails.
    View root = inflater.inflate(R.layout.view_item_invoice_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemInvoiceDiscountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      // The cast throws ClassCastException before any child is checked if the given root is not a
      // ConstraintLayout.
      ConstraintLayout discountContent = (ConstraintLayout) rootView;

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

      id = R.id.tvPercentage;
      TextView tvPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentage == null) {
        break missingId;
      }

      id = R.id.vSeparator;
      View vSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator == null) {
        break missingId;
      }

      return new ViewItemInvoiceDiscountBinding((ConstraintLayout) rootView, discountContent,
          tvAmount, tvDescription, tvPercentage, vSeparator);
    }
    // Reached only through a break, when id holds the first view that was not found. For example,
    // if tvDescription is absent, the message names tvDescription and tvPercentage is never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
