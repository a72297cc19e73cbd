/*
 * Binds the content of the tip-deleted snackbar, whose layout is inflated directly into a
 * caller-given parent rather than as a standalone tree. inflate adds the layout's views under
 * parent and then binds parent itself, so getRoot returns that parent, typed only as View. bind
 * finds the close and illustration images and the action and content texts, or throws naming the
 * first one absent.
 */
package fr.solbera.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.home.R;

public final class SnackbarTipDeletedBinding implements ViewBinding {
  /**
   * This field is typed View rather than a layout class because the root is whatever container the
   * views were inflated into.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIllu;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvContent;

  private SnackbarTipDeletedBinding(@NonNull View rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivIllu, @NonNull TextView tvAction, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivClose = ivClose;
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
  public static SnackbarTipDeletedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // No cast is applied, so any View type can serve as root here.
      return new SnackbarTipDeletedBinding(rootView, ivClose, ivIllu, tvAction, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SnackbarTipDeletedBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // There are no optional-parent overloads here, because without a parent there would be nothing
    // to inflate into or bind against.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. Its return value is not
    // kept, because the children are found again through bind.
    inflater.inflate(R.layout.snackbar_tip_deleted, parent);
    return bind(parent);
  }
}
