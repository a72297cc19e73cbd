/*
 * Binds the dialog_invoice_validate_schedule layout to typed fields for its cancel and validate
 * buttons and its date text. inflate creates the view tree and passes the root to bind. bind finds
 * the three children by id in that order and builds the binding, or throws with the name of the
 * first id that was absent.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.invoices.R;

/**
 * A view binding implementation for {@link fr.solbera.invoices.R.layout#dialog_invoice_validate_schedule.xml generated
 * from the <code>dialog_invoice_validate_schedule</code> layout file}.
 */
public final class DialogInvoiceValidateScheduleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnValidate;

  @NonNull
  public final TextView tvDate;

  private DialogInvoiceValidateScheduleBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnValidate, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnValidate = btnValidate;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInvoiceValidateScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInvoiceValidateScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so attachment, if requested, happens as one explicit addView.
    View root = inflater.inflate(R.layout.dialog_invoice_validate_schedule, parent, false);
    // A null parent with attachToParent true fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInvoiceValidateScheduleBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks to the code after this block, with id left at the view that was not
    // found.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnValidate;
      Button btnValidate = ViewBindings.findChildViewById(rootView, id);
      if (btnValidate == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, the type getRoot returns; any other root type throws
      // ClassCastException.
      return new DialogInvoiceValidateScheduleBinding((LinearLayout) rootView, btnCancel,
          btnValidate, tvDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the absent view as a NullPointerException, e.g. naming tvDate if only that view is
    // not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
