/*
 * Binds the invoice additional-fields screen: a main fields container, five image views, a shadow,
 * a coordinator-based bottom sheet area and an included actions layout, under a ConstraintLayout
 * root. inflate creates the tree and delegates to bind, which first takes the root itself as the
 * content field, then resolves the remaining ten children in order. The actions layout is exposed
 * as its own nested binding built from the found view. A missing required view aborts with a
 * NullPointerException naming its ID.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.ShadowView;
import fr.solbera.invoices.R;

public final class InvoiceAdditionalFieldsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, so content and getRoot() refer to one view; it is not looked up and
   * can never cause the missing-ID error.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final FrameLayout flMainAdditionalFields;

  @NonNull
  public final ImageView ivBankDetailEnabled;

  @NonNull
  public final ImageView ivDeliveryAddressEnabled;

  @NonNull
  public final ImageView ivFreeFieldEnabled;

  @NonNull
  public final ImageView ivGlobalDiscountEnabled;

  @NonNull
  public final ImageView ivPaymentConditionEnabled;

  @NonNull
  public final CoordinatorLayout llBottomSheet;

  @NonNull
  public final ShadowView vShadow;

  /**
   * A nested binding for the included actions layout; its inner views are reached through this
   * object rather than through fields here.
   */
  @NonNull
  public final FragmentInvoiceAdditionalFieldsActionsBinding vgActions;

  @NonNull
  public final FrameLayout vgBottomSheet;

  @NonNull
  public static InvoiceAdditionalFieldsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must place getRoot() in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvoiceAdditionalFieldsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params; attaching is done separately below and
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.invoice_additional_fields_fragment, parent, false);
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

  private InvoiceAdditionalFieldsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull FrameLayout flMainAdditionalFields,
      @NonNull ImageView ivBankDetailEnabled, @NonNull ImageView ivDeliveryAddressEnabled,
      @NonNull ImageView ivFreeFieldEnabled, @NonNull ImageView ivGlobalDiscountEnabled,
      @NonNull ImageView ivPaymentConditionEnabled, @NonNull CoordinatorLayout llBottomSheet,
      @NonNull ShadowView vShadow, @NonNull FragmentInvoiceAdditionalFieldsActionsBinding vgActions,
      @NonNull FrameLayout vgBottomSheet) {
    this.rootView = rootView;
    this.content = content;
    this.flMainAdditionalFields = flMainAdditionalFields;
    this.ivBankDetailEnabled = ivBankDetailEnabled;
    this.ivDeliveryAddressEnabled = ivDeliveryAddressEnabled;
    this.ivFreeFieldEnabled = ivFreeFieldEnabled;
    this.ivGlobalDiscountEnabled = ivGlobalDiscountEnabled;
    this.ivPaymentConditionEnabled = ivPaymentConditionEnabled;
    this.llBottomSheet = llBottomSheet;
    this.vShadow = vShadow;
    this.vgActions = vgActions;
    this.vgBottomSheet = vgBottomSheet;
  }

  @NonNull
  public static InvoiceAdditionalFieldsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so a break leaves the missing ID in it; the root cast just
    // below runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException before any child is checked.
    missingId: {
      // The root view doubles as the "content" view
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.flMainAdditionalFields;
      FrameLayout flMainAdditionalFields = ViewBindings.findChildViewById(rootView, id);
      if (flMainAdditionalFields == null) {
        break missingId;
      }

      id = R.id.ivBankDetailEnabled;
      ImageView ivBankDetailEnabled = ViewBindings.findChildViewById(rootView, id);
      if (ivBankDetailEnabled == null) {
        break missingId;
      }

      id = R.id.ivDeliveryAddressEnabled;
      ImageView ivDeliveryAddressEnabled = ViewBindings.findChildViewById(rootView, id);
      if (ivDeliveryAddressEnabled == null) {
        break missingId;
      }

      id = R.id.ivFreeFieldEnabled;
      ImageView ivFreeFieldEnabled = ViewBindings.findChildViewById(rootView, id);
      if (ivFreeFieldEnabled == null) {
        break missingId;
      }

      id = R.id.ivGlobalDiscountEnabled;
      ImageView ivGlobalDiscountEnabled = ViewBindings.findChildViewById(rootView, id);
      if (ivGlobalDiscountEnabled == null) {
        break missingId;
      }

      id = R.id.ivPaymentConditionEnabled;
      ImageView ivPaymentConditionEnabled = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentConditionEnabled == null) {
        break missingId;
      }

      id = R.id.llBottomSheet;
      CoordinatorLayout llBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (llBottomSheet == null) {
        break missingId;
      }

      id = R.id.vShadow;
      ShadowView vShadow = ViewBindings.findChildViewById(rootView, id);
      if (vShadow == null) {
        break missingId;
      }

      id = R.id.vgActions;
      // Fetched as a plain View since the ID marks the included layout's root; its children are
      // resolved by the nested bind that follows.
      View vgActions = ViewBindings.findChildViewById(rootView, id);
      if (vgActions == null) {
        break missingId;
      }
      // An exception thrown inside this nested bind propagates as is, bypassing the missing-ID
      // handler at the end of this method.
      FragmentInvoiceAdditionalFieldsActionsBinding binding_vgActions = FragmentInvoiceAdditionalFieldsActionsBinding.bind(vgActions);

      id = R.id.vgBottomSheet;
      FrameLayout vgBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (vgBottomSheet == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; rootView is passed twice, once as the root and
      // once as content.
      return new InvoiceAdditionalFieldsFragmentBinding((ConstraintLayout) rootView, content,
          flMainAdditionalFields, ivBankDetailEnabled, ivDeliveryAddressEnabled,
          ivFreeFieldEnabled, ivGlobalDiscountEnabled, ivPaymentConditionEnabled, llBottomSheet,
          vShadow, binding_vgActions, vgBottomSheet);
    }
    // For example, if vShadow were absent, id still holds its ID here and the message ends in
    // id/vShadow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
