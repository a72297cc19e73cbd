/*
 * Binds a VAT list row under a ConstraintLayout root: an icon, wording, date, VAT amount and
 * amount including taxes. inflate builds the layout and hands its root to bind. bind finds the
 * five children by id in order. It either builds the object or throws a NullPointerException
 * naming the first id it could not find.
 */
package fr.solbera.dashboards.databinding;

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

import fr.solbera.dashboards.R;

public final class ListitemVatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvAmountIncludingTaxes;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvVatAmount;

  @NonNull
  public final TextView tvWording;

  /**
   * Private; only bind creates instances, and only after all five views were found.
   */
  private ListitemVatBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvAmountIncludingTaxes, @NonNull TextView tvDate,
      @NonNull TextView tvVatAmount, @NonNull TextView tvWording) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvAmountIncludingTaxes = tvAmountIncludingTaxes;
    this.tvDate = tvDate;
    this.tvVatAmount = tvVatAmount;
    this.tvWording = tvWording;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemVatBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the row is not attached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemVatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the row root; parent only supplies
    // layout parameters. The manual addView requires a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.listitem_vat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemVatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: with ivIcon, tvAmountIncludingTaxes and tvDate found but tvVatAmount missing, the
    // break leaves id as R.id.tvVatAmount, and tvWording is never looked up.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvAmountIncludingTaxes;
      TextView tvAmountIncludingTaxes = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountIncludingTaxes == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvVatAmount;
      TextView tvVatAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvVatAmount == null) {
        break missingId;
      }

      id = R.id.tvWording;
      TextView tvWording = ViewBindings.findChildViewById(rootView, id);
      if (tvWording == null) {
        break missingId;
      }

      // All five lookups succeeded. The cast throws ClassCastException if the view given to bind
      // is not a ConstraintLayout.
      return new ListitemVatBinding((ConstraintLayout) rootView, ivIcon, tvAmountIncludingTaxes,
          tvDate, tvVatAmount, tvWording);
    }
    // Turns the id recorded at the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
