/*
 * Wraps the views of the fragment_company_edit layout in one object whose public final fields each
 * hold one named child, so callers reach a view through a field instead of repeated id lookups.
 * Callers get an instance either from an inflate overload, which inflates the layout and hands the
 * result to bind, or from bind directly when the view tree already exists. bind looks up every
 * child in a fixed order, stops at the first one it cannot find and throws with that view's
 * resource name. Only when all are present does it call the private constructor, so each binding
 * holds references into the one tree it was bound to.
 */
package fr.solbera.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fr.solbera.components.views.CompanyLogoView;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.core.widget.SolberaAutocompleteTextView;
import fr.solbera.settings.R;

public final class FragmentCompanyEditBinding implements ViewBinding {
  /**
   * Backs getRoot and is the same object passed to bind, cast to LinearLayout there, so a tree
   * whose root has another class fails even when every child is found.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is final and set once in the constructor, and references a view inside
   * the tree under rootView; holding the binding keeps that whole tree reachable.
   */
  @NonNull
  public final ConstraintLayout clBusinessInformation;

  @NonNull
  public final CompanyLogoView clvLogo;

  /**
   * Looked up by its own id like the others and stored separately from rootView, even though both
   * are LinearLayouts.
   */
  @NonNull
  public final LinearLayout companyEditLayout;

  /**
   * Eleven of the twelve et fields are TextInputEditText; etStreet is the exception, so code
   * handling the et fields as a group through that type has to treat etStreet apart.
   */
  @NonNull
  public final TextInputEditText etActivityStartDate;

  @NonNull
  public final TextInputEditText etApeCode;

  @NonNull
  public final TextInputEditText etCapital;

  @NonNull
  public final TextInputEditText etCity;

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
  public final SolberaAutocompleteTextView etStreet;

  @NonNull
  public final TextInputEditText etStreetComplement;

  @NonNull
  public final TextInputEditText etVatNumber;

  @NonNull
  public final ImageView ivBusinessInformation;

  @NonNull
  public final LinearLayout llInformation;

  @NonNull
  public final ScrollView scrollview;

  /**
   * Each of the twelve til fields shares its suffix with one et field, as tilCapital and etCapital
   * do; the binding only stores both references and sets up no link between such pairs.
   */
  @NonNull
  public final TextInputLayout tilActivityStartDate;

  @NonNull
  public final TextInputLayout tilApeCode;

  @NonNull
  public final TextInputLayout tilCapital;

  @NonNull
  public final TextInputLayout tilCity;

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
  public final TextInputLayout tilStreet;

  @NonNull
  public final TextInputLayout tilStreetComplement;

  @NonNull
  public final TextInputLayout tilVatNumber;

  @NonNull
  public final CenteredToolbar toolbar;

  /**
   * The TextView fields are bound only by id and class; the binding sets neither their text nor
   * their visibility, so callers see whatever the layout declares until they change it.
   */
  @NonNull
  public final TextView tvApeCodeError;

  @NonNull
  public final TextView tvBusinessInformationDescription;

  @NonNull
  public final TextView tvBusinessInformationTitle;

  @NonNull
  public final TextView tvCapitalError;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvInformation;

  @NonNull
  public final TextView tvLegalInformation;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameError;

  @NonNull
  public final TextView tvPostalCodeError;

  @NonNull
  public final TextView tvSiretError;

  @NonNull
  public final TextView tvVatNumberError;

  /**
   * Both separators are typed as plain View, so any view class at those ids satisfies bind, and
   * only View methods are available on them without a cast.
   */
  @NonNull
  public final View vInformationSeparator;

  @NonNull
  public final View vLogoSeparator;

  /**
   * Parameters are positional and many share a type (eleven TextInputEditText, twelve
   * TextInputLayout, twelve TextView), so the call in bind must keep exactly this order; swapping
   * two of the same type still compiles but wires the fields to the wrong views.
   */
  private FragmentCompanyEditBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clBusinessInformation, @NonNull CompanyLogoView clvLogo,
      @NonNull LinearLayout companyEditLayout, @NonNull TextInputEditText etActivityStartDate,
      @NonNull TextInputEditText etApeCode, @NonNull TextInputEditText etCapital,
      @NonNull TextInputEditText etCity, @NonNull TextInputEditText etLegalForm,
      @NonNull TextInputEditText etName, @NonNull TextInputEditText etPostalCode,
      @NonNull TextInputEditText etRcsCity, @NonNull TextInputEditText etSiret,
      @NonNull SolberaAutocompleteTextView etStreet, @NonNull TextInputEditText etStreetComplement,
      @NonNull TextInputEditText etVatNumber, @NonNull ImageView ivBusinessInformation,
      @NonNull LinearLayout llInformation, @NonNull ScrollView scrollview,
      @NonNull TextInputLayout tilActivityStartDate, @NonNull TextInputLayout tilApeCode,
      @NonNull TextInputLayout tilCapital, @NonNull TextInputLayout tilCity,
      @NonNull TextInputLayout tilLegalForm, @NonNull TextInputLayout tilName,
      @NonNull TextInputLayout tilPostalCode, @NonNull TextInputLayout tilRcsCity,
      @NonNull TextInputLayout tilSiret, @NonNull TextInputLayout tilStreet,
      @NonNull TextInputLayout tilStreetComplement, @NonNull TextInputLayout tilVatNumber,
      @NonNull CenteredToolbar toolbar, @NonNull TextView tvApeCodeError,
      @NonNull TextView tvBusinessInformationDescription,
      @NonNull TextView tvBusinessInformationTitle, @NonNull TextView tvCapitalError,
      @NonNull TextView tvError, @NonNull TextView tvInformation,
      @NonNull TextView tvLegalInformation, @NonNull TextView tvName,
      @NonNull TextView tvNameError, @NonNull TextView tvPostalCodeError,
      @NonNull TextView tvSiretError, @NonNull TextView tvVatNumberError,
      @NonNull View vInformationSeparator, @NonNull View vLogoSeparator) {
    // Plain stores with no checks of their own; bind has already ensured that no argument is null
    // before this constructor runs.
    this.rootView = rootView;
    this.clBusinessInformation = clBusinessInformation;
    this.clvLogo = clvLogo;
    this.companyEditLayout = companyEditLayout;
    this.etActivityStartDate = etActivityStartDate;
    this.etApeCode = etApeCode;
    this.etCapital = etCapital;
    this.etCity = etCity;
    this.etLegalForm = etLegalForm;
    this.etName = etName;
    this.etPostalCode = etPostalCode;
    this.etRcsCity = etRcsCity;
    this.etSiret = etSiret;
    this.etStreet = etStreet;
    this.etStreetComplement = etStreetComplement;
    this.etVatNumber = etVatNumber;
    this.ivBusinessInformation = ivBusinessInformation;
    this.llInformation = llInformation;
    this.scrollview = scrollview;
    this.tilActivityStartDate = tilActivityStartDate;
    this.tilApeCode = tilApeCode;
    this.tilCapital = tilCapital;
    this.tilCity = tilCity;
    this.tilLegalForm = tilLegalForm;
    this.tilName = tilName;
    this.tilPostalCode = tilPostalCode;
    this.tilRcsCity = tilRcsCity;
    this.tilSiret = tilSiret;
    this.tilStreet = tilStreet;
    this.tilStreetComplement = tilStreetComplement;
    this.tilVatNumber = tilVatNumber;
    this.toolbar = toolbar;
    this.tvApeCodeError = tvApeCodeError;
    this.tvBusinessInformationDescription = tvBusinessInformationDescription;
    this.tvBusinessInformationTitle = tvBusinessInformationTitle;
    this.tvCapitalError = tvCapitalError;
    this.tvError = tvError;
    this.tvInformation = tvInformation;
    this.tvLegalInformation = tvLegalInformation;
    this.tvName = tvName;
    this.tvNameError = tvNameError;
    this.tvPostalCodeError = tvPostalCodeError;
    this.tvSiretError = tvSiretError;
    this.tvVatNumberError = tvVatNumberError;
    this.vInformationSeparator = vInformationSeparator;
    this.vLogoSeparator = vLogoSeparator;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to LinearLayout, so callers can use
   * LinearLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so LayoutInflater has no ViewGroup to build layout params from; the layout_
   * attributes on the layout's root element are not applied, and the caller must add the root to a
   * container itself.
   */
  @NonNull
  public static FragmentCompanyEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with attachToParent true and a null
   * parent, the addView call throws NullPointerException.
   */
  @NonNull
  public static FragmentCompanyEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because an attaching inflate returns the parent
    // rather than the inflated view; passing parent still lets it build layout params from the
    // root element's layout_ attributes.
    View root = inflater.inflate(R.layout.fragment_company_edit, parent, false);
    // Attaching by hand keeps root pointing at the inflated view, which bind needs as its tree
    // root.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required child is missing and attachToParent was true, the
    // exception leaves the new view already added to parent.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a LinearLayout whose tree holds all 45 ids with views of
   * matching classes. Lookups run in the order written, so the first absent id is the one
   * reported. For example, if both tilName and toolbar were absent, the message names tilName,
   * because its lookup comes first.
   */
  @NonNull
  public static FragmentCompanyEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Each break leaves this labeled block with id still holding the id just missed, skipping the
    // return so control falls to the throw after the block; only a run that passes all 45 checks
    // reaches the return.
    missingId: {
      id = R.id.clBusinessInformation;
      // A null result means no view with this id was found under rootView, and it ends the whole
      // bind rather than just leaving this field unset.
      ConstraintLayout clBusinessInformation = ViewBindings.findChildViewById(rootView, id);
      if (clBusinessInformation == null) {
        break missingId;
      }

      id = R.id.clvLogo;
      CompanyLogoView clvLogo = ViewBindings.findChildViewById(rootView, id);
      if (clvLogo == null) {
        break missingId;
      }

      id = R.id.companyEditLayout;
      LinearLayout companyEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (companyEditLayout == null) {
        break missingId;
      }

      id = R.id.etActivityStartDate;
      TextInputEditText etActivityStartDate = ViewBindings.findChildViewById(rootView, id);
      if (etActivityStartDate == null) {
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

      id = R.id.etStreet;
      // The target type is inferred from the declared variable type. If a view with this id exists
      // but has another class, the assignment throws ClassCastException instead of the
      // missing-view error. This matters for etStreet, which is a SolberaAutocompleteTextView and
      // not a TextInputEditText like the other et fields.
      SolberaAutocompleteTextView etStreet = ViewBindings.findChildViewById(rootView, id);
      if (etStreet == null) {
        break missingId;
      }

      id = R.id.etStreetComplement;
      TextInputEditText etStreetComplement = ViewBindings.findChildViewById(rootView, id);
      if (etStreetComplement == null) {
        break missingId;
      }

      id = R.id.etVatNumber;
      TextInputEditText etVatNumber = ViewBindings.findChildViewById(rootView, id);
      if (etVatNumber == null) {
        break missingId;
      }

      id = R.id.ivBusinessInformation;
      ImageView ivBusinessInformation = ViewBindings.findChildViewById(rootView, id);
      if (ivBusinessInformation == null) {
        break missingId;
      }

      id = R.id.llInformation;
      LinearLayout llInformation = ViewBindings.findChildViewById(rootView, id);
      if (llInformation == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.tilActivityStartDate;
      TextInputLayout tilActivityStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tilActivityStartDate == null) {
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

      id = R.id.tilStreet;
      TextInputLayout tilStreet = ViewBindings.findChildViewById(rootView, id);
      if (tilStreet == null) {
        break missingId;
      }

      id = R.id.tilStreetComplement;
      TextInputLayout tilStreetComplement = ViewBindings.findChildViewById(rootView, id);
      if (tilStreetComplement == null) {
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

      id = R.id.tvApeCodeError;
      TextView tvApeCodeError = ViewBindings.findChildViewById(rootView, id);
      if (tvApeCodeError == null) {
        break missingId;
      }

      id = R.id.tvBusinessInformationDescription;
      TextView tvBusinessInformationDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessInformationDescription == null) {
        break missingId;
      }

      id = R.id.tvBusinessInformationTitle;
      TextView tvBusinessInformationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessInformationTitle == null) {
        break missingId;
      }

      id = R.id.tvCapitalError;
      TextView tvCapitalError = ViewBindings.findChildViewById(rootView, id);
      if (tvCapitalError == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvInformation;
      TextView tvInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvInformation == null) {
        break missingId;
      }

      id = R.id.tvLegalInformation;
      TextView tvLegalInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvLegalInformation == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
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

      id = R.id.tvVatNumberError;
      TextView tvVatNumberError = ViewBindings.findChildViewById(rootView, id);
      if (tvVatNumberError == null) {
        break missingId;
      }

      // The last two lookups ask only for View, so they can fail only through absence, never
      // through a class mismatch.
      id = R.id.vInformationSeparator;
      View vInformationSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vInformationSeparator == null) {
        break missingId;
      }

      id = R.id.vLogoSeparator;
      View vLogoSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vLogoSeparator == null) {
        break missingId;
      }

      // rootView is cast only here, after all 45 lookups. A tree that has every child but a root
      // of another class therefore passes every check and then throws ClassCastException instead
      // of the missing-view error.
      return new FragmentCompanyEditBinding((LinearLayout) rootView, clBusinessInformation, clvLogo,
          companyEditLayout, etActivityStartDate, etApeCode, etCapital, etCity, etLegalForm, etName,
          etPostalCode, etRcsCity, etSiret, etStreet, etStreetComplement, etVatNumber,
          ivBusinessInformation, llInformation, scrollview, tilActivityStartDate, tilApeCode,
          tilCapital, tilCity, tilLegalForm, tilName, tilPostalCode, tilRcsCity, tilSiret, tilStreet,
          tilStreetComplement, tilVatNumber, toolbar, tvApeCodeError, tvBusinessInformationDescription,
          tvBusinessInformationTitle, tvCapitalError, tvError, tvInformation, tvLegalInformation,
          tvName, tvNameError, tvPostalCodeError, tvSiretError, tvVatNumberError, vInformationSeparator,
          vLogoSeparator);
    }
    // Turns the integer id into its full resource name in package:type/entry form, so a missing
    // tilName gives a message ending in id/tilName.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return of bind true; callers that must
    // survive a mismatched layout have to catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
