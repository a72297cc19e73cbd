/*
 * Binds the layout holding the invoice's extra-field toggles to typed fields: a dismiss image, a
 * bank detail group and five SettingView switches. inflate builds the tree from the layout
 * resource, attaches it to a parent only on request, then calls bind. bind looks up all seven
 * views by id, in field order, and builds an instance only if every one is present. Unlike the
 * other bindings, the root is a LinearLayout, and getRoot returns it as that type.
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

public final class FragmentInvoiceAdditionalFieldsActionsBinding implements ViewBinding {
  /**
   * The root is a LinearLayout, separate from llBankDetail, which is another LinearLayout found by
   * id somewhere under it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ImageView, not a button class, so callers get only ImageView and View methods on it.
   */
  @NonNull
  public final ImageView btnDismiss;

  @NonNull
  public final LinearLayout llBankDetail;

  /**
   * The five SettingView fields are bound in the order declared here, which is also the order bind
   * checks them.
   */
  @NonNull
  public final SettingView svBankDetailEnabled;

  @NonNull
  public final SettingView svClientDeliveryAddressEnabled;

  @NonNull
  public final SettingView svFreeFieldEnabled;

  @NonNull
  public final SettingView svGlobalDiscountEnabled;

  @NonNull
  public final SettingView svPaymentConditionEnabled;

  private FragmentInvoiceAdditionalFieldsActionsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnDismiss, @NonNull LinearLayout llBankDetail,
      @NonNull SettingView svBankDetailEnabled, @NonNull SettingView svClientDeliveryAddressEnabled,
      @NonNull SettingView svFreeFieldEnabled, @NonNull SettingView svGlobalDiscountEnabled,
      @NonNull SettingView svPaymentConditionEnabled) {
    this.rootView = rootView;
    this.btnDismiss = btnDismiss;
    this.llBankDetail = llBankDetail;
    this.svBankDetailEnabled = svBankDetailEnabled;
    this.svClientDeliveryAddressEnabled = svClientDeliveryAddressEnabled;
    this.svFreeFieldEnabled = svFreeFieldEnabled;
    this.svGlobalDiscountEnabled = svGlobalDiscountEnabled;
    this.svPaymentConditionEnabled = svPaymentConditionEnabled;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root's layout_ attributes are ignored and the
   * view stays detached.
   */
  @NonNull
  public static FragmentInvoiceAdditionalFieldsActionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInvoiceAdditionalFieldsActionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; passing parent lets the root get matching layout params, and
    // the add below attaches it. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_invoice_additional_fields_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInvoiceAdditionalFieldsActionsBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be reported by name.
    int id;
    // A break from any failed lookup jumps past the return to the throw.
    missingId: {
      id = R.id.btnDismiss;
      ImageView btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.llBankDetail;
      LinearLayout llBankDetail = ViewBindings.findChildViewById(rootView, id);
      if (llBankDetail == null) {
        break missingId;
      }

      id = R.id.svBankDetailEnabled;
      SettingView svBankDetailEnabled = ViewBindings.findChildViewById(rootView, id);
      if (svBankDetailEnabled == null) {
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

      id = R.id.svPaymentConditionEnabled;
      SettingView svPaymentConditionEnabled = ViewBindings.findChildViewById(rootView, id);
      if (svPaymentConditionEnabled == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a layout with another root element type throws
      // ClassCastException here.
      return new FragmentInvoiceAdditionalFieldsActionsBinding((LinearLayout) rootView, btnDismiss,
          llBankDetail, svBankDetailEnabled, svClientDeliveryAddressEnabled, svFreeFieldEnabled,
          svGlobalDiscountEnabled, svPaymentConditionEnabled);
    }
    // id names the first missing view. For example, if only svFreeFieldEnabled is absent, the five
    // lookups before it pass and the name ends in id/svFreeFieldEnabled.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
