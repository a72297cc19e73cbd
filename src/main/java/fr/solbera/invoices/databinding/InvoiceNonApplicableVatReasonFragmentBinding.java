/*
 * Binds the VAT-exemption reason screen layout to typed fields. Both inflate overloads build the
 * view tree from the layout resource and pass its root to bind, which finds the text field,
 * toolbar and character-count label beneath that root. Code that already has an inflated view can
 * call bind directly. Every field is final and set once by the private constructor.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.invoices.R;

public final class InvoiceNonApplicableVatReasonFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText etNonApplicableVatReason;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvNbCharacterLeft;

  @NonNull
  public static InvoiceNonApplicableVatReasonFragmentBinding inflate(@NonNull LayoutInflater inflater
      ) {
    // No parent is given and nothing is attached, so the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvoiceNonApplicableVatReasonFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, even when a parent is given; the parent only supplies
    // layout parameters, and attaching is done separately below. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.invoice_non_applicable_vat_reason_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  private InvoiceNonApplicableVatReasonFragmentBinding(@NonNull ScrollView rootView,
      @NonNull EditText etNonApplicableVatReason, @NonNull CenteredToolbar toolbar,
      @NonNull TextView tvNbCharacterLeft) {
    this.rootView = rootView;
    this.etNonApplicableVatReason = etNonApplicableVatReason;
    this.toolbar = toolbar;
    this.tvNbCharacterLeft = tvNbCharacterLeft;
  }

  @NonNull
  public static InvoiceNonApplicableVatReasonFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // After a break, id still holds the last id tried, which is the view that was not found; the
    // order field, toolbar, label decides which one is named when several are missing.
    missingId: {
      id = R.id.etNonApplicableVatReason;
      EditText etNonApplicableVatReason = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etNonApplicableVatReason == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = (CenteredToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvNbCharacterLeft;
      TextView tvNbCharacterLeft = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNbCharacterLeft == null) {
        break missingId;
      }

      // The root must be a ScrollView; any other root type fails this cast with a
      // ClassCastException.
      return new InvoiceNonApplicableVatReasonFragmentBinding((ScrollView) rootView,
          etNonApplicableVatReason, toolbar, tvNbCharacterLeft);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
