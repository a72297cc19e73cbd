/*
 * Binds the children of the snackbar_transaction_transfer_validated layout, inflated into a
 * caller's parent that then serves as the binding root. bind looks up three images and two text
 * views by id in order and builds the object only when all are present; otherwise it throws naming
 * the first missing id.
 */
package fr.solbera.transactions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.transactions.R;

public final class SnackbarTransactionTransferValidatedBinding implements ViewBinding {
  /**
   * The caller's parent, returned unchanged by getRoot.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIllu;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private SnackbarTransactionTransferValidatedBinding(@NonNull View rootView,
      @NonNull ImageView ivBackground, @NonNull ImageView ivClose, @NonNull ImageView ivIllu,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivClose = ivClose;
    this.ivIllu = ivIllu;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackbarTransactionTransferValidatedBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so the null case is checked here to fail with the name
    // parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views straight into parent, so bind must search parent for them.
    inflater.inflate(R.layout.snackbar_transaction_transfer_validated, parent);
    return SnackbarTransactionTransferValidatedBinding.bind(parent);
  }

  @NonNull
  public static SnackbarTransactionTransferValidatedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Lookups stop at the first null: if ivIllu were missing, ivBackground and ivClose would be
    // found, id would be R.id.ivIllu, and tvContent and tvTitle would not be searched.
    missingId: {
      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivIllu;
      ImageView ivIllu = ViewBindings.findChildViewById(rootView, id);
      if (ivIllu == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new SnackbarTransactionTransferValidatedBinding(rootView, ivBackground, ivClose, ivIllu,
          tvContent, tvTitle);
    }
    // Converts the int id into its resource name so the message identifies which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
