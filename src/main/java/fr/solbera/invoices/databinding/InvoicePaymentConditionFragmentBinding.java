/*
 * Binds the payment-condition screen layout to typed fields. Inflating builds the view tree and
 * passes its root to bind, which finds the text field and toolbar beneath it and returns a new
 * instance that holds them. Code that already has an inflated view can call bind directly.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.invoices.R;

public final class InvoicePaymentConditionFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText etPaymentCondition;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public static InvoicePaymentConditionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller is responsible for placing getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvoicePaymentConditionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters and is never attached here; with
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.invoice_payment_condition_fragment, parent, false);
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

  private InvoicePaymentConditionFragmentBinding(@NonNull ScrollView rootView,
      @NonNull EditText etPaymentCondition, @NonNull CenteredToolbar toolbar) {
    this.rootView = rootView;
    this.etPaymentCondition = etPaymentCondition;
    this.toolbar = toolbar;
  }

  @NonNull
  public static InvoicePaymentConditionFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // A break leaves id set to the view that was missing, so the field is reported before the
    // toolbar when both are absent.
    missingId: {
      id = R.id.etPaymentCondition;
      EditText etPaymentCondition = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etPaymentCondition == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = (CenteredToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ScrollView; any other root type throws a
      // ClassCastException.
      return new InvoicePaymentConditionFragmentBinding((ScrollView) rootView, etPaymentCondition,
          toolbar);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
