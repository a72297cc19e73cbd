/*
 * Binds one row of the listitem_sca_request layout, giving typed access to its ConstraintLayout
 * top view and to its date, origin, status and type TextViews. inflate creates a row, and bind
 * resolves the four text views by id, throwing an exception that names the first missing one. The
 * top view is not looked up by id but taken from the argument itself, and it is exposed both as
 * root and through getRoot.
 */
package fr.solbera.security.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.security.R;

public final class ListitemScaRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: the layout's top element is also offered as its own public field.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvOrigin;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvType;

  @NonNull
  public static ListitemScaRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemScaRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the row without attaching it; addView attaches it only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.listitem_sca_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ListitemScaRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout root, @NonNull TextView tvDate, @NonNull TextView tvOrigin,
      @NonNull TextView tvStatus, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.root = root;
    this.tvDate = tvDate;
    this.tvOrigin = tvOrigin;
    this.tvStatus = tvStatus;
    this.tvType = tvType;
  }

  @NonNull
  public static ListitemScaRequestBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a wrong top view type fails with ClassCastException even
    // when all four text views exist.
    ConstraintLayout root = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvOrigin;
      TextView tvOrigin = ViewBindings.findChildViewById(rootView, id);
      if (tvOrigin == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      return new ListitemScaRequestBinding((ConstraintLayout) rootView, root, tvDate, tvOrigin,
          tvStatus, tvType);
    }
    // Reached only by a break, with id set to the first of tvDate, tvOrigin, tvStatus and tvType
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
