/*
 * Binds the snackbar_document_no_amount layout, which is inflated directly into a container the
 * caller supplies. inflate adds the layout's views to that parent and passes the parent itself to
 * bind, so getRoot returns the caller's container rather than a view created from the layout. bind
 * then resolves five child views in a fixed order, returning a filled holder or throwing
 * NullPointerException that names the first id not found.
 */
package fr.solbera.documents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.documents.R;

public final class SnackbarDocumentNoAmountBinding implements ViewBinding {
  /**
   * Declared as plain View since it is whatever container the layout was inflated into.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivIllu;

  @NonNull
  public final ConstraintLayout snackbarLayout;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private SnackbarDocumentNoAmountBinding(@NonNull View rootView, @NonNull ImageView ivBackground,
      @NonNull ImageView ivIllu, @NonNull ConstraintLayout snackbarLayout,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivIllu = ivIllu;
    this.snackbarLayout = snackbarLayout;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackbarDocumentNoAmountBinding bind(@NonNull View rootView) {
    // On a missing child view, id still holds its resource id for the error message.
    int id;
    // Checks run ivBackground, ivIllu, snackbarLayout, tvContent, tvTitle. With ivIllu and tvTitle
    // both absent, the message names ivIllu.
    missingId: {
      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivIllu;
      ImageView ivIllu = ViewBindings.findChildViewById(rootView, id);
      if (ivIllu == null) {
        break missingId;
      }

      id = R.id.snackbarLayout;
      ConstraintLayout snackbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (snackbarLayout == null) {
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

      return new SnackbarDocumentNoAmountBinding(rootView, ivBackground, ivIllu, snackbarLayout,
          tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SnackbarDocumentNoAmountBinding inflate(@NonNull LayoutInflater inflater, 
      @NonNull ViewGroup parent) {
    // Rejects null despite the annotation, failing with the message "parent" before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so bind searches all of parent's descendants
    // and takes the first view carrying each id.
    inflater.inflate(R.layout.snackbar_document_no_amount, parent);
    return bind(parent);
  }
}
