/*
 * Binds the schedule calendar month list item, a ConstraintLayout with one TextView, tvMonth.
 * Either inflate overload builds the view and hands it to bind, which resolves tvMonth by id and
 * throws a NullPointerException carrying the id's resource name if it is absent.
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

public final class ListitemInvoiceScheduleCalendarMonthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public static ListitemInvoiceScheduleCalendarMonthBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemInvoiceScheduleCalendarMonthBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning this item's root instead of parent; parent, when given, still
    // sets its layout params.
    View root = inflater.inflate(R.layout.listitem_invoice_schedule_calendar_month, parent, false);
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

  private ListitemInvoiceScheduleCalendarMonthBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvMonth) {
    this.rootView = rootView;
    this.tvMonth = tvMonth;
  }

  @NonNull
  public static ListitemInvoiceScheduleCalendarMonthBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so the code after the labeled block can name it in the error.
    int id;
    missingId: {
      id = R.id.tvMonth;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after tvMonth is found.
      return new ListitemInvoiceScheduleCalendarMonthBinding((ConstraintLayout) rootView, tvMonth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
