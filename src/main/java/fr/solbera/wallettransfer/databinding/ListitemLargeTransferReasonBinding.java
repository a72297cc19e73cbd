/*
 * Binds the large-transfer-reason list-item layout to a holder of four typed child views plus its
 * ConstraintLayout root. inflate creates the row and calls bind. bind returns a holder only when
 * every child ID resolves; otherwise it throws with the name of the first missing one.
 */
package fr.solbera.wallettransfer.databinding;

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

import fr.solbera.wallettransfer.R;

public final class ListitemLargeTransferReasonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivIsSelected;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so no widget-specific methods are available on it without a cast.
   */
  @NonNull
  public final View vBottomSeparator;

  @NonNull
  public static ListitemLargeTransferReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemLargeTransferReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, gives layout params only; attaching is handled below so the method can
    // always return the row's own binding.
    View root = inflater.inflate(R.layout.listitem_large_transfer_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  private ListitemLargeTransferReasonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIcon, @NonNull ImageView ivIsSelected, @NonNull TextView tvTitle,
      @NonNull View vBottomSeparator) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivIsSelected = ivIsSelected;
    this.tvTitle = tvTitle;
    this.vBottomSeparator = vBottomSeparator;
  }

  @NonNull
  public static ListitemLargeTransferReasonBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each step sets id before its lookup, so a break always leaves id on the view that was not
    // found.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivIsSelected;
      ImageView ivIsSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivIsSelected == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Checked last; if, say, both tvTitle and vBottomSeparator are absent, the message names
      // tvTitle.
      id = R.id.vBottomSeparator;
      View vBottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vBottomSeparator == null) {
        break missingId;
      }

      return new ListitemLargeTransferReasonBinding((ConstraintLayout) rootView, ivIcon, ivIsSelected,
          tvTitle, vBottomSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException carrying the resource name, so a layout mismatch
    // shows up at bind time rather than as a later null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
