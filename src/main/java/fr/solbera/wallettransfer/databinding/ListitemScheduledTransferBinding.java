/*
 * Binds the scheduled-transfer list-item layout, exposing one image and five text views through
 * final fields. The inflate overloads create the row and pass it to bind, the single place where
 * child views are resolved, so a holder from either route has the same shape. bind returns a
 * holder only when all six IDs resolve and throws otherwise, so code holding an instance can use
 * every field without null checks.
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

public final class ListitemScheduledTransferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDocuments;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvBeneficiaryName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFrequency;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public static ListitemScheduledTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, giving a standalone row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemScheduledTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_scheduled_transfer, parent, false);
    // A true flag adds the row to parent after inflating; the returned binding is for the row
    // either way, never for parent.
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

  private ListitemScheduledTransferBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDocuments, @NonNull TextView tvAmount,
      @NonNull TextView tvBeneficiaryName, @NonNull TextView tvDate, @NonNull TextView tvFrequency,
      @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.ivDocuments = ivDocuments;
    this.tvAmount = tvAmount;
    this.tvBeneficiaryName = tvBeneficiaryName;
    this.tvDate = tvDate;
    this.tvFrequency = tvFrequency;
    this.tvLabel = tvLabel;
  }

  @NonNull
  public static ListitemScheduledTransferBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The labeled block lets every failed lookup jump straight past the constructor call to the
    // shared error path.
    missingId: {
      id = R.id.ivDocuments;
      ImageView ivDocuments = ViewBindings.findChildViewById(rootView, id);
      if (ivDocuments == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvBeneficiaryName;
      TextView tvBeneficiaryName = ViewBindings.findChildViewById(rootView, id);
      if (tvBeneficiaryName == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvFrequency;
      TextView tvFrequency = ViewBindings.findChildViewById(rootView, id);
      if (tvFrequency == null) {
        break missingId;
      }

      // Last check; if only tvLabel is missing, the other five lookups succeed and the error still
      // names tvLabel.
      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // All six children exist here; the root cast assumes a ConstraintLayout top view.
      return new ListitemScheduledTransferBinding((ConstraintLayout) rootView, ivDocuments, tvAmount,
          tvBeneficiaryName, tvDate, tvFrequency, tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // String.concat appends the resource name to the fixed prefix for the exception message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
