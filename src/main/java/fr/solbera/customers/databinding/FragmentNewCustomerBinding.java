/*
 * Binds the layout R.layout.fragment_new_customer to typed fields. inflate turns the layout into a
 * view tree, and bind looks up each required child by id. Only when all of them are found does
 * bind pass them to the private constructor, in one fixed order. The resulting object holds final
 * references to the root ConstraintLayout and to the inputs, containers, radio buttons, text views
 * and toolbar beneath it, so callers read views through fields instead of repeated lookups. A
 * missing view stops bind at the first absent id and throws, so a partly filled binding is never
 * built.
 */
package fr.solbera.customers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.core.widget.SolberaAutocompleteTextView;
import fr.solbera.customers.R;

public final class FragmentNewCustomerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object bind received, only cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared with the module's own autocomplete widget class rather than TextInputEditText, so the
   * view at R.id.etAddress must be an instance of that class or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final SolberaAutocompleteTextView etAddress;

  @NonNull
  public final TextInputEditText etAddressComplement;

  @NonNull
  public final TextInputEditText etBic;

  @NonNull
  public final TextInputEditText etCity;

  @NonNull
  public final TextInputEditText etCountry;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etIban;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputEditText etPhoneNumber;

  @NonNull
  public final TextInputEditText etPostalCode;

  @NonNull
  public final TextInputEditText etSearchCompany;

  @NonNull
  public final TextInputEditText etSirenOrSiret;

  @NonNull
  public final TextInputEditText etVatNumber;

  @NonNull
  public final LinearLayout llAddress;

  @NonNull
  public final LinearLayout llCustomerType;

  @NonNull
  public final LinearLayout llInformation;

  @NonNull
  public final LinearLayout llLegalInformation;

  @NonNull
  public final LinearLayout llParticular;

  @NonNull
  public final LinearLayout llProfessional;

  @NonNull
  public final LinearLayout llSearchCompany;

  @NonNull
  public final RadioButton rbParticular;

  @NonNull
  public final RadioButton rbProfessional;

  @NonNull
  public final ScrollView scrollview;

  /**
   * The TextInputLayout wrappers are bound separately from the edit texts inside them, so state
   * set on a wrapper and text read from an et field go through two distinct references.
   */
  @NonNull
  public final TextInputLayout tilBic;

  @NonNull
  public final TextInputLayout tilIban;

  @NonNull
  public final TextInputLayout tilSirenOrSiret;

  @NonNull
  public final TextInputLayout tilVatNumber;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvBicError;

  @NonNull
  public final TextView tvCustomerType;

  @NonNull
  public final TextView tvCustomerTypeTip;

  @NonNull
  public final TextView tvEmailError;

  @NonNull
  public final TextView tvIbanError;

  @NonNull
  public final TextView tvInformation;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvLegalInformation;

  @NonNull
  public final TextView tvNameError;

  @NonNull
  public final TextView tvParticular;

  @NonNull
  public final TextView tvProfessional;

  @NonNull
  public final TextView tvSirenOrSiretError;

  /**
   * Private so that bind is the only way to build a binding; it takes 42 views in a fixed order.
   * Many parameters share a type, so swapping two arguments in the bind call would still compile
   * and would silently bind the wrong view to a field.
   */
  private FragmentNewCustomerBinding(@NonNull ConstraintLayout rootView,
      @NonNull SolberaAutocompleteTextView etAddress, @NonNull TextInputEditText etAddressComplement,
      @NonNull TextInputEditText etBic, @NonNull TextInputEditText etCity,
      @NonNull TextInputEditText etCountry, @NonNull TextInputEditText etEmail,
      @NonNull TextInputEditText etIban, @NonNull TextInputEditText etName,
      @NonNull TextInputEditText etPhoneNumber, @NonNull TextInputEditText etPostalCode,
      @NonNull TextInputEditText etSearchCompany, @NonNull TextInputEditText etSirenOrSiret,
      @NonNull TextInputEditText etVatNumber, @NonNull LinearLayout llAddress,
      @NonNull LinearLayout llCustomerType, @NonNull LinearLayout llInformation,
      @NonNull LinearLayout llLegalInformation, @NonNull LinearLayout llParticular,
      @NonNull LinearLayout llProfessional, @NonNull LinearLayout llSearchCompany,
      @NonNull RadioButton rbParticular, @NonNull RadioButton rbProfessional,
      @NonNull ScrollView scrollview, @NonNull TextInputLayout tilBic,
      @NonNull TextInputLayout tilIban, @NonNull TextInputLayout tilSirenOrSiret,
      @NonNull TextInputLayout tilVatNumber, @NonNull CenteredToolbar toolbar,
      @NonNull TextView tvAddress, @NonNull TextView tvBicError, @NonNull TextView tvCustomerType,
      @NonNull TextView tvCustomerTypeTip, @NonNull TextView tvEmailError,
      @NonNull TextView tvIbanError, @NonNull TextView tvInformation, @NonNull TextView tvIntro,
      @NonNull TextView tvLegalInformation, @NonNull TextView tvNameError,
      @NonNull TextView tvParticular, @NonNull TextView tvProfessional,
      @NonNull TextView tvSirenOrSiretError) {
    // Plain assignments with no null checks; the @NonNull contract rests on bind having rejected
    // every null lookup before calling this constructor.
    this.rootView = rootView;
    this.etAddress = etAddress;
    this.etAddressComplement = etAddressComplement;
    this.etBic = etBic;
    this.etCity = etCity;
    this.etCountry = etCountry;
    this.etEmail = etEmail;
    this.etIban = etIban;
    this.etName = etName;
    this.etPhoneNumber = etPhoneNumber;
    this.etPostalCode = etPostalCode;
    this.etSearchCompany = etSearchCompany;
    this.etSirenOrSiret = etSirenOrSiret;
    this.etVatNumber = etVatNumber;
    this.llAddress = llAddress;
    this.llCustomerType = llCustomerType;
    this.llInformation = llInformation;
    this.llLegalInformation = llLegalInformation;
    this.llParticular = llParticular;
    this.llProfessional = llProfessional;
    this.llSearchCompany = llSearchCompany;
    this.rbParticular = rbParticular;
    this.rbProfessional = rbProfessional;
    this.scrollview = scrollview;
    this.tilBic = tilBic;
    this.tilIban = tilIban;
    this.tilSirenOrSiret = tilSirenOrSiret;
    this.tilVatNumber = tilVatNumber;
    this.toolbar = toolbar;
    this.tvAddress = tvAddress;
    this.tvBicError = tvBicError;
    this.tvCustomerType = tvCustomerType;
    this.tvCustomerTypeTip = tvCustomerTypeTip;
    this.tvEmailError = tvEmailError;
    this.tvIbanError = tvIbanError;
    this.tvInformation = tvInformation;
    this.tvIntro = tvIntro;
    this.tvLegalInformation = tvLegalInformation;
    this.tvNameError = tvNameError;
    this.tvParticular = tvParticular;
    this.tvProfessional = tvProfessional;
    this.tvSirenOrSiretError = tvSirenOrSiretError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the top of the tree that bind started from; every other field is a view found under
    // it.
    return rootView;
  }

  @NonNull
  public static FragmentNewCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to turn the root's layout attributes into
    // LayoutParams, so the root carries none until it is added somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * Builds a binding for the layout and can attach it to parent; the binding itself keeps no
   * reference to the parent.
   */
  @NonNull
  public static FragmentNewCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so that it can build matching LayoutParams for the
    // root. attachToRoot stays false, so attaching, when asked for, happens in the next step
    // rather than inside the inflater.
    View root = inflater.inflate(R.layout.fragment_new_customer, parent, false);
    // When attachToParent is true the caller must pass a non-null parent, otherwise addView throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so if a required view is missing, the root has already been
    // added to the parent when bind throws.
    return bind(root);
  }

  /**
   * Needs a root whose subtree already contains every required id, such as a tree built by
   * inflate; nothing is created here, only found and checked.
   */
  @NonNull
  public static FragmentNewCustomerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every successful path returns inside this block. Control reaches the code after it only
    // through a break, with id still holding the id of the failing lookup. For example, if
    // etAddress and etAddressComplement are found but R.id.etBic is absent, the third check breaks
    // out, no later lookups run, and the exception names etBic.
    missingId: {
      // Lookups run in constructor-argument order, and that order decides which id is reported
      // when several views are missing.
      id = R.id.etAddress;
      // The result type is inferred from the variable. A view that exists under this id but
      // belongs to another class therefore fails here with ClassCastException instead of taking
      // the null branch.
      SolberaAutocompleteTextView etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.etAddressComplement;
      TextInputEditText etAddressComplement = ViewBindings.findChildViewById(rootView, id);
      if (etAddressComplement == null) {
        break missingId;
      }

      id = R.id.etBic;
      TextInputEditText etBic = ViewBindings.findChildViewById(rootView, id);
      if (etBic == null) {
        break missingId;
      }

      id = R.id.etCity;
      TextInputEditText etCity = ViewBindings.findChildViewById(rootView, id);
      if (etCity == null) {
        break missingId;
      }

      id = R.id.etCountry;
      TextInputEditText etCountry = ViewBindings.findChildViewById(rootView, id);
      if (etCountry == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etIban;
      TextInputEditText etIban = ViewBindings.findChildViewById(rootView, id);
      if (etIban == null) {
        break missingId;
      }

      id = R.id.etName;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      TextInputEditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.etPostalCode;
      TextInputEditText etPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (etPostalCode == null) {
        break missingId;
      }

      id = R.id.etSearchCompany;
      TextInputEditText etSearchCompany = ViewBindings.findChildViewById(rootView, id);
      if (etSearchCompany == null) {
        break missingId;
      }

      id = R.id.etSirenOrSiret;
      TextInputEditText etSirenOrSiret = ViewBindings.findChildViewById(rootView, id);
      if (etSirenOrSiret == null) {
        break missingId;
      }

      id = R.id.etVatNumber;
      TextInputEditText etVatNumber = ViewBindings.findChildViewById(rootView, id);
      if (etVatNumber == null) {
        break missingId;
      }

      id = R.id.llAddress;
      LinearLayout llAddress = ViewBindings.findChildViewById(rootView, id);
      if (llAddress == null) {
        break missingId;
      }

      id = R.id.llCustomerType;
      LinearLayout llCustomerType = ViewBindings.findChildViewById(rootView, id);
      if (llCustomerType == null) {
        break missingId;
      }

      id = R.id.llInformation;
      LinearLayout llInformation = ViewBindings.findChildViewById(rootView, id);
      if (llInformation == null) {
        break missingId;
      }

      id = R.id.llLegalInformation;
      LinearLayout llLegalInformation = ViewBindings.findChildViewById(rootView, id);
      if (llLegalInformation == null) {
        break missingId;
      }

      id = R.id.llParticular;
      LinearLayout llParticular = ViewBindings.findChildViewById(rootView, id);
      if (llParticular == null) {
        break missingId;
      }

      id = R.id.llProfessional;
      LinearLayout llProfessional = ViewBindings.findChildViewById(rootView, id);
      if (llProfessional == null) {
        break missingId;
      }

      id = R.id.llSearchCompany;
      LinearLayout llSearchCompany = ViewBindings.findChildViewById(rootView, id);
      if (llSearchCompany == null) {
        break missingId;
      }

      id = R.id.rbParticular;
      RadioButton rbParticular = ViewBindings.findChildViewById(rootView, id);
      if (rbParticular == null) {
        break missingId;
      }

      id = R.id.rbProfessional;
      RadioButton rbProfessional = ViewBindings.findChildViewById(rootView, id);
      if (rbProfessional == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.tilBic;
      TextInputLayout tilBic = ViewBindings.findChildViewById(rootView, id);
      if (tilBic == null) {
        break missingId;
      }

      id = R.id.tilIban;
      TextInputLayout tilIban = ViewBindings.findChildViewById(rootView, id);
      if (tilIban == null) {
        break missingId;
      }

      id = R.id.tilSirenOrSiret;
      TextInputLayout tilSirenOrSiret = ViewBindings.findChildViewById(rootView, id);
      if (tilSirenOrSiret == null) {
        break missingId;
      }

      id = R.id.tilVatNumber;
      TextInputLayout tilVatNumber = ViewBindings.findChildViewById(rootView, id);
      if (tilVatNumber == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Like etAddress, this field uses a module-specific widget class, so the view at
      // R.id.toolbar must be an instance of CenteredToolbar.
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvBicError;
      TextView tvBicError = ViewBindings.findChildViewById(rootView, id);
      if (tvBicError == null) {
        break missingId;
      }

      id = R.id.tvCustomerType;
      TextView tvCustomerType = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerType == null) {
        break missingId;
      }

      id = R.id.tvCustomerTypeTip;
      TextView tvCustomerTypeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerTypeTip == null) {
        break missingId;
      }

      id = R.id.tvEmailError;
      TextView tvEmailError = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailError == null) {
        break missingId;
      }

      id = R.id.tvIbanError;
      TextView tvIbanError = ViewBindings.findChildViewById(rootView, id);
      if (tvIbanError == null) {
        break missingId;
      }

      id = R.id.tvInformation;
      TextView tvInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvInformation == null) {
        break missingId;
      }

      id = R.id.tvIntro;
      TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tvLegalInformation;
      TextView tvLegalInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvLegalInformation == null) {
        break missingId;
      }

      id = R.id.tvNameError;
      TextView tvNameError = ViewBindings.findChildViewById(rootView, id);
      if (tvNameError == null) {
        break missingId;
      }

      id = R.id.tvParticular;
      TextView tvParticular = ViewBindings.findChildViewById(rootView, id);
      if (tvParticular == null) {
        break missingId;
      }

      id = R.id.tvProfessional;
      TextView tvProfessional = ViewBindings.findChildViewById(rootView, id);
      if (tvProfessional == null) {
        break missingId;
      }

      id = R.id.tvSirenOrSiretError;
      TextView tvSirenOrSiretError = ViewBindings.findChildViewById(rootView, id);
      if (tvSirenOrSiretError == null) {
        break missingId;
      }

      // Reached only when all 41 child lookups returned non-null. The cast of rootView itself is
      // not guarded by the labeled block, so a root that is not a ConstraintLayout fails here with
      // ClassCastException instead of the missing-view message.
      return new FragmentNewCustomerBinding((ConstraintLayout) rootView, etAddress,
          etAddressComplement, etBic, etCity, etCountry, etEmail, etIban, etName, etPhoneNumber,
          etPostalCode, etSearchCompany, etSirenOrSiret, etVatNumber, llAddress, llCustomerType,
          llInformation, llLegalInformation, llParticular, llProfessional, llSearchCompany,
          rbParticular, rbProfessional, scrollview, tilBic, tilIban, tilSirenOrSiret, tilVatNumber,
          toolbar, tvAddress, tvBicError, tvCustomerType, tvCustomerTypeTip, tvEmailError,
          tvIbanError, tvInformation, tvIntro, tvLegalInformation, tvNameError, tvParticular,
          tvProfessional, tvSirenOrSiretError);
    }
    // getResourceName turns the numeric id left by the break into its full resource name, of the
    // form package:id/entry, so the message identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing outright instead of returning null means callers never receive a binding with unset
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
