/*
 * Binds the children of the snackbar_transaction_add_third_party layout after that layout is
 * inflated into a caller-supplied parent. inflate attaches the layout's views to parent and then
 * binds parent, so getRoot returns that same parent. bind finds the button, three images and the
 * title by id and throws naming the first that is missing.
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

import com.google.android.material.button.MaterialButton;

import fr.solbera.transactions.R;

public final class SnackbarTransactionAddThirdPartyBinding implements ViewBinding {
  /**
   * Plain View because it is the caller's parent rather than a view created here.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton btnAddThirdParty;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIllu;

  @NonNull
  public final TextView tvTitle;

  private SnackbarTransactionAddThirdPartyBinding(@NonNull View rootView,
      @NonNull MaterialButton btnAddThirdParty, @NonNull ImageView ivBackground,
      @NonNull ImageView ivClose, @NonNull ImageView ivIllu, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAddThirdParty = btnAddThirdParty;
    this.ivBackground = ivBackground;
    this.ivClose = ivClose;
    this.ivIllu = ivIllu;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackbarTransactionAddThirdPartyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check, since @NonNull is not enforced at run time; a null parent stops here with
    // the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent; its return value is not needed because parent
    // is bound directly.
    inflater.inflate(R.layout.snackbar_transaction_add_third_party, parent);
    return SnackbarTransactionAddThirdPartyBinding.bind(parent);
  }

  @NonNull
  public static SnackbarTransactionAddThirdPartyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A failed lookup leaves id at the view just tried, e.g. R.id.ivClose if btnAddThirdParty and
    // ivBackground were found but ivClose was not.
    missingId: {
      id = R.id.btnAddThirdParty;
      MaterialButton btnAddThirdParty = ViewBindings.findChildViewById(rootView, id);
      if (btnAddThirdParty == null) {
        break missingId;
      }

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

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Built only after all five lookups succeed, so no field of the result is null.
      return new SnackbarTransactionAddThirdPartyBinding(rootView, btnAddThirdParty, ivBackground,
          ivClose, ivIllu, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
