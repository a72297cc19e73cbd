/*
 * Binds the invoice cancel confirmation screen: two buttons, a toolbar, and an emission date
 * input. That input is held both as its TextInputEditText and as the surrounding TextInputLayout.
 * inflate creates the layout and passes its root to bind. bind finds the five children in order
 * and constructs the binding, or throws naming the first one absent.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.invoices.R;

public final class FragmentCancelInvoiceConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnCancelInvoice;

  /**
   * Text is read and set through this field, while hint and error display belong to
   * tilEmissionDate; the two are separate views.
   */
  @NonNull
  public final TextInputEditText etEmissionDate;

  @NonNull
  public final TextInputLayout tilEmissionDate;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public static FragmentCancelInvoiceConfirmationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCancelInvoiceConfirmationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout root. When attachToParent is true, parent must
    // be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_cancel_invoice_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private FragmentCancelInvoiceConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnCancelInvoice,
      @NonNull TextInputEditText etEmissionDate, @NonNull TextInputLayout tilEmissionDate,
      @NonNull CenteredToolbar toolbar) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCancelInvoice = btnCancelInvoice;
    this.etEmissionDate = etEmissionDate;
    this.tilEmissionDate = tilEmissionDate;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentCancelInvoiceConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a null result breaks out with id pointing at that view.
    // With both date views absent, for example, the message names etEmissionDate, which is checked
    // before tilEmissionDate.
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCancelInvoice;
      MaterialButton btnCancelInvoice = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelInvoice == null) {
        break missingId;
      }

      id = R.id.etEmissionDate;
      TextInputEditText etEmissionDate = ViewBindings.findChildViewById(rootView, id);
      if (etEmissionDate == null) {
        break missingId;
      }

      id = R.id.tilEmissionDate;
      TextInputLayout tilEmissionDate = ViewBindings.findChildViewById(rootView, id);
      if (tilEmissionDate == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentCancelInvoiceConfirmationBinding((LinearLayout) rootView, btnCancel,
          btnCancelInvoice, etEmissionDate, tilEmissionDate, toolbar);
    }
    // getResourceName turns the stored integer ID into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
