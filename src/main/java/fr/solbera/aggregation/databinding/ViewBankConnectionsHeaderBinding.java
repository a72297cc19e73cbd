/*
 * Gives typed access to the view_bank_connections_header layout: a ConstraintLayout root with two
 * image views and two text views. Both inflate overloads end in bind, which resolves the four
 * children by ID in a fixed order. It builds the binding only when all are present and otherwise
 * throws with the resource name of the first one missing. The views are fixed at construction, so
 * a binding stays tied to the one view tree it was built from.
 */
package fr.solbera.aggregation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.aggregation.R;

public final class ViewBankConnectionsHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivHeaderClose;

  @NonNull
  public final TextView tvHeaderContent;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public static ViewBankConnectionsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBankConnectionsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so the returned view is always the layout
    // root. With true the inflater would return the parent, and bind would search and cast that
    // instead.
    View root = inflater.inflate(R.layout.view_bank_connections_header, parent, false);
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

  /**
   * The constructor is private, so a binding only comes from bind, which has already checked each
   * argument for null.
   */
  private ViewBankConnectionsHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivHeader, @NonNull ImageView ivHeaderClose,
      @NonNull TextView tvHeaderContent, @NonNull TextView tvHeaderTitle) {
    this.rootView = rootView;
    this.ivHeader = ivHeader;
    this.ivHeaderClose = ivHeaderClose;
    this.tvHeaderContent = tvHeaderContent;
    this.tvHeaderTitle = tvHeaderTitle;
  }

  @NonNull
  public static ViewBankConnectionsHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ivHeader;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.ivHeaderClose;
      ImageView ivHeaderClose = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderClose == null) {
        break missingId;
      }

      id = R.id.tvHeaderContent;
      TextView tvHeaderContent = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderContent == null) {
        break missingId;
      }

      id = R.id.tvHeaderTitle;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      return new ViewBankConnectionsHeaderBinding((ConstraintLayout) rootView, ivHeader,
          ivHeaderClose, tvHeaderContent, tvHeaderTitle);
    }
    // getResourceName gives the package:type/entry form. For example, a missing ivHeaderClose
    // yields a message ending in id/ivHeaderClose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
