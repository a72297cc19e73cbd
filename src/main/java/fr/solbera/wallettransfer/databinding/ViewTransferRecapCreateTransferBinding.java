/*
 * Gives typed access to the views of the create-transfer section of the recap layout, whose root
 * is a LinearLayout. Both inflate overloads inflate the layout and pass its root to bind. bind
 * resolves nine children by id in a fixed order and constructs the holder only if every one
 * exists. A missing child ends binding with a NullPointerException carrying that child's resource
 * name, so no holder ever has a null field.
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

import com.alimuzaffar.lib.pin.PinEntryEditText;

import fr.solbera.core.widget.SolberaEditText;
import fr.solbera.wallettransfer.R;

public final class ViewTransferRecapCreateTransferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCreate;

  @NonNull
  public final ConstraintLayout clCode;

  @NonNull
  public final PinEntryEditText etCode;

  @NonNull
  public final SolberaEditText etPassword;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final LinearLayout separatorLayout;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvPassword;

  /**
   * Only bind calls this, after its null checks, so every field refers to a view in the same
   * inflated tree.
   */
  private ViewTransferRecapCreateTransferBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCreate, @NonNull ConstraintLayout clCode, @NonNull PinEntryEditText etCode,
      @NonNull SolberaEditText etPassword, @NonNull ImageView ivError,
      @NonNull LinearLayout separatorLayout, @NonNull TextView tvCode, @NonNull TextView tvError,
      @NonNull TextView tvPassword) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.clCode = clCode;
    this.etCode = etCode;
    this.etPassword = etPassword;
    this.ivError = ivError;
    this.separatorLayout = separatorLayout;
    this.tvCode = tvCode;
    this.tvError = tvError;
    this.tvPassword = tvPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTransferRecapCreateTransferBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from a parent; the caller attaches
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTransferRecapCreateTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's LinearLayout root, which bind
    // casts. Attaching, when asked for, is done by addView right after.
    View root = inflater.inflate(R.layout.view_transfer_recap_create_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTransferRecapCreateTransferBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the code after the labeled block can report which
    // child was absent.
    int id;
    missingId: {
      id = R.id.btnCreate;
      Button btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.clCode;
      ConstraintLayout clCode = ViewBindings.findChildViewById(rootView, id);
      if (clCode == null) {
        break missingId;
      }

      // The generic lookup result is assigned to PinEntryEditText. If the layout declares a
      // different view class at this id, the assignment fails with ClassCastException rather than
      // yielding null.
      id = R.id.etCode;
      PinEntryEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.etPassword;
      SolberaEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.ivError;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.separatorLayout;
      LinearLayout separatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (separatorLayout == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvPassword;
      TextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      // Runs only after all nine checks pass; the root cast requires a LinearLayout at the top of
      // the layout.
      return new ViewTransferRecapCreateTransferBinding((LinearLayout) rootView, btnCreate, clCode,
          etCode, etPassword, ivError, separatorLayout, tvCode, tvError, tvPassword);
    }
    // Reached only via break. For example, when btnCreate through etPassword are found but ivError
    // is not, id is R.id.ivError here and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
