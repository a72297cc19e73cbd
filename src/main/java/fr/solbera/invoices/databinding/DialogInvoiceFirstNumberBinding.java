/*
 * Gives typed access to the views of the dialog_invoice_first_number layout: cancel and validate
 * buttons, a number field, its LinearLayout, a loading animation and a footer text. inflate
 * creates the view tree and hands its root to bind. bind resolves the six children by id in a
 * fixed order and builds the binding only if all are found; otherwise it throws, naming the first
 * id it could not find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import fr.solbera.core.widget.SolberaEditText;
import fr.solbera.invoices.R;

/**
 * A view binding implementation for {@link fr.solbera.invoices.R.layout#dialog_invoice_first_number.xml generated
 * from the <code>dialog_invoice_first_number</code> layout file}.
 */
public final class DialogInvoiceFirstNumberBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; typed as the layout's ConstraintLayout top
   * element.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnValidate;

  @NonNull
  public final SolberaEditText etInvoiceFirstNumber;

  @NonNull
  public final LinearLayout invoiceFirstNumberLayout;

  @NonNull
  public final LottieAnimationView loading;

  @NonNull
  public final TextView tvFooter;

  private DialogInvoiceFirstNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnValidate,
      @NonNull SolberaEditText etInvoiceFirstNumber, @NonNull LinearLayout invoiceFirstNumberLayout,
      @NonNull LottieAnimationView loading, @NonNull TextView tvFooter) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnValidate = btnValidate;
    this.etInvoiceFirstNumber = etInvoiceFirstNumber;
    this.invoiceFirstNumberLayout = invoiceFirstNumberLayout;
    this.loading = loading;
    this.tvFooter = tvFooter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInvoiceFirstNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the view is left unattached and its root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInvoiceFirstNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; parent, when given, only provides layout params, and attaching
    // happens just below.
    View root = inflater.inflate(R.layout.dialog_invoice_first_number, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInvoiceFirstNumberBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this labeled block to the error code, with id still holding
    // the id that failed.
    missingId: {
      // Lookups follow field order, so the first absent view is the one reported; if btnCancel
      // exists but btnValidate does not, id ends as R.id.btnValidate.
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

      id = R.id.etInvoiceFirstNumber;
      SolberaEditText etInvoiceFirstNumber = ViewBindings.findChildViewById(rootView, id);
      if (etInvoiceFirstNumber == null) {
        break missingId;
      }

      id = R.id.invoiceFirstNumberLayout;
      LinearLayout invoiceFirstNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (invoiceFirstNumberLayout == null) {
        break missingId;
      }

      id = R.id.loading;
      LottieAnimationView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.tvFooter;
      TextView tvFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvFooter == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new DialogInvoiceFirstNumberBinding((ConstraintLayout) rootView, btnCancel,
          btnValidate, etInvoiceFirstNumber, invoiceFirstNumberLayout, loading, tvFooter);
    }
    // getResourceName yields the package:type/entry form, e.g. a name ending in id/btnValidate,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
