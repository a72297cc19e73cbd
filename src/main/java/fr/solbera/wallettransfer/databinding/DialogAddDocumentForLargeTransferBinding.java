/*
 * Gives typed access to the views of the add-document dialog layout. inflate builds the view tree
 * and hands it to bind. bind looks up five child views by id in a fixed order. If all five are
 * found, it wraps them with the root. If any is absent, it throws an exception naming the first
 * missing id. Every reference is final, so the object reflects the view tree as it stood when bind
 * ran.
 */
package fr.solbera.wallettransfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.wallettransfer.R;

public final class DialogAddDocumentForLargeTransferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddDocumentToLargeTransferDialogInfo;

  @NonNull
  public final Button btnAddDocumentToLargeTransferDialogValidate;

  @NonNull
  public final ConstraintLayout clWarning;

  @NonNull
  public final ImageView ivWarning;

  @NonNull
  public final TextView tvAddDocumentToLargeTransferDialogCard;

  private DialogAddDocumentForLargeTransferBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAddDocumentToLargeTransferDialogInfo,
      @NonNull Button btnAddDocumentToLargeTransferDialogValidate,
      @NonNull ConstraintLayout clWarning, @NonNull ImageView ivWarning,
      @NonNull TextView tvAddDocumentToLargeTransferDialogCard) {
    this.rootView = rootView;
    this.btnAddDocumentToLargeTransferDialogInfo = btnAddDocumentToLargeTransferDialogInfo;
    this.btnAddDocumentToLargeTransferDialogValidate = btnAddDocumentToLargeTransferDialogValidate;
    this.clWarning = clWarning;
    this.ivWarning = ivWarning;
    this.tvAddDocumentToLargeTransferDialogCard = tvAddDocumentToLargeTransferDialogCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddDocumentForLargeTransferBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the layout's root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddDocumentForLargeTransferBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added afterwards, so the layout's own root is what gets
    // bound. When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_add_document_for_large_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddDocumentForLargeTransferBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the error path while id still holds the id
    // that was not found. For example, if clWarning is absent, id equals R.id.clWarning and the
    // two buttons found before it are dropped.
    missingId: {
      id = R.id.btnAddDocumentToLargeTransferDialogInfo;
      Button btnAddDocumentToLargeTransferDialogInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDocumentToLargeTransferDialogInfo == null) {
        break missingId;
      }

      id = R.id.btnAddDocumentToLargeTransferDialogValidate;
      Button btnAddDocumentToLargeTransferDialogValidate = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDocumentToLargeTransferDialogValidate == null) {
        break missingId;
      }

      id = R.id.clWarning;
      ConstraintLayout clWarning = ViewBindings.findChildViewById(rootView, id);
      if (clWarning == null) {
        break missingId;
      }

      id = R.id.ivWarning;
      ImageView ivWarning = ViewBindings.findChildViewById(rootView, id);
      if (ivWarning == null) {
        break missingId;
      }

      id = R.id.tvAddDocumentToLargeTransferDialogCard;
      TextView tvAddDocumentToLargeTransferDialogCard = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDocumentToLargeTransferDialogCard == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a root of any other type throws
      // ClassCastException.
      return new DialogAddDocumentForLargeTransferBinding((LinearLayout) rootView,
          btnAddDocumentToLargeTransferDialogInfo, btnAddDocumentToLargeTransferDialogValidate,
          clWarning, ivWarning, tvAddDocumentToLargeTransferDialogCard);
    }
    // The numeric id is turned into its resource name in package:type/entry form, so the message
    // names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
