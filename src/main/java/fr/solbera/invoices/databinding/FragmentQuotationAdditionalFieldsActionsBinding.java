/*
 * Inflates the fragment_quotation_additional_fields_actions layout, or binds one inflated
 * elsewhere, and exposes its LinearLayout root, an ImageView and four SettingView rows as
 * immutable public fields. Both inflate overloads finish in bind. Bind checks each id in turn and
 * either builds the binding through the private constructor or throws, naming the first absent
 * view.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.core.widget.SettingView;
import fr.solbera.invoices.R;

/**
 * Holds only references found during bind; callers read the fields directly.
 */
public final class FragmentQuotationAdditionalFieldsActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnDismiss;

  @NonNull
  public final SettingView svAcceptanceConditionsEnabled;

  @NonNull
  public final SettingView svClientDeliveryAddressEnabled;

  @NonNull
  public final SettingView svFreeFieldEnabled;

  @NonNull
  public final SettingView svGlobalDiscountEnabled;

  @NonNull
  public static FragmentQuotationAdditionalFieldsActionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuotationAdditionalFieldsActionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; attaching happens through addView below. So parent
    // must be non-null when attachToParent is true, and the root is attached before bind can
    // throw.
    View root = inflater.inflate(R.layout.fragment_quotation_additional_fields_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Narrows the ViewBinding root type to LinearLayout, the type the root is cast to in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Private so instances come only from bind. The four SettingView parameters are positional and
   * share a type, so their order must match the lookups in bind or views would be bound to the
   * wrong fields.
   */
  private FragmentQuotationAdditionalFieldsActionsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnDismiss, @NonNull SettingView svAcceptanceConditionsEnabled,
      @NonNull SettingView svClientDeliveryAddressEnabled,
      @NonNull SettingView svFreeFieldEnabled, @NonNull SettingView svGlobalDiscountEnabled) {
    this.rootView = rootView;
    this.btnDismiss = btnDismiss;
    this.svAcceptanceConditionsEnabled = svAcceptanceConditionsEnabled;
    this.svClientDeliveryAddressEnabled = svClientDeliveryAddressEnabled;
    this.svFreeFieldEnabled = svFreeFieldEnabled;
    this.svGlobalDiscountEnabled = svGlobalDiscountEnabled;
  }

  @NonNull
  public static FragmentQuotationAdditionalFieldsActionsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnDismiss;
      ImageView btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.svAcceptanceConditionsEnabled;
      SettingView svAcceptanceConditionsEnabled = ViewBindings.findChildViewById(rootView, id);
      if (svAcceptanceConditionsEnabled == null) {
        break missingId;
      }

      id = R.id.svClientDeliveryAddressEnabled;
      SettingView svClientDeliveryAddressEnabled = ViewBindings.findChildViewById(rootView, id);
      if (svClientDeliveryAddressEnabled == null) {
        break missingId;
      }

      id = R.id.svFreeFieldEnabled;
      SettingView svFreeFieldEnabled = ViewBindings.findChildViewById(rootView, id);
      if (svFreeFieldEnabled == null) {
        break missingId;
      }

      id = R.id.svGlobalDiscountEnabled;
      SettingView svGlobalDiscountEnabled = ViewBindings.findChildViewById(rootView, id);
      if (svGlobalDiscountEnabled == null) {
        break missingId;
      }

      // Casting fails with a ClassCastException if the layout root is not a LinearLayout, even
      // when every child was found.
      return new FragmentQuotationAdditionalFieldsActionsBinding((LinearLayout) rootView, btnDismiss,
          svAcceptanceConditionsEnabled, svClientDeliveryAddressEnabled, svFreeFieldEnabled,
          svGlobalDiscountEnabled);
    }
    // Only the first absent view is named. For example, if svFreeFieldEnabled and
    // svGlobalDiscountEnabled are both missing, the message names svFreeFieldEnabled.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
