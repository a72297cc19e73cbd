/*
 * Wraps an inflated invoice_edit_content layout, whose root is a LinearLayout, in one object that
 * holds typed references to its required child views, so callers can reach them without repeated
 * lookups. Callers either go through one of the two inflate methods, both of which end in bind, or
 * pass an already inflated tree straight to bind. bind resolves each view by resource ID in a
 * fixed order and calls the private constructor only after all of them are found. The first
 * missing ID aborts the whole binding with a NullPointerException naming that resource. The
 * discount item is exposed as its own nested binding rather than as a raw view.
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

public final class InvoiceEditContentBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot so callers can add it to a parent or set it as
   * content.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by ID: bind takes it by casting the root view itself, so this field and
   * getRoot() always refer to the same LinearLayout instance.
   */
  @NonNull
  public final LinearLayout editContent;

  @NonNull
  public final SolberaEditText etTitle;

  /**
   * Holds a binding over the discount item's subtree, not the view itself; the views inside that
   * item are reached through this binding's own fields.
   */
  @NonNull
  public final ViewItemInvoiceDiscountBinding globalDiscountItem;

  @NonNull
  public final ImageView ivAdditionalFields;

  @NonNull
  public final ImageView ivEmissionDate;

  @NonNull
  public final LinearLayout llGlobalDiscountItem;

  @NonNull
  public final NoLeakRecyclerView rvInvoiceLines;

  @NonNull
  public final TextView tvAddInvoiceLine;

  @NonNull
  public final TextView tvBankDetail;

  @NonNull
  public final TextView tvBankDetailTitle;

  @NonNull
  public final TextView tvDeliveryAddress;

  @NonNull
  public final TextView tvDeliveryAddressTitle;

  @NonNull
  public final TextView tvDueDateMode;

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
  public final TextView tvPaymentCondition;

  @NonNull
  public final TextView tvPaymentConditionTitle;

  @NonNull
  public final TextView tvTitleTitle;

  @NonNull
  public final AmountAndVatSummaryView vAmountAndVatSummary;

  @NonNull
  public final FrameLayout vgBankDetail;

  @NonNull
  public final FrameLayout vgNonApplicableVatReason;

  private InvoiceEditContentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout editContent, @NonNull SolberaEditText etTitle,
      @NonNull ViewItemInvoiceDiscountBinding globalDiscountItem,
      @NonNull ImageView ivAdditionalFields, @NonNull ImageView ivEmissionDate,
      @NonNull LinearLayout llGlobalDiscountItem, @NonNull NoLeakRecyclerView rvInvoiceLines,
      @NonNull TextView tvAddInvoiceLine, @NonNull TextView tvBankDetail,
      @NonNull TextView tvBankDetailTitle, @NonNull TextView tvDeliveryAddress,
      @NonNull TextView tvDeliveryAddressTitle, @NonNull TextView tvDueDateMode,
      @NonNull TextView tvDueDateModeTitle, @NonNull TextView tvEmissionDate,
      @NonNull TextView tvEmissionDateTitle, @NonNull TextView tvFreeField,
      @NonNull TextView tvFreeFieldTitle, @NonNull TextView tvNonApplicableVatReason,
      @NonNull TextView tvNonApplicableVatReasonPicker,
      @NonNull TextView tvNonApplicableVatReasonTitle, @NonNull TextView tvOtherLine,
      @NonNull TextView tvPaymentCondition, @NonNull TextView tvPaymentConditionTitle,
      @NonNull TextView tvTitleTitle, @NonNull AmountAndVatSummaryView vAmountAndVatSummary,
      @NonNull FrameLayout vgBankDetail, @NonNull FrameLayout vgNonApplicableVatReason) {
    this.rootView = rootView;
    this.editContent = editContent;
    this.etTitle = etTitle;
    this.globalDiscountItem = globalDiscountItem;
    this.ivAdditionalFields = ivAdditionalFields;
    this.ivEmissionDate = ivEmissionDate;
    this.llGlobalDiscountItem = llGlobalDiscountItem;
    this.rvInvoiceLines = rvInvoiceLines;
    this.tvAddInvoiceLine = tvAddInvoiceLine;
    this.tvBankDetail = tvBankDetail;
    this.tvBankDetailTitle = tvBankDetailTitle;
    this.tvDeliveryAddress = tvDeliveryAddress;
    this.tvDeliveryAddressTitle = tvDeliveryAddressTitle;
    this.tvDueDateMode = tvDueDateMode;
    this.tvDueDateModeTitle = tvDueDateModeTitle;
    this.tvEmissionDate = tvEmissionDate;
    this.tvEmissionDateTitle = tvEmissionDateTitle;
    this.tvFreeField = tvFreeField;
    this.tvFreeFieldTitle = tvFreeFieldTitle;
    this.tvNonApplicableVatReason = tvNonApplicableVatReason;
    this.tvNonApplicableVatReasonPicker = tvNonApplicableVatReasonPicker;
    this.tvNonApplicableVatReasonTitle = tvNonApplicableVatReasonTitle;
    this.tvOtherLine = tvOtherLine;
    this.tvPaymentCondition = tvPaymentCondition;
    this.tvPaymentConditionTitle = tvPaymentConditionTitle;
    this.tvTitleTitle = tvTitleTitle;
    this.vAmountAndVatSummary = vAmountAndVatSummary;
    this.vgBankDetail = vgBankDetail;
    this.vgNonApplicableVatReason = vgNonApplicableVatReason;
  }

  /**
   * Returns the root with its narrowed LinearLayout type, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent and no attachment: the root's own layout attributes then get no
   * LayoutParams from a container, and the caller must add the view somewhere itself.
   */
  @NonNull
  public static InvoiceEditContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvoiceEditContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout root and not the
    // parent; a non-null parent still supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.invoice_edit_content, parent, false);
    // Attaching is done by hand afterwards; when attachToParent is true, parent must be non-null
    // because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind works on the inflated subtree alone, so which views it finds does not depend on whether
    // the root was attached.
    return bind(root);
  }

  /**
   * Binds a tree that is already inflated; rootView must be a LinearLayout with every required
   * child beneath it, or this throws instead of returning.
   */
  @NonNull
  public static InvoiceEditContentBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root of another class fails with ClassCastException
    // ahead of any missing-view error.
    LinearLayout editContent = (LinearLayout) rootView;

    // Declared outside the labelled block so that, after a break, it still holds the ID of the
    // lookup that failed.
    int id;
    // Each step sets id first and breaks out on null, so the block ends either at the return or
    // with id naming the first missing view in this order; for example, if tvBankDetail and
    // tvFreeField are both absent, only tvBankDetail is reported.
    missingId: {
      id = R.id.etTitle;
      // findChildViewById searches the views below rootView and returns its result typed to the
      // variable, so a view that has this ID but an incompatible class fails here with
      // ClassCastException, not with the missing-view error.
      SolberaEditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.globalDiscountItem;
      // Fetched as a plain View because only the nested binding needs it typed; a null here is
      // still reported under this layout's own ID.
      View globalDiscountItem = ViewBindings.findChildViewById(rootView, id);
      if (globalDiscountItem == null) {
        break missingId;
      }
      // The item's subtree is bound by its own binding class, and that result is kept in place of
      // the view; anything this call throws leaves this method uncaught.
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

      id = R.id.rvInvoiceLines;
      NoLeakRecyclerView rvInvoiceLines = ViewBindings.findChildViewById(rootView, id);
      if (rvInvoiceLines == null) {
        break missingId;
      }

      id = R.id.tvAddInvoiceLine;
      TextView tvAddInvoiceLine = ViewBindings.findChildViewById(rootView, id);
      if (tvAddInvoiceLine == null) {
        break missingId;
      }

      id = R.id.tvBankDetail;
      TextView tvBankDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvBankDetail == null) {
        break missingId;
      }

      id = R.id.tvBankDetailTitle;
      TextView tvBankDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBankDetailTitle == null) {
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

      id = R.id.tvDueDateMode;
      TextView tvDueDateMode = ViewBindings.findChildViewById(rootView, id);
      if (tvDueDateMode == null) {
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

      id = R.id.tvPaymentCondition;
      TextView tvPaymentCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentCondition == null) {
        break missingId;
      }

      id = R.id.tvPaymentConditionTitle;
      TextView tvPaymentConditionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentConditionTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleTitle;
      TextView tvTitleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTitle == null) {
        break missingId;
      }

      id = R.id.vAmountAndVatSummary;
      AmountAndVatSummaryView vAmountAndVatSummary = ViewBindings.findChildViewById(rootView, id);
      if (vAmountAndVatSummary == null) {
        break missingId;
      }

      id = R.id.vgBankDetail;
      FrameLayout vgBankDetail = ViewBindings.findChildViewById(rootView, id);
      if (vgBankDetail == null) {
        break missingId;
      }

      id = R.id.vgNonApplicableVatReason;
      FrameLayout vgNonApplicableVatReason = ViewBindings.findChildViewById(rootView, id);
      if (vgNonApplicableVatReason == null) {
        break missingId;
      }

      // Reached only when all lookups returned views; the root is passed twice, once as the
      // private root and once as editContent.
      return new InvoiceEditContentBinding((LinearLayout) rootView, editContent, etTitle,
          binding_globalDiscountItem, ivAdditionalFields, ivEmissionDate, llGlobalDiscountItem,
          rvInvoiceLines, tvAddInvoiceLine, tvBankDetail, tvBankDetailTitle, tvDeliveryAddress,
          tvDeliveryAddressTitle, tvDueDateMode, tvDueDateModeTitle, tvEmissionDate,
          tvEmissionDateTitle, tvFreeField, tvFreeFieldTitle, tvNonApplicableVatReason,
          tvNonApplicableVatReasonPicker, tvNonApplicableVatReasonTitle, tvOtherLine,
          tvPaymentCondition, tvPaymentConditionTitle, tvTitleTitle, vAmountAndVatSummary,
          vgBankDetail, vgNonApplicableVatReason);
    }
    // Turns the numeric ID left by the failing step into its full resource name, in
    // package:type/entry form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a layout without a required view is rejected at bind time, not later when
    // one of the fields is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
