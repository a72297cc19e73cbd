/*
 * Binds the amount and VAT summary block: a constraint Barrier, label and amount texts for the
 * subtotal, discount and totals, VAT picker texts and a background view. Like the snackbar
 * binding, it has only an inflate that needs a parent. That inflate adds the layout's views
 * straight into the parent and then binds the parent, which therefore becomes the root. bind
 * checks all twelve IDs in order and throws on the first absent one, naming it.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.invoices.R;

public final class ViewAmountAndVatSummaryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * A ConstraintLayout helper rather than a drawn view; it still has to be found among the root's
   * descendants for bind to succeed.
   */
  @NonNull
  public final Barrier barrierAmounts;

  @NonNull
  public final TextView tvSubTotalExcludingTaxesAmount;

  @NonNull
  public final TextView tvSubTotalExcludingTaxesLabel;

  @NonNull
  public final TextView tvTotalDiscountAmount;

  @NonNull
  public final TextView tvTotalDiscountAmountLabel;

  @NonNull
  public final TextView tvTotalExcludingTaxesAmount;

  @NonNull
  public final TextView tvTotalExcludingTaxesLabel;

  @NonNull
  public final TextView tvTotalIncludingTaxesAmount;

  @NonNull
  public final TextView tvTotalIncludingTaxesLabel;

  @NonNull
  public final TextView tvVatPicker;

  @NonNull
  public final TextView tvVatPickerAmount;

  /**
   * Typed as plain View, so a view of any class is accepted under this ID.
   */
  @NonNull
  public final View vTotalIncludingTaxesBackground;

  private ViewAmountAndVatSummaryBinding(@NonNull View rootView, @NonNull Barrier barrierAmounts,
      @NonNull TextView tvSubTotalExcludingTaxesAmount,
      @NonNull TextView tvSubTotalExcludingTaxesLabel, @NonNull TextView tvTotalDiscountAmount,
      @NonNull TextView tvTotalDiscountAmountLabel, @NonNull TextView tvTotalExcludingTaxesAmount,
      @NonNull TextView tvTotalExcludingTaxesLabel, @NonNull TextView tvTotalIncludingTaxesAmount,
      @NonNull TextView tvTotalIncludingTaxesLabel, @NonNull TextView tvVatPicker,
      @NonNull TextView tvVatPickerAmount, @NonNull View vTotalIncludingTaxesBackground) {
    this.rootView = rootView;
    this.barrierAmounts = barrierAmounts;
    this.tvSubTotalExcludingTaxesAmount = tvSubTotalExcludingTaxesAmount;
    this.tvSubTotalExcludingTaxesLabel = tvSubTotalExcludingTaxesLabel;
    this.tvTotalDiscountAmount = tvTotalDiscountAmount;
    this.tvTotalDiscountAmountLabel = tvTotalDiscountAmountLabel;
    this.tvTotalExcludingTaxesAmount = tvTotalExcludingTaxesAmount;
    this.tvTotalExcludingTaxesLabel = tvTotalExcludingTaxesLabel;
    this.tvTotalIncludingTaxesAmount = tvTotalIncludingTaxesAmount;
    this.tvTotalIncludingTaxesLabel = tvTotalIncludingTaxesLabel;
    this.tvVatPicker = tvVatPicker;
    this.tvVatPickerAmount = tvVatPickerAmount;
    this.vTotalIncludingTaxesBackground = vTotalIncludingTaxesBackground;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAmountAndVatSummaryBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // If, for instance, tvTotalDiscountAmountLabel is absent, the four lookups before it succeed,
    // id holds R.id.tvTotalDiscountAmountLabel at the break, and the remaining seven IDs are never
    // checked.
    missingId: {
      id = R.id.barrierAmounts;
      // findChildViewById looks only below rootView, so rootView itself never matches an ID.
      Barrier barrierAmounts = ViewBindings.findChildViewById(rootView, id);
      if (barrierAmounts == null) {
        break missingId;
      }

      id = R.id.tvSubTotalExcludingTaxesAmount;
      TextView tvSubTotalExcludingTaxesAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTotalExcludingTaxesAmount == null) {
        break missingId;
      }

      id = R.id.tvSubTotalExcludingTaxesLabel;
      TextView tvSubTotalExcludingTaxesLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTotalExcludingTaxesLabel == null) {
        break missingId;
      }

      id = R.id.tvTotalDiscountAmount;
      TextView tvTotalDiscountAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDiscountAmount == null) {
        break missingId;
      }

      id = R.id.tvTotalDiscountAmountLabel;
      TextView tvTotalDiscountAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDiscountAmountLabel == null) {
        break missingId;
      }

      id = R.id.tvTotalExcludingTaxesAmount;
      TextView tvTotalExcludingTaxesAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalExcludingTaxesAmount == null) {
        break missingId;
      }

      id = R.id.tvTotalExcludingTaxesLabel;
      TextView tvTotalExcludingTaxesLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalExcludingTaxesLabel == null) {
        break missingId;
      }

      id = R.id.tvTotalIncludingTaxesAmount;
      TextView tvTotalIncludingTaxesAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalIncludingTaxesAmount == null) {
        break missingId;
      }

      id = R.id.tvTotalIncludingTaxesLabel;
      TextView tvTotalIncludingTaxesLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalIncludingTaxesLabel == null) {
        break missingId;
      }

      id = R.id.tvVatPicker;
      TextView tvVatPicker = ViewBindings.findChildViewById(rootView, id);
      if (tvVatPicker == null) {
        break missingId;
      }

      id = R.id.tvVatPickerAmount;
      TextView tvVatPickerAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvVatPickerAmount == null) {
        break missingId;
      }

      id = R.id.vTotalIncludingTaxesBackground;
      View vTotalIncludingTaxesBackground = ViewBindings.findChildViewById(rootView, id);
      if (vTotalIncludingTaxesBackground == null) {
        break missingId;
      }

      // There is no root cast, so bind accepts any View that holds all twelve IDs, including a
      // parent that has other children as well.
      return new ViewAmountAndVatSummaryBinding(rootView, barrierAmounts,
          tvSubTotalExcludingTaxesAmount, tvSubTotalExcludingTaxesLabel, tvTotalDiscountAmount,
          tvTotalDiscountAmountLabel, tvTotalExcludingTaxesAmount, tvTotalExcludingTaxesLabel,
          tvTotalIncludingTaxesAmount, tvTotalIncludingTaxesLabel, tvVatPicker, tvVatPickerAmount,
          vTotalIncludingTaxesBackground);
    }
    // Only a break leads here, with id holding the first missing view, which getResourceName turns
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewAmountAndVatSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null argument at run time, so a null parent is rejected here
    // with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent, so the views are added into parent
    // and the returned view is discarded; bind then works on parent.
    inflater.inflate(R.layout.view_amount_and_vat_summary, parent);
    return bind(parent);
  }
}
