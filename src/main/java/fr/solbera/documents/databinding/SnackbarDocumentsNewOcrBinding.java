/*
 * Binds the snackbar_documents_new_ocr layout by inflating it into a caller-supplied container and
 * binding that container. Because inflate hands parent to bind, getRoot is the caller's ViewGroup,
 * not a view from the layout. bind finds five child views one after another and builds the holder
 * only when all are present. The first lookup that comes back null ends the search with a
 * NullPointerException carrying that view's resource name.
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

public final class SnackbarDocumentsNewOcrBinding implements ViewBinding {
  /**
   * Holds the container passed to inflate or bind, so it is typed as View with no cast.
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
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private SnackbarDocumentsNewOcrBinding(@NonNull View rootView, @NonNull ImageView ivBackground,
      @NonNull ImageView ivIllu, @NonNull ConstraintLayout snackbarLayout,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivIllu = ivIllu;
    this.snackbarLayout = snackbarLayout;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackbarDocumentsNewOcrBinding bind(@NonNull View rootView) {
    // On a missing child view, id still holds its resource id for the error message.
    int id;
    // Lookup order is ivBackground, ivIllu, snackbarLayout, tvSubtitle, tvTitle. If only
    // tvSubtitle and tvTitle are missing, the error names tvSubtitle.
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

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new SnackbarDocumentsNewOcrBinding(rootView, ivBackground, ivIllu, snackbarLayout,
          tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SnackbarDocumentsNewOcrBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflating, with message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent means the views land inside it, and bind receives parent, matching ids
    // among all its descendants.
    inflater.inflate(R.layout.snackbar_documents_new_ocr, parent);
    return bind(parent);
  }
}
