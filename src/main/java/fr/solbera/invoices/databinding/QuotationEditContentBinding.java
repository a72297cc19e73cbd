/*
 * Binds the quotation edit form: a LinearLayout root with the title field, emission date, validity
 * period, acceptance conditions, delivery address, free field, non-applicable VAT reason, an
 * invoice line list, an amount and VAT summary, and a global discount row backed by a nested
 * ViewItemInvoiceDiscountBinding. inflate creates the tree from its layout and hands the root to
 * bind, which resolves each field by id in name order and returns only when all of them are
 * present. The instance does not change after construction; callers read views through the public
 * final fields and read the root through getRoot.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.core.widget.SolberaEditText;
import fr.solbera.invoices.R;
import fr.solbera.invoices.invoices.edit.views.AmountAndVatSummaryView;

public final class QuotationEditContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the root LinearLayout itself, so it and getRoot return the same object.
   */
  @NonNull
  public final LinearLayout editContent;

  @NonNull
  public final SolberaEditText etTitle;

  /**
   * This is a sub-binding over the included discount row; the row's inner views are reached
   * through this object, not through fields of this class.
   */
  @NonNull
  public final ViewItemInvoiceDiscountBinding globalDiscountItem;

  @NonNull
  public final ImageView ivAdditionalFields;

  @NonNull
  public final ImageView ivEmissionDate;

  /**
   * This is looked up separately from globalDiscountItem, so the layout must contain both ids or
   * bind fails.
   */
  @NonNull
  public final LinearLayout llGlobalDiscountItem;

  /**
   * The layout's view with this id must be a NoLeakRecyclerView or a subclass of it, otherwise the
   * typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final NoLeakRecyclerView rvInvoiceLines;

  @NonNull
  public final TextView tvAcceptanceConditions;

  @NonNull
  public final TextView tvAcceptanceConditionsTitle;

  @NonNull
  public final TextView tvAddQuotationLine;

  @NonNull
  public final TextView tvDeliveryAddress;

  @NonNull
  public final TextView tvDeliveryAddressTitle;

  @NonNull
  public final TextView tvDueDateModeTitle;

  @NonNull
  public final TextView tvEmissionDate;

  @NonNull
  public final TextView tvEmissionDateTitle;

  @NonNull
  public final TextView tvFreeField;

  @NonNull
  public final TextView tvFreeFieldTitle;

  @NonNull
  public final TextView tvNonApplicableVatReason;

  @NonNull
  public final TextView tvNonApplicableVatReasonPicker;

  @NonNull
  public final TextView tvNonApplicableVatReasonTitle;

  @NonNull
  public final TextView tvOtherLine;

  @NonNull
  public final TextView tvTitleTitle;

  /**
   * Declared as SolberaEditText despite the tv prefix. The view with this id in the layout must be
   * of that type.
   */
  @NonNull
  public final SolberaEditText tvValidityPeriod;

  /**
   * This is a custom view type; as with the other typed fields, a view of a different class under
   * this id makes bind throw ClassCastException rather than report it as missing.
   */
  @NonNull
  public final AmountAndVatSummaryView vAmountAndVatSummary;

  @NonNull
  public final FrameLayout vgAcceptanceConditions;

  @NonNull
  public final FrameLayout vgNonApplicableVatReason;

  @NonNull
  public static QuotationEditContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuotationEditContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here, so parent contributes only layout parameters. Attaching happens just
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.quotation_edit_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private QuotationEditContentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout editContent, @NonNull SolberaEditText etTitle,
      @NonNull ViewItemInvoiceDiscountBinding globalDiscountItem,
      @NonNull ImageView ivAdditionalFields, @NonNull ImageView ivEmissionDate,
      @NonNull LinearLayout llGlobalDiscountItem, @NonNull NoLeakRecyclerView rvInvoiceLines,
      @NonNull TextView tvAcceptanceConditions, @NonNull TextView tvAcceptanceConditionsTitle,
      @NonNull TextView tvAddQuotationLine, @NonNull TextView tvDeliveryAddress,
      @NonNull TextView tvDeliveryAddressTitle, @NonNull TextView tvDueDateModeTitle,
      @NonNull TextView tvEmissionDate, @NonNull TextView tvEmissionDateTitle,
      @NonNull TextView tvFreeField, @NonNull TextView tvFreeFieldTitle,
      @NonNull TextView tvNonApplicableVatReason,
      @NonNull TextView tvNonApplicableVatReasonPicker,
      @NonNull TextView tvNonApplicableVatReasonTitle, @NonNull TextView tvOtherLine,
      @NonNull TextView tvTitleTitle, @NonNull SolberaEditText tvValidityPeriod,
      @NonNull AmountAndVatSummaryView vAmountAndVatSummary,
      @NonNull FrameLayout vgAcceptanceConditions,
      @NonNull FrameLayout vgNonApplicableVatReason) {
    this.rootView = rootView;
    this.editContent = editContent;
    this.etTitle = etTitle;
    this.globalDiscountItem = globalDiscountItem;
    this.ivAdditionalFields = ivAdditionalFields;
    this.ivEmissionDate = ivEmissionDate;
    this.llGlobalDiscountItem = llGlobalDiscountItem;
    this.rvInvoiceLines = rvInvoiceLines;
    this.tvAcceptanceConditions = tvAcceptanceConditions;
    this.tvAcceptanceConditionsTitle = tvAcceptanceConditionsTitle;
    this.tvAddQuotationLine = tvAddQuotationLine;
    this.tvDeliveryAddress = tvDeliveryAddress;
    this.tvDeliveryAddressTitle = tvDeliveryAddressTitle;
    this.tvDueDateModeTitle = tvDueDateModeTitle;
    this.tvEmissionDate = tvEmissionDate;
    this.tvEmissionDateTitle = tvEmissionDateTitle;
    this.tvFreeField = tvFreeField;
    this.tvFreeFieldTitle = tvFreeFieldTitle;
    this.tvNonApplicableVatReason = tvNonApplicableVatReason;
    this.tvNonApplicableVatReasonPicker = tvNonApplicableVatReasonPicker;
    this.tvNonApplicableVatReasonTitle = tvNonApplicableVatReasonTitle;
    this.tvOtherLine = tvOtherLine;
    this.tvTitleTitle = tvTitleTitle;
    this.tvValidityPeriod = tvValidityPeriod;
    this.vAmountAndVatSummary = vAmountAndVatSummary;
    this.vgAcceptanceConditions = vgAcceptanceConditions;
    this.vgNonApplicableVatReason = vgNonApplicableVatReason;
  }

  @NonNull
  public static QuotationEditContentBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, reported if it is missing.
    int id;
    missingId: {
      // The root is taken as editContent without a lookup, so this field can never be reported
      // missing. A root that is not a LinearLayout throws ClassCastException before any child is
      // checked.
      LinearLayout editContent = (LinearLayout) rootView;

      // findChildViewById searches the descendants of rootView, not rootView itself. Fields are
      // resolved in alphabetical order and the first null ends the search. For example, if both
      // tvFreeField and tvOtherLine are absent, only tvFreeField is reported.
      id = R.id.etTitle;
      SolberaEditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.globalDiscountItem;
      // The discount row is fetched as a plain View because its nested binding performs its own
      // typed lookups. A null here is reported as globalDiscountItem before the nested bind is
      // called.
      View globalDiscountItem = ViewBindings.findChildViewById(rootView, id);
      if (globalDiscountItem == null) {
        break missingId;
      }
      // An exception from the nested bind propagates directly out of this method and bypasses the
      // missing-id message built at the end.
      ViewItemInvoiceDiscountBinding binding_globalDiscountItem = ViewItemInvoiceDiscountBinding.bind(globalDiscountItem);

      id = R.id.ivAdditionalFields;
      ImageView ivAdditionalFields = ViewBindings.findChildViewById(rootView, id);
      if (ivAdditionalFields == null) {
        break missingId;
      }

      id = R.id.ivEmissionDate;
      ImageView ivEmissionDate = ViewBindings.findChildViewById(rootView, id);
      if (ivEmissionDate == null) {
        break missingId;
      }

      id = R.id.llGlobalDiscountItem;
      LinearLayout llGlobalDiscountItem = ViewBindings.findChildViewById(rootView, id);
      if (llGlobalDiscountItem == null) {
        break missingId;
      }

      // A failed cast here is not caught by the null check below, since the assignment throws
      // before the check runs.
      id = R.id.rvInvoiceLines;
      NoLeakRecyclerView rvInvoiceLines = ViewBindings.findChildViewById(rootView, id);
      if (rvInvoiceLines == null) {
        break missingId;
      }

      id = R.id.tvAcceptanceConditions;
      TextView tvAcceptanceConditions = ViewBindings.findChildViewById(rootView, id);
      if (tvAcceptanceConditions == null) {
        break missingId;
      }

      id = R.id.tvAcceptanceConditionsTitle;
      TextView tvAcceptanceConditionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAcceptanceConditionsTitle == null) {
        break missingId;
      }

      id = R.id.tvAddQuotationLine;
      TextView tvAddQuotationLine = ViewBindings.findChildViewById(rootView, id);
      if (tvAddQuotationLine == null) {
        break missingId;
      }

      id = R.id.tvDeliveryAddress;
      TextView tvDeliveryAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryAddress == null) {
        break missingId;
      }

      id = R.id.tvDeliveryAddressTitle;
      TextView tvDeliveryAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryAddressTitle == null) {
        break missingId;
      }

      id = R.id.tvDueDateModeTitle;
      TextView tvDueDateModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDueDateModeTitle == null) {
        break missingId;
      }

      id = R.id.tvEmissionDate;
      TextView tvEmissionDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEmissionDate == null) {
        break missingId;
      }

      id = R.id.tvEmissionDateTitle;
      TextView tvEmissionDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmissionDateTitle == null) {
        break missingId;
      }

      id = R.id.tvFreeField;
      TextView tvFreeField = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeField == null) {
        break missingId;
      }

      id = R.id.tvFreeFieldTitle;
      TextView tvFreeFieldTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeFieldTitle == null) {
        break missingId;
      }

      id = R.id.tvNonApplicableVatReason;
      TextView tvNonApplicableVatReason = ViewBindings.findChildViewById(rootView, id);
      if (tvNonApplicableVatReason == null) {
        break missingId;
      }

      id = R.id.tvNonApplicableVatReasonPicker;
      // The picker and the reason text are distinct ids with the same declared type, so a layout
      // that drops either one fails here even though the other is present.
      TextView tvNonApplicableVatReasonPicker = ViewBindings.findChildViewById(rootView, id);
      if (tvNonApplicableVatReasonPicker == null) {
        break missingId;
      }

      id = R.id.tvNonApplicableVatReasonTitle;
      TextView tvNonApplicableVatReasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNonApplicableVatReasonTitle == null) {
        break missingId;
      }

      id = R.id.tvOtherLine;
      TextView tvOtherLine = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherLine == null) {
        break missingId;
      }

      id = R.id.tvTitleTitle;
      TextView tvTitleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTitle == null) {
        break missingId;
      }

      id = R.id.tvValidityPeriod;
      // If the view under this id is not a SolberaEditText, the assignment throws ClassCastException
      // instead of the missing-view message.
      SolberaEditText tvValidityPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvValidityPeriod == null) {
        break missingId;
      }

      id = R.id.vAmountAndVatSummary;
      // Like the other typed lookups, this needs the view under vAmountAndVatSummary to be an
      // AmountAndVatSummaryView, otherwise ClassCastException is thrown before the null check.
      AmountAndVatSummaryView vAmountAndVatSummary = ViewBindings.findChildViewById(rootView, id);
      if (vAmountAndVatSummary == null) {
        break missingId;
      }

      id = R.id.vgAcceptanceConditions;
      FrameLayout vgAcceptanceConditions = ViewBindings.findChildViewById(rootView, id);
      if (vgAcceptanceConditions == null) {
        break missingId;
      }

      id = R.id.vgNonApplicableVatReason;
      FrameLayout vgNonApplicableVatReason = ViewBindings.findChildViewById(rootView, id);
      if (vgNonApplicableVatReason == null) {
        break missingId;
      }

      // The arguments are positional and most of them share the type TextView, so swapping two
      // TextView arguments would still compile but wire the wrong views. The order must match the
      // constructor's parameter list exactly.
      return new QuotationEditContentBinding((LinearLayout) rootView, editContent, etTitle,
          binding_globalDiscountItem, ivAdditionalFields, ivEmissionDate, llGlobalDiscountItem,
          rvInvoiceLines, tvAcceptanceConditions, tvAcceptanceConditionsTitle, tvAddQuotationLine,
          tvDeliveryAddress, tvDeliveryAddressTitle, tvDueDateModeTitle, tvEmissionDate,
          tvEmissionDateTitle, tvFreeField, tvFreeFieldTitle, tvNonApplicableVatReason,
          tvNonApplicableVatReasonPicker, tvNonApplicableVatReasonTitle, tvOtherLine, tvTitleTitle,
          tvValidityPeriod, vAmountAndVatSummary, vgAcceptanceConditions, vgNonApplicableVatReason);
    }
    // This line is reached only through a break, with id set to the last id tried. For example, a
    // layout without tvOtherLine but with every earlier view gives a message ending in the
    // resource name of tvOtherLine.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
