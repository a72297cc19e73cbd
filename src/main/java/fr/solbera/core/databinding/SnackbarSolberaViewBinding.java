/*
 * Binds the three views of the snackbar_solbera_view layout, an illustration and two labels, to
 * final fields. inflate places the layout's views under the given parent and binds that parent.
 * bind can also be called directly on any view that already contains them. In both cases
 * construction succeeds only when all three ids resolve.
 */
package fr.solbera.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.core.R;

/**
 * Holds the views of snackbar_solbera_view. Its root is the parent passed to inflate or the view
 * passed to bind.
 */
public final class SnackbarSolberaViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivIllu;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvContent;

  private SnackbarSolberaViewBinding(@NonNull View rootView, @NonNull ImageView ivIllu,
      @NonNull TextView tvAction, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivIllu = ivIllu;
    this.tvAction = tvAction;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackbarSolberaViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported below.
    int id;
    // The lookups run in the order ivIllu, tvAction, tvContent. For example, with tvAction
    // missing, tvContent is never looked up and the error names tvAction.
    missingId: {
      id = R.id.ivIllu;
      ImageView ivIllu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIllu == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new SnackbarSolberaViewBinding(rootView, ivIllu, tvAction, tvContent);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SnackbarSolberaViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused before inflating, since both the inflation step and bind need it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.snackbar_solbera_view, parent);
    return bind(parent);
  }
}
