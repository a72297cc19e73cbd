/*
 * Binds the delivery address form layout to typed fields: the address autocomplete field, the
 * city, postal code and country inputs, the country row with its arrow icon, and the toolbar.
 * inflate creates the layout and passes its root to bind. bind resolves all eight required
 * children and builds the instance through the private constructor. If a child cannot be found, it
 * throws, naming the first missing one.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.core.widget.SolberaAutocompleteTextView;
import fr.solbera.core.widget.SolberaEditText;
import fr.solbera.invoices.R;

public final class FragmentBillClientDeliveryAdressDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addressForm;

  @NonNull
  public final CenteredToolbar customToolbar;

  @NonNull
  public final SolberaAutocompleteTextView etAddress;

  @NonNull
  public final SolberaEditText etCity;

  @NonNull
  public final SolberaEditText etCountry;

  @NonNull
  public final SolberaEditText etPostalCode;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout vgCountry;

  @NonNull
  public static FragmentBillClientDeliveryAdressDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillClientDeliveryAdressDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the value handed to bind is the layout root, not the parent. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_bill_client_delivery_adress_detail, parent, false);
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

  private FragmentBillClientDeliveryAdressDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addressForm, @NonNull CenteredToolbar customToolbar,
      @NonNull SolberaAutocompleteTextView etAddress, @NonNull SolberaEditText etCity,
      @NonNull SolberaEditText etCountry, @NonNull SolberaEditText etPostalCode,
      @NonNull ImageView ivArrow, @NonNull LinearLayout vgCountry) {
    this.rootView = rootView;
    this.addressForm = addressForm;
    this.customToolbar = customToolbar;
    this.etAddress = etAddress;
    this.etCity = etCity;
    this.etCountry = etCountry;
    this.etPostalCode = etPostalCode;
    this.ivArrow = ivArrow;
    this.vgCountry = vgCountry;
  }

  @NonNull
  public static FragmentBillClientDeliveryAdressDetailBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, so leaving the block early tells the code
    // below which view was missing.
    missingId: {
      // The resource IDs address_form and custom_toolbar use underscores, while their fields are
      // named addressForm and customToolbar; the other IDs match their field names.
      id = R.id.address_form;
      LinearLayout addressForm = ViewBindings.findChildViewById(rootView, id);
      if (addressForm == null) {
        break missingId;
      }

      id = R.id.custom_toolbar;
      CenteredToolbar customToolbar = ViewBindings.findChildViewById(rootView, id);
      if (customToolbar == null) {
        break missingId;
      }

      id = R.id.etAddress;
      SolberaAutocompleteTextView etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.etCity;
      SolberaEditText etCity = ViewBindings.findChildViewById(rootView, id);
      if (etCity == null) {
        break missingId;
      }

      id = R.id.etCountry;
      SolberaEditText etCountry = ViewBindings.findChildViewById(rootView, id);
      if (etCountry == null) {
        break missingId;
      }

      id = R.id.etPostalCode;
      SolberaEditText etPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (etPostalCode == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.vgCountry;
      LinearLayout vgCountry = ViewBindings.findChildViewById(rootView, id);
      if (vgCountry == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentBillClientDeliveryAdressDetailBinding((ConstraintLayout) rootView,
          addressForm, customToolbar, etAddress, etCity, etCountry, etPostalCode, ivArrow,
          vgCountry);
    }
    // The message shows the full resource name of the missing view rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
