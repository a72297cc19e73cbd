/*
 * Gives a screen typed, non-null references to every view in the invoice_settings_fragment layout,
 * so its own code never looks views up by ID. Control runs from inflate to bind to the private
 * constructor. inflate builds the view tree, optionally adds it to a parent, and hands it to bind.
 * bind resolves each child by ID and either builds the object or throws. The constructor is
 * reachable only through bind, so an instance never exists with a view missing. Each inflate call
 * yields its own view tree, and instances share no state.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fr.solbera.components.views.CompanyLogoView;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.core.widget.SettingView;
import fr.solbera.core.widget.SolberaAutocompleteTextView;
import fr.solbera.invoices.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot without knowing this
 * layout. All other access goes through the public final fields below, which stay fixed for the
 * life of the instance.
 */
public final class InvoiceSettingsFragmentBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the view it receives to LinearLayout, so the layout's
   * top element must be a LinearLayout. Otherwise bind throws ClassCastException, but only after
   * all lookups have succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * clvLogo, ivLogo and llLogo are three separate lookups. None is taken from another, so each
   * must exist in the layout for bind to succeed.
   */
  @NonNull
  public final CompanyLogoView clvLogo;

  /**
   * etAddress and etAddressComplement are declared as SolberaAutocompleteTextView, not
   * TextInputEditText like most et fields. If the widget in the layout changes, this type must
   * change with it, or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final SolberaAutocompleteTextView etAddress;

  @NonNull
  public final SolberaAutocompleteTextView etAddressComplement;

  @NonNull
  public final TextInputEditText etApeCode;

  @NonNull
  public final TextInputEditText etCapital;

  @NonNull
  public final TextInputEditText etCity;

  @NonNull
  public final TextInputEditText etCountry;

  /**
   * etLanguage has its own type, MaterialAutoCompleteTextView, so the same rule applies: its
   * declared type must match the widget in the layout.
   */
  @NonNull
  public final MaterialAutoCompleteTextView etLanguage;

  @NonNull
  public final TextInputEditText etLegalForm;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputEditText etPostalCode;

  @NonNull
  public final TextInputEditText etRcsCity;

  @NonNull
  public final TextInputEditText etSiret;

  @NonNull
  public final TextInputEditText etVatNumber;

  @NonNull
  public final ImageView ivColorIndicator;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivTip;

  /**
   * The four ll containers are looked up like any other child. bind fails if any of them leaves
   * the layout, even when no code reads the field.
   */
  @NonNull
  public final LinearLayout llColor;

  @NonNull
  public final LinearLayout llCompanyInformation;

  @NonNull
  public final LinearLayout llHeaderFooter;

  @NonNull
  public final LinearLayout llLogo;

  /**
   * svContent is a NestedScrollView found below the root, so the LinearLayout root holds the
   * scroll view rather than sitting inside it.
   */
  @NonNull
  public final NestedScrollView svContent;

  /**
   * svFooter and svHeader are SettingView instances while svContent is a NestedScrollView, so the
   * shared sv prefix does not mean a shared type.
   */
  @NonNull
  public final SettingView svFooter;

  @NonNull
  public final SettingView svHeader;

  /**
   * Each of the 13 et fields has a til field with the same suffix. The pairing exists only in the
   * names; nothing here links one view to the other.
   */
  @NonNull
  public final TextInputLayout tilAddress;

  @NonNull
  public final TextInputLayout tilAddressComplement;

  @NonNull
  public final TextInputLayout tilApeCode;

  @NonNull
  public final TextInputLayout tilCapital;

  @NonNull
  public final TextInputLayout tilCity;

  @NonNull
  public final TextInputLayout tilCountry;

  @NonNull
  public final TextInputLayout tilLanguage;

  @NonNull
  public final TextInputLayout tilLegalForm;

  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final TextInputLayout tilPostalCode;

  @NonNull
  public final TextInputLayout tilRcsCity;

  @NonNull
  public final TextInputLayout tilSiret;

  @NonNull
  public final TextInputLayout tilVatNumber;

  /**
   * toolbar is looked up below the root like every other view, so it must be part of this layout's
   * tree for bind to succeed.
   */
  @NonNull
  public final CenteredToolbar toolbar;

  /**
   * Eight inputs have a tv...Error view: Address, Capital, City, LegalForm, Name, PostalCode,
   * Siret and VatNumber. AddressComplement, ApeCode, Country, Language and RcsCity have none.
   */
  @NonNull
  public final TextView tvAddressError;

  @NonNull
  public final TextView tvCapitalError;

  @NonNull
  public final TextView tvCityError;

  /**
   * Unlike the other tv...Error fields, tvError has no input name in it and is not tied by name to
   * any single field.
   */
  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvFooter;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvLegalFormError;

  @NonNull
  public final TextView tvLogo;

  @NonNull
  public final TextView tvNameError;

  @NonNull
  public final TextView tvPostalCodeError;

  @NonNull
  public final TextView tvSiretError;

  @NonNull
  public final TextView tvTipTitle;

  @NonNull
  public final TextView tvVatNumberError;

  /**
   * Stores each argument as given, with no checks of its own. The non-null guarantee on the fields
   * rests entirely on bind, the only caller.
   */
  private InvoiceSettingsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CompanyLogoView clvLogo, @NonNull SolberaAutocompleteTextView etAddress,
      @NonNull SolberaAutocompleteTextView etAddressComplement,
      @NonNull TextInputEditText etApeCode, @NonNull TextInputEditText etCapital,
      @NonNull TextInputEditText etCity, @NonNull TextInputEditText etCountry,
      @NonNull MaterialAutoCompleteTextView etLanguage, @NonNull TextInputEditText etLegalForm,
      @NonNull TextInputEditText etName, @NonNull TextInputEditText etPostalCode,
      @NonNull TextInputEditText etRcsCity, @NonNull TextInputEditText etSiret,
      @NonNull TextInputEditText etVatNumber, @NonNull ImageView ivColorIndicator,
      @NonNull ImageView ivLogo, @NonNull ImageView ivTip, @NonNull LinearLayout llColor,
      @NonNull LinearLayout llCompanyInformation, @NonNull LinearLayout llHeaderFooter,
      @NonNull LinearLayout llLogo, @NonNull NestedScrollView svContent,
      @NonNull SettingView svFooter, @NonNull SettingView svHeader,
      @NonNull TextInputLayout tilAddress, @NonNull TextInputLayout tilAddressComplement,
      @NonNull TextInputLayout tilApeCode, @NonNull TextInputLayout tilCapital,
      @NonNull TextInputLayout tilCity, @NonNull TextInputLayout tilCountry,
      @NonNull TextInputLayout tilLanguage, @NonNull TextInputLayout tilLegalForm,
      @NonNull TextInputLayout tilName, @NonNull TextInputLayout tilPostalCode,
      @NonNull TextInputLayout tilRcsCity, @NonNull TextInputLayout tilSiret,
      @NonNull TextInputLayout tilVatNumber, @NonNull CenteredToolbar toolbar,
      @NonNull TextView tvAddressError, @NonNull TextView tvCapitalError,
      @NonNull TextView tvCityError, @NonNull TextView tvError, @NonNull TextView tvFooter,
      @NonNull TextView tvHeader, @NonNull TextView tvLegalFormError, @NonNull TextView tvLogo,
      @NonNull TextView tvNameError, @NonNull TextView tvPostalCodeError,
      @NonNull TextView tvSiretError, @NonNull TextView tvTipTitle,
      @NonNull TextView tvVatNumberError) {
    this.rootView = rootView;
    this.clvLogo = clvLogo;
    this.etAddress = etAddress;
    this.etAddressComplement = etAddressComplement;
    this.etApeCode = etApeCode;
    this.etCapital = etCapital;
    this.etCity = etCity;
    this.etCountry = etCountry;
    this.etLanguage = etLanguage;
    this.etLegalForm = etLegalForm;
    this.etName = etName;
    this.etPostalCode = etPostalCode;
    this.etRcsCity = etRcsCity;
    this.etSiret = etSiret;
    this.etVatNumber = etVatNumber;
    this.ivColorIndicator = ivColorIndicator;
    this.ivLogo = ivLogo;
    this.ivTip = ivTip;
    this.llColor = llColor;
    this.llCompanyInformation = llCompanyInformation;
    this.llHeaderFooter = llHeaderFooter;
    this.llLogo = llLogo;
    this.svContent = svContent;
    this.svFooter = svFooter;
    this.svHeader = svHeader;
    this.tilAddress = tilAddress;
    this.tilAddressComplement = tilAddressComplement;
    this.tilApeCode = tilApeCode;
    this.tilCapital = tilCapital;
    this.tilCity = tilCity;
    this.tilCountry = tilCountry;
    this.tilLanguage = tilLanguage;
    this.tilLegalForm = tilLegalForm;
    this.tilName = tilName;
    this.tilPostalCode = tilPostalCode;
    this.tilRcsCity = tilRcsCity;
    this.tilSiret = tilSiret;
    this.tilVatNumber = tilVatNumber;
    this.toolbar = toolbar;
    this.tvAddressError = tvAddressError;
    this.tvCapitalError = tvCapitalError;
    this.tvCityError = tvCityError;
    this.tvError = tvError;
    this.tvFooter = tvFooter;
    this.tvHeader = tvHeader;
    this.tvLegalFormError = tvLegalFormError;
    this.tvLogo = tvLogo;
    this.tvNameError = tvNameError;
    this.tvPostalCodeError = tvPostalCodeError;
    this.tvSiretError = tvSiretError;
    this.tvTipTitle = tvTipTitle;
    this.tvVatNumberError = tvVatNumberError;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers get the root's real type
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. The inflater has no parent to build LayoutParams
   * from, so layout_ attributes on the root element are not applied.
   */
  @NonNull
  public static InvoiceSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvoiceSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent only so its LayoutParams are built, with attachToRoot false. With true,
    // LayoutInflater returns the parent instead of the inflated root, and bind would search the
    // wrong view.
    View root = inflater.inflate(R.layout.invoice_settings_fragment, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, since addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already in the parent at this point, so bind checks the tree after the attach
    // has happened.
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, not only one from inflate. findChildViewById is
   * generic, so each result is cast to the local's declared type on assignment. A view of the
   * wrong class therefore throws ClassCastException at that line instead of being reported as
   * missing.
   */
  @NonNull
  public static InvoiceSettingsFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Every break leaves this block and skips the return, landing at the error report below.
    // Example: if etCity is absent, the lookups for clvLogo through etCountry's predecessor
    // etCapital succeed and id becomes R.id.etCity. The lookup then returns null and the break
    // fires, so no later view is ever searched.
    missingId: {
      // id is set before each lookup, not after, so that after a break it still holds the ID that
      // failed.
      id = R.id.clvLogo;
      CompanyLogoView clvLogo = ViewBindings.findChildViewById(rootView, id);
      if (clvLogo == null) {
        break missingId;
      }

      id = R.id.etAddress;
      SolberaAutocompleteTextView etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.etAddressComplement;
      SolberaAutocompleteTextView etAddressComplement = ViewBindings.findChildViewById(rootView, id);
      if (etAddressComplement == null) {
        break missingId;
      }

      id = R.id.etApeCode;
      TextInputEditText etApeCode = ViewBindings.findChildViewById(rootView, id);
      if (etApeCode == null) {
        break missingId;
      }

      id = R.id.etCapital;
      TextInputEditText etCapital = ViewBindings.findChildViewById(rootView, id);
      if (etCapital == null) {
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

      id = R.id.etLanguage;
      MaterialAutoCompleteTextView etLanguage = ViewBindings.findChildViewById(rootView, id);
      if (etLanguage == null) {
        break missingId;
      }

      id = R.id.etLegalForm;
      TextInputEditText etLegalForm = ViewBindings.findChildViewById(rootView, id);
      if (etLegalForm == null) {
        break missingId;
      }

      id = R.id.etName;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPostalCode;
      TextInputEditText etPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (etPostalCode == null) {
        break missingId;
      }

      id = R.id.etRcsCity;
      TextInputEditText etRcsCity = ViewBindings.findChildViewById(rootView, id);
      if (etRcsCity == null) {
        break missingId;
      }

      id = R.id.etSiret;
      TextInputEditText etSiret = ViewBindings.findChildViewById(rootView, id);
      if (etSiret == null) {
        break missingId;
      }

      id = R.id.etVatNumber;
      TextInputEditText etVatNumber = ViewBindings.findChildViewById(rootView, id);
      if (etVatNumber == null) {
        break missingId;
      }

      id = R.id.ivColorIndicator;
      ImageView ivColorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivColorIndicator == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivTip;
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.llColor;
      LinearLayout llColor = ViewBindings.findChildViewById(rootView, id);
      if (llColor == null) {
        break missingId;
      }

      id = R.id.llCompanyInformation;
      LinearLayout llCompanyInformation = ViewBindings.findChildViewById(rootView, id);
      if (llCompanyInformation == null) {
        break missingId;
      }

      id = R.id.llHeaderFooter;
      LinearLayout llHeaderFooter = ViewBindings.findChildViewById(rootView, id);
      if (llHeaderFooter == null) {
        break missingId;
      }

      id = R.id.llLogo;
      LinearLayout llLogo = ViewBindings.findChildViewById(rootView, id);
      if (llLogo == null) {
        break missingId;
      }

      id = R.id.svContent;
      NestedScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.svFooter;
      SettingView svFooter = ViewBindings.findChildViewById(rootView, id);
      if (svFooter == null) {
        break missingId;
      }

      id = R.id.svHeader;
      SettingView svHeader = ViewBindings.findChildViewById(rootView, id);
      if (svHeader == null) {
        break missingId;
      }

      id = R.id.tilAddress;
      TextInputLayout tilAddress = ViewBindings.findChildViewById(rootView, id);
      if (tilAddress == null) {
        break missingId;
      }

      id = R.id.tilAddressComplement;
      TextInputLayout tilAddressComplement = ViewBindings.findChildViewById(rootView, id);
      if (tilAddressComplement == null) {
        break missingId;
      }

      id = R.id.tilApeCode;
      TextInputLayout tilApeCode = ViewBindings.findChildViewById(rootView, id);
      if (tilApeCode == null) {
        break missingId;
      }

      id = R.id.tilCapital;
      TextInputLayout tilCapital = ViewBindings.findChildViewById(rootView, id);
      if (tilCapital == null) {
        break missingId;
      }

      id = R.id.tilCity;
      TextInputLayout tilCity = ViewBindings.findChildViewById(rootView, id);
      if (tilCity == null) {
        break missingId;
      }

      id = R.id.tilCountry;
      TextInputLayout tilCountry = ViewBindings.findChildViewById(rootView, id);
      if (tilCountry == null) {
        break missingId;
      }

      id = R.id.tilLanguage;
      TextInputLayout tilLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tilLanguage == null) {
        break missingId;
      }

      id = R.id.tilLegalForm;
      TextInputLayout tilLegalForm = ViewBindings.findChildViewById(rootView, id);
      if (tilLegalForm == null) {
        break missingId;
      }

      id = R.id.tilName;
      TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      id = R.id.tilPostalCode;
      TextInputLayout tilPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (tilPostalCode == null) {
        break missingId;
      }

      id = R.id.tilRcsCity;
      TextInputLayout tilRcsCity = ViewBindings.findChildViewById(rootView, id);
      if (tilRcsCity == null) {
        break missingId;
      }

      id = R.id.tilSiret;
      TextInputLayout tilSiret = ViewBindings.findChildViewById(rootView, id);
      if (tilSiret == null) {
        break missingId;
      }

      id = R.id.tilVatNumber;
      TextInputLayout tilVatNumber = ViewBindings.findChildViewById(rootView, id);
      if (tilVatNumber == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAddressError;
      TextView tvAddressError = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressError == null) {
        break missingId;
      }

      id = R.id.tvCapitalError;
      TextView tvCapitalError = ViewBindings.findChildViewById(rootView, id);
      if (tvCapitalError == null) {
        break missingId;
      }

      id = R.id.tvCityError;
      TextView tvCityError = ViewBindings.findChildViewById(rootView, id);
      if (tvCityError == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvFooter;
      TextView tvFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvFooter == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvLegalFormError;
      TextView tvLegalFormError = ViewBindings.findChildViewById(rootView, id);
      if (tvLegalFormError == null) {
        break missingId;
      }

      id = R.id.tvLogo;
      TextView tvLogo = ViewBindings.findChildViewById(rootView, id);
      if (tvLogo == null) {
        break missingId;
      }

      id = R.id.tvNameError;
      TextView tvNameError = ViewBindings.findChildViewById(rootView, id);
      if (tvNameError == null) {
        break missingId;
      }

      id = R.id.tvPostalCodeError;
      TextView tvPostalCodeError = ViewBindings.findChildViewById(rootView, id);
      if (tvPostalCodeError == null) {
        break missingId;
      }

      id = R.id.tvSiretError;
      TextView tvSiretError = ViewBindings.findChildViewById(rootView, id);
      if (tvSiretError == null) {
        break missingId;
      }

      id = R.id.tvTipTitle;
      TextView tvTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipTitle == null) {
        break missingId;
      }

      // Last of the 51 lookups. Adding a view to the binding needs a new step here, a field and a
      // constructor parameter, all kept in the same order.
      id = R.id.tvVatNumberError;
      TextView tvVatNumberError = ViewBindings.findChildViewById(rootView, id);
      if (tvVatNumberError == null) {
        break missingId;
      }

      // Reached only when all 51 lookups succeeded, so every argument is non-null. Arguments must
      // follow the constructor's parameter order exactly. Many share a type (13 TextInputLayout,
      // 13 TextView, 10 TextInputEditText), so a swapped pair still compiles and silently binds
      // the wrong view.
      return new InvoiceSettingsFragmentBinding((LinearLayout) rootView, clvLogo, etAddress,
          etAddressComplement, etApeCode, etCapital, etCity, etCountry, etLanguage, etLegalForm,
          etName, etPostalCode, etRcsCity, etSiret, etVatNumber, ivColorIndicator, ivLogo, ivTip,
          llColor, llCompanyInformation, llHeaderFooter, llLogo, svContent, svFooter, svHeader,
          tilAddress, tilAddressComplement, tilApeCode, tilCapital, tilCity, tilCountry,
          tilLanguage, tilLegalForm, tilName, tilPostalCode, tilRcsCity, tilSiret, tilVatNumber,
          toolbar, tvAddressError, tvCapitalError, tvCityError, tvError, tvFooter, tvHeader,
          tvLegalFormError, tvLogo, tvNameError, tvPostalCodeError, tvSiretError, tvTipTitle,
          tvVatNumberError);
    }
    // Reached only through a break, with id naming the failed lookup. getResourceName turns it
    // into package:type/entry text, so a missing etCity yields a name ending in id/etCity.
    String missingId = rootView.getResources().getResourceName(id);
    // The method either returns a fully populated binding or throws, so callers never receive one
    // with a gap.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
