/*
 * Gives typed access to the transfer-request label dialog. bind looks up the cancel button, the
 * validate button and the label field by id, in that order. If all three are found, it wraps them
 * with the root. If any is absent, it throws an exception naming the first missing id. inflate
 * builds the view tree and passes it straight to bind.
 */
package fr.solbera.wallettransfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.core.widget.SolberaEditText;
import fr.solbera.wallettransfer.R;

public final class DialogTransferRequestLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnValidate;

  @NonNull
  public final SolberaEditText etLabel;

  private DialogTransferRequestLabelBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnValidate, @NonNull SolberaEditText etLabel) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnValidate = btnValidate;
    this.etLabel = etLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTransferRequestLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTransferRequestLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added afterwards, so the layout's own root is bound. When
    // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_transfer_request_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTransferRequestLabelBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block with id left on the absent view. For example, if
    // btnValidate is absent, the already-found btnCancel is dropped and the message names
    // btnValidate.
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

      id = R.id.etLabel;
      // Throws ClassCastException if the view with this id is not a SolberaEditText.
      SolberaEditText etLabel = ViewBindings.findChildViewById(rootView, id);
      if (etLabel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException.
      return new DialogTransferRequestLabelBinding((LinearLayout) rootView, btnCancel, btnValidate,
          etLabel);
    }
    // The numeric id is turned into its resource name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
