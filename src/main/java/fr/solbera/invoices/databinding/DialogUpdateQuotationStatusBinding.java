/*
 * Gives typed access to the views of the dialog_update_quotation_status layout: four radio buttons
 * with labels for the accepted, cancelled, refused and saved choices, a title, a cancel label and
 * five separators. inflate builds the tree from the layout and passes its root to bind. bind
 * resolves all fifteen children by id in a fixed order and only then calls the private
 * constructor. If any child is absent, bind throws a NullPointerException carrying that child's
 * resource name, so a returned binding always has every field set.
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
 * A view binding implementation for {@link fr.solbera.invoices.R.layout#dialog_update_quotation_status.xml generated
 * from the <code>dialog_update_quotation_status</code> layout file}.
 */
public final class DialogUpdateQuotationStatusBinding implements ViewBinding {
  /**
   * Top element of the layout, returned by getRoot and not exposed as a field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton rbAccepted;

  @NonNull
  public final RadioButton rbCancelled;

  @NonNull
  public final RadioButton rbRefused;

  @NonNull
  public final RadioButton rbSaved;

  @NonNull
  public final TextView tvAccepted;

  /**
   * tvCancel and tvCancelled are separate views with separate ids; mixing them up binds the wrong
   * label.
   */
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCancelled;

  @NonNull
  public final TextView tvRefused;

  @NonNull
  public final TextView tvSaved;

  @NonNull
  public final TextView tvTitle;

  /**
   * Separators are held as plain View, so only View methods apply unless cast.
   */
  @NonNull
  public final View vAcceptedSeparator;

  @NonNull
  public final View vCancelledSeparator;

  @NonNull
  public final View vRefusedSeparator;

  @NonNull
  public final View vSavedSeparator;

  @NonNull
  public final View vTitleSeparator;

  /**
   * Private, so that only bind, after checking all fifteen views, can create a binding.
   */
  private DialogUpdateQuotationStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton rbAccepted, @NonNull RadioButton rbCancelled,
      @NonNull RadioButton rbRefused, @NonNull RadioButton rbSaved, @NonNull TextView tvAccepted,
      @NonNull TextView tvCancel, @NonNull TextView tvCancelled, @NonNull TextView tvRefused,
      @NonNull TextView tvSaved, @NonNull TextView tvTitle, @NonNull View vAcceptedSeparator,
      @NonNull View vCancelledSeparator, @NonNull View vRefusedSeparator,
      @NonNull View vSavedSeparator, @NonNull View vTitleSeparator) {
    this.rootView = rootView;
    this.rbAccepted = rbAccepted;
    this.rbCancelled = rbCancelled;
    this.rbRefused = rbRefused;
    this.rbSaved = rbSaved;
    this.tvAccepted = tvAccepted;
    this.tvCancel = tvCancel;
    this.tvCancelled = tvCancelled;
    this.tvRefused = tvRefused;
    this.tvSaved = tvSaved;
    this.tvTitle = tvTitle;
    this.vAcceptedSeparator = vAcceptedSeparator;
    this.vCancelledSeparator = vCancelledSeparator;
    this.vRefusedSeparator = vRefusedSeparator;
    this.vSavedSeparator = vSavedSeparator;
    this.vTitleSeparator = vTitleSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateQuotationStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateQuotationStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; parent only provides layout params, and attachment is done
    // separately below.
    View root = inflater.inflate(R.layout.dialog_update_quotation_status, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateQuotationStatusBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as a jump target: a null lookup breaks out past the constructor to the
    // error code.
    missingId: {
      // id is reassigned before every lookup, so after a break it holds the failing one; e.g. if
      // rbAccepted is found but rbCancelled is not, the error names rbCancelled and later views
      // are never looked up.
      id = R.id.rbAccepted;
      RadioButton rbAccepted = ViewBindings.findChildViewById(rootView, id);
      if (rbAccepted == null) {
        break missingId;
      }

      id = R.id.rbCancelled;
      RadioButton rbCancelled = ViewBindings.findChildViewById(rootView, id);
      if (rbCancelled == null) {
        break missingId;
      }

      id = R.id.rbRefused;
      RadioButton rbRefused = ViewBindings.findChildViewById(rootView, id);
      if (rbRefused == null) {
        break missingId;
      }

      id = R.id.rbSaved;
      RadioButton rbSaved = ViewBindings.findChildViewById(rootView, id);
      if (rbSaved == null) {
        break missingId;
      }

      id = R.id.tvAccepted;
      TextView tvAccepted = ViewBindings.findChildViewById(rootView, id);
      if (tvAccepted == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvCancelled;
      TextView tvCancelled = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelled == null) {
        break missingId;
      }

      id = R.id.tvRefused;
      TextView tvRefused = ViewBindings.findChildViewById(rootView, id);
      if (tvRefused == null) {
        break missingId;
      }

      id = R.id.tvSaved;
      TextView tvSaved = ViewBindings.findChildViewById(rootView, id);
      if (tvSaved == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vAcceptedSeparator;
      View vAcceptedSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vAcceptedSeparator == null) {
        break missingId;
      }

      id = R.id.vCancelledSeparator;
      View vCancelledSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vCancelledSeparator == null) {
        break missingId;
      }

      id = R.id.vRefusedSeparator;
      View vRefusedSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vRefusedSeparator == null) {
        break missingId;
      }

      id = R.id.vSavedSeparator;
      View vSavedSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSavedSeparator == null) {
        break missingId;
      }

      id = R.id.vTitleSeparator;
      View vTitleSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vTitleSeparator == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the cast fails with ClassCastException if
      // the root is not a ConstraintLayout.
      return new DialogUpdateQuotationStatusBinding((ConstraintLayout) rootView, rbAccepted,
          rbCancelled, rbRefused, rbSaved, tvAccepted, tvCancel, tvCancelled, tvRefused, tvSaved,
          tvTitle, vAcceptedSeparator, vCancelledSeparator, vRefusedSeparator, vSavedSeparator,
          vTitleSeparator);
    }
    // The resource name comes back in package:type/entry form, so the message ends with something
    // like id/vTitleSeparator.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException rather than returning null, so callers never receive a
    // partially bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
