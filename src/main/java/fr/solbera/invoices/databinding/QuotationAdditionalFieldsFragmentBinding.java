/*
 * Wraps the quotation additional-fields screen: a ConstraintLayout root holding four image views,
 * a bottom sheet with its container, a shadow view, a main frame and an actions area. inflate
 * builds the tree and delegates to bind, which looks each child up by id, wraps the actions area
 * in its own nested binding and throws on the first view it cannot find. All fields are set once
 * in the private constructor, so a binding exists only when every required view was found.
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

public final class QuotationAdditionalFieldsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root view itself, not a separate child; bind fills it by casting rootView, so it
   * and getRoot return the same object.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final FrameLayout flMainAdditionalFields;

  @NonNull
  public final ImageView ivAcceptanceConditionsEnabled;

  @NonNull
  public final ImageView ivDeliveryAddressEnabled;

  @NonNull
  public final ImageView ivFreeFieldEnabled;

  @NonNull
  public final ImageView ivGlobalDiscountEnabled;

  @NonNull
  public final CoordinatorLayout llBottomSheet;

  @NonNull
  public final ShadowView vShadow;

  /**
   * This is a nested binding over the included actions layout rather than a plain view; the views
   * inside that layout are reached through this object.
   */
  @NonNull
  public final FragmentQuotationAdditionalFieldsActionsBinding vgActions;

  @NonNull
  public final FrameLayout vgBottomSheet;

  @NonNull
  public static QuotationAdditionalFieldsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuotationAdditionalFieldsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout parameters; when attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.quotation_additional_fields_fragment, parent, false);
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

  private QuotationAdditionalFieldsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull FrameLayout flMainAdditionalFields,
      @NonNull ImageView ivAcceptanceConditionsEnabled,
      @NonNull ImageView ivDeliveryAddressEnabled, @NonNull ImageView ivFreeFieldEnabled,
      @NonNull ImageView ivGlobalDiscountEnabled, @NonNull CoordinatorLayout llBottomSheet,
      @NonNull ShadowView vShadow,
      @NonNull FragmentQuotationAdditionalFieldsActionsBinding vgActions,
      @NonNull FrameLayout vgBottomSheet) {
    this.rootView = rootView;
    this.content = content;
    this.flMainAdditionalFields = flMainAdditionalFields;
    this.ivAcceptanceConditionsEnabled = ivAcceptanceConditionsEnabled;
    this.ivDeliveryAddressEnabled = ivDeliveryAddressEnabled;
    this.ivFreeFieldEnabled = ivFreeFieldEnabled;
    this.ivGlobalDiscountEnabled = ivGlobalDiscountEnabled;
    this.llBottomSheet = llBottomSheet;
    this.vShadow = vShadow;
    this.vgActions = vgActions;
    this.vgBottomSheet = vgBottomSheet;
  }

  @NonNull
  public static QuotationAdditionalFieldsFragmentBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, reported if it is missing.
    int id;
    missingId: {
      // Because the root doubles as content, there is no lookup or null check for it. A root that
      // is not a ConstraintLayout throws ClassCastException here, before any child is checked.
      ConstraintLayout content = (ConstraintLayout) rootView;

      // Lookups run in alphabetical order of field name, and only the first missing view is
      // reported. For example, with both ivFreeFieldEnabled and vShadow absent, the exception
      // names ivFreeFieldEnabled.
      id = R.id.flMainAdditionalFields;
      FrameLayout flMainAdditionalFields = ViewBindings.findChildViewById(rootView, id);
      if (flMainAdditionalFields == null) {
        break missingId;
      }

      id = R.id.ivAcceptanceConditionsEnabled;
      ImageView ivAcceptanceConditionsEnabled = ViewBindings.findChildViewById(rootView, id);
      if (ivAcceptanceConditionsEnabled == null) {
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
      // The actions area is fetched as a plain View because the nested binding does its own typed
      // lookups. A null here is reported under vgActions before the nested bind ever runs.
      View vgActions = ViewBindings.findChildViewById(rootView, id);
      if (vgActions == null) {
        break missingId;
      }
      // Any exception thrown inside the nested bind propagates straight out of this method and
      // skips the missing-id report below.
      FragmentQuotationAdditionalFieldsActionsBinding binding_vgActions = FragmentQuotationAdditionalFieldsActionsBinding.bind(vgActions);

      id = R.id.vgBottomSheet;
      FrameLayout vgBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (vgBottomSheet == null) {
        break missingId;
      }

      // The cast repeats the one made for content, so it cannot fail at this point; both root and
      // content refer to the same ConstraintLayout.
      return new QuotationAdditionalFieldsFragmentBinding((ConstraintLayout) rootView, content,
          flMainAdditionalFields, ivAcceptanceConditionsEnabled, ivDeliveryAddressEnabled,
          ivFreeFieldEnabled, ivGlobalDiscountEnabled, llBottomSheet, vShadow, binding_vgActions,
          vgBottomSheet);
    }
    // getResourceName turns the numeric id into its full resource name for the message. Control
    // reaches this line only through a break, and each break follows an assignment to id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
