/*
 * Binds the transaction list item: two ImageViews and three TextViews under a ConstraintLayout
 * root. bind looks the five views up in a fixed order, leaves the labeled block at the first that
 * is absent, and throws with that id's resource name; otherwise it builds the binding through the
 * private constructor. The inflate overloads only create the view and then run the same bind.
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

public final class ListitemInvoiceTransactionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and set once in the constructor from bind's lookups, so none
   * can be null in a built binding.
   */
  @NonNull
  public final ImageView ivDeleteMatch;

  @NonNull
  public final ImageView ivOperationType;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvDateAndBank;

  @NonNull
  public final TextView tvWording;

  @NonNull
  public static ListitemInvoiceTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemInvoiceTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the inflated root rather than parent depends on passing false here; attachToParent
    // true adds it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_invoice_transaction, parent, false);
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

  private ListitemInvoiceTransactionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDeleteMatch, @NonNull ImageView ivOperationType,
      @NonNull TextView tvAmount, @NonNull TextView tvDateAndBank, @NonNull TextView tvWording) {
    this.rootView = rootView;
    this.ivDeleteMatch = ivDeleteMatch;
    this.ivOperationType = ivOperationType;
    this.tvAmount = tvAmount;
    this.tvDateAndBank = tvDateAndBank;
    this.tvWording = tvWording;
  }

  @NonNull
  public static ListitemInvoiceTransactionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view is reported by name.
    int id;
    missingId: {
      id = R.id.ivDeleteMatch;
      ImageView ivDeleteMatch = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteMatch == null) {
        break missingId;
      }

      id = R.id.ivOperationType;
      ImageView ivOperationType = ViewBindings.findChildViewById(rootView, id);
      if (ivOperationType == null) {
        break missingId;
      }

      // Lookups after the two images follow the same check; if only tvAmount and tvWording are
      // absent, the error names tvAmount.
      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvDateAndBank;
      TextView tvDateAndBank = ViewBindings.findChildViewById(rootView, id);
      if (tvDateAndBank == null) {
        break missingId;
      }

      id = R.id.tvWording;
      TextView tvWording = ViewBindings.findChildViewById(rootView, id);
      if (tvWording == null) {
        break missingId;
      }

      return new ListitemInvoiceTransactionBinding((ConstraintLayout) rootView, ivDeleteMatch,
          ivOperationType, tvAmount, tvDateAndBank, tvWording);
    }
    // The resource name has the form package:id/entry, so the message identifies the view, not
    // just a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
