/*
 * Binds the first-invoice snackbar layout, three images and two texts, into final fields. Unlike
 * the screen bindings, it has a single inflate, and that method requires a parent. The layout is
 * inflated straight into that parent, and bind then searches the parent. The parent therefore
 * becomes the root, and the views found are its descendants.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.invoices.R;

public final class SnackbarFirstInvoiceBinding implements ViewBinding {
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

  private SnackbarFirstInvoiceBinding(@NonNull View rootView, @NonNull ImageView ivBackground,
      @NonNull ImageView ivClose, @NonNull ImageView ivIllu, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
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
  public static SnackbarFirstInvoiceBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // Looks up the five children in declaration order, and the first missing one ends the block
    // with id pointing at it. For example, a missing ivIllu is reported even when tvContent and
    // tvTitle are missing too.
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

      // The root is not cast here, so any View containing all five IDs is accepted.
      return new SnackbarFirstInvoiceBinding(rootView, ivBackground, ivClose, ivIllu, tvContent,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SnackbarFirstInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so a null parent is caught here with the message
    // parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent, so the layout's views are added
    // directly to parent and the returned view is ignored.
    inflater.inflate(R.layout.snackbar_first_invoice, parent);
    // bind receives parent itself, so getRoot later returns that parent.
    return bind(parent);
  }
}
