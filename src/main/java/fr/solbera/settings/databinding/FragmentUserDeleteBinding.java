/*
 * Binds the account deletion layout to typed fields. inflate loads R.layout.fragment_user_delete,
 * and bind resolves the two buttons and the title by id. If one is missing, it throws with that
 * view's resource name.
 */
package fr.solbera.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.settings.R;

public final class FragmentUserDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final TextView tvTitle;

  private FragmentUserDeleteBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel, @NonNull Button btnDelete, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then adding by hand keeps root pointing at the layout itself, which
    // bind casts to LinearLayout. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_user_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserDeleteBinding bind(@NonNull View rootView) {
    int id;
    // Checks stop at the first null. For example, if btnDelete is missing, btnCancel was already
    // found, id holds R.id.btnDelete, and the message names btnDelete.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all three views exist. The root must be a LinearLayout or the cast
      // throws.
      return new FragmentUserDeleteBinding((LinearLayout) rootView, btnCancel, btnDelete, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
