/*
 * Holds typed references to the views of the dialog_update_invoice_status layout: three radio
 * buttons and matching labels for the paid, saved and sent choices, a title, a cancel label and
 * four separator views. inflate produces the layout's view tree, and bind resolves every one of
 * those twelve children by id, in a fixed order, before constructing the binding. A binding
 * therefore exists only when all children are present; otherwise bind throws, naming the first id
 * it could not resolve.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.invoices.R;

/**
 * A view binding implementation for {@link fr.solbera.invoices.R.layout#dialog_update_invoice_status.xml generated
 * from the <code>dialog_update_invoice_status</code> layout file}.
 */
public final class DialogUpdateInvoiceStatusBinding implements ViewBinding {
  /**
   * Root of the layout, a ConstraintLayout, reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton rbPaid;

  @NonNull
  public final RadioButton rbSaved;

  @NonNull
  public final RadioButton rbSent;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvPaid;

  @NonNull
  public final TextView tvSaved;

  @NonNull
  public final TextView tvSent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Separators are typed as plain View, so only View methods are available on them without a cast.
   */
  @NonNull
  public final View vPaidSeparator;

  @NonNull
  public final View vSavedSeparator;

  @NonNull
  public final View vSentSeparator;

  @NonNull
  public final View vTitleSeparator;

  /**
   * Private: instances come only from bind, which ensures every argument is non-null.
   */
  private DialogUpdateInvoiceStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton rbPaid, @NonNull RadioButton rbSaved, @NonNull RadioButton rbSent,
      @NonNull TextView tvCancel, @NonNull TextView tvPaid, @NonNull TextView tvSaved,
      @NonNull TextView tvSent, @NonNull TextView tvTitle, @NonNull View vPaidSeparator,
      @NonNull View vSavedSeparator, @NonNull View vSentSeparator, @NonNull View vTitleSeparator) {
    this.rootView = rootView;
    this.rbPaid = rbPaid;
    this.rbSaved = rbSaved;
    this.rbSent = rbSent;
    this.tvCancel = tvCancel;
    this.tvPaid = tvPaid;
    this.tvSaved = tvSaved;
    this.tvSent = tvSent;
    this.tvTitle = tvTitle;
    this.vPaidSeparator = vPaidSeparator;
    this.vSavedSeparator = vSavedSeparator;
    this.vSentSeparator = vSentSeparator;
    this.vTitleSeparator = vTitleSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateInvoiceStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateInvoiceStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent, when given, only supplies layout params for the
    // root.
    View root = inflater.inflate(R.layout.dialog_update_invoice_status, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateInvoiceStatusBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that returns null breaks out of this labeled block, skipping the constructor.
    missingId: {
      // Order matters for error reporting: id is overwritten before each lookup, so it names the
      // first view not found; if rbPaid and tvTitle were both absent, only rbPaid is reported.
      id = R.id.rbPaid;
      RadioButton rbPaid = ViewBindings.findChildViewById(rootView, id);
      if (rbPaid == null) {
        break missingId;
      }

      id = R.id.rbSaved;
      RadioButton rbSaved = ViewBindings.findChildViewById(rootView, id);
      if (rbSaved == null) {
        break missingId;
      }

      id = R.id.rbSent;
      RadioButton rbSent = ViewBindings.findChildViewById(rootView, id);
      if (rbSent == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvPaid;
      TextView tvPaid = ViewBindings.findChildViewById(rootView, id);
      if (tvPaid == null) {
        break missingId;
      }

      id = R.id.tvSaved;
      TextView tvSaved = ViewBindings.findChildViewById(rootView, id);
      if (tvSaved == null) {
        break missingId;
      }

      id = R.id.tvSent;
      TextView tvSent = ViewBindings.findChildViewById(rootView, id);
      if (tvSent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vPaidSeparator;
      View vPaidSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vPaidSeparator == null) {
        break missingId;
      }

      id = R.id.vSavedSeparator;
      View vSavedSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSavedSeparator == null) {
        break missingId;
      }

      id = R.id.vSentSeparator;
      View vSentSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSentSeparator == null) {
        break missingId;
      }

      id = R.id.vTitleSeparator;
      View vTitleSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vTitleSeparator == null) {
        break missingId;
      }

      // All twelve lookups succeeded; casting the root assumes the layout's top element is a
      // ConstraintLayout.
      return new DialogUpdateInvoiceStatusBinding((ConstraintLayout) rootView, rbPaid, rbSaved,
          rbSent, tvCancel, tvPaid, tvSaved, tvSent, tvTitle, vPaidSeparator, vSavedSeparator,
          vSentSeparator, vTitleSeparator);
    }
    // Turns the numeric id into its resource name, such as one ending in id/tvCancel, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
