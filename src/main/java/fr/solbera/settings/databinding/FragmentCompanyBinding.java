/*
 * Holds typed references to the views of the fragment_company layout so callers read fields
 * instead of searching by id. inflate builds the view tree and passes its root to bind. bind looks
 * up 35 child views in a fixed order and then does one of two things: it builds the binding from
 * all of them plus the root, or it stops at the first one not found and throws with that view's
 * resource name. Once built, the binding only stores references and keeps no other state.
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

import fr.solbera.components.views.CompanyLogoView;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.settings.R;

/**
 * All view fields are public and final and are set once by the private constructor, so an instance
 * can only come from inflate or bind, after every lookup has succeeded.
 */
public final class FragmentCompanyBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; typed LinearLayout because bind casts the root view
   * to that class before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's CompanyLogoView, so bind requires the view under this id to be that class
   * or a subclass.
   */
  @NonNull
  public final CompanyLogoView clvLogo;

  @NonNull
  public final ConstraintLayout companyLayout;

  @NonNull
  public final ImageView ivAddressCopy;

  @NonNull
  public final ImageView ivSiretCopy;

  @NonNull
  public final ImageView ivVatNumberCopy;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final CenteredToolbar toolbar;

  /**
   * Each TextView field is only a reference; nothing in this class reads or sets its text, so
   * filling in values is left to whoever holds the binding.
   */
  @NonNull
  public final TextView tvActivityStartDate;

  @NonNull
  public final TextView tvActivityStartDateValue;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAddressComplement;

  @NonNull
  public final TextView tvAddressComplementValue;

  @NonNull
  public final TextView tvAddressValue;

  @NonNull
  public final TextView tvApeCode;

  @NonNull
  public final TextView tvApeCodeValue;

  @NonNull
  public final TextView tvCapital;

  @NonNull
  public final TextView tvCapitalValue;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvCityValue;

  @NonNull
  public final TextView tvCompanyInformation;

  @NonNull
  public final TextView tvCompanyLegalInformation;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvLegalForm;

  @NonNull
  public final TextView tvLegalFormValue;

  @NonNull
  public final TextView tvPostalCode;

  @NonNull
  public final TextView tvPostalCodeValue;

  @NonNull
  public final TextView tvRcsCity;

  @NonNull
  public final TextView tvRcsCityValue;

  @NonNull
  public final TextView tvSiret;

  @NonNull
  public final TextView tvSiretValue;

  @NonNull
  public final TextView tvVatNumber;

  @NonNull
  public final TextView tvVatNumberValue;

  /**
   * Declared as plain View, so bind accepts any view class under this id without a narrower cast.
   */
  @NonNull
  public final View vCompanyInformationSeparator;

  @NonNull
  public final View vLogoSeparator;

  private FragmentCompanyBinding(@NonNull LinearLayout rootView, @NonNull CompanyLogoView clvLogo,
      @NonNull ConstraintLayout companyLayout, @NonNull ImageView ivAddressCopy,
      @NonNull ImageView ivSiretCopy, @NonNull ImageView ivVatNumberCopy,
      @NonNull ScrollView scrollview, @NonNull CenteredToolbar toolbar,
      @NonNull TextView tvActivityStartDate, @NonNull TextView tvActivityStartDateValue,
      @NonNull TextView tvAddress, @NonNull TextView tvAddressComplement,
      @NonNull TextView tvAddressComplementValue, @NonNull TextView tvAddressValue,
      @NonNull TextView tvApeCode, @NonNull TextView tvApeCodeValue, @NonNull TextView tvCapital,
      @NonNull TextView tvCapitalValue, @NonNull TextView tvCity, @NonNull TextView tvCityValue,
      @NonNull TextView tvCompanyInformation, @NonNull TextView tvCompanyLegalInformation,
      @NonNull TextView tvCompanyName, @NonNull TextView tvError, @NonNull TextView tvLegalForm,
      @NonNull TextView tvLegalFormValue, @NonNull TextView tvPostalCode,
      @NonNull TextView tvPostalCodeValue, @NonNull TextView tvRcsCity,
      @NonNull TextView tvRcsCityValue, @NonNull TextView tvSiret, @NonNull TextView tvSiretValue,
      @NonNull TextView tvVatNumber, @NonNull TextView tvVatNumberValue,
      @NonNull View vCompanyInformationSeparator, @NonNull View vLogoSeparator) {
    // Adding a view to the binding means adding a field, a parameter here, an assignment, a lookup
    // in bind and an argument in bind's constructor call, each in matching position.
    this.rootView = rootView;
    this.clvLogo = clvLogo;
    this.companyLayout = companyLayout;
    this.ivAddressCopy = ivAddressCopy;
    this.ivSiretCopy = ivSiretCopy;
    this.ivVatNumberCopy = ivVatNumberCopy;
    this.scrollview = scrollview;
    this.toolbar = toolbar;
    this.tvActivityStartDate = tvActivityStartDate;
    this.tvActivityStartDateValue = tvActivityStartDateValue;
    this.tvAddress = tvAddress;
    this.tvAddressComplement = tvAddressComplement;
    this.tvAddressComplementValue = tvAddressComplementValue;
    this.tvAddressValue = tvAddressValue;
    this.tvApeCode = tvApeCode;
    this.tvApeCodeValue = tvApeCodeValue;
    this.tvCapital = tvCapital;
    this.tvCapitalValue = tvCapitalValue;
    this.tvCity = tvCity;
    this.tvCityValue = tvCityValue;
    this.tvCompanyInformation = tvCompanyInformation;
    this.tvCompanyLegalInformation = tvCompanyLegalInformation;
    this.tvCompanyName = tvCompanyName;
    this.tvError = tvError;
    this.tvLegalForm = tvLegalForm;
    this.tvLegalFormValue = tvLegalFormValue;
    this.tvPostalCode = tvPostalCode;
    this.tvPostalCodeValue = tvPostalCodeValue;
    this.tvRcsCity = tvRcsCity;
    this.tvRcsCityValue = tvRcsCityValue;
    this.tvSiret = tvSiret;
    this.tvSiretValue = tvSiretValue;
    this.tvVatNumber = tvVatNumber;
    this.tvVatNumberValue = tvVatNumberValue;
    this.vCompanyInformationSeparator = vCompanyInformationSeparator;
    this.vLogoSeparator = vLogoSeparator;
  }

  /**
   * Narrows the View returned by ViewBinding.getRoot to LinearLayout and returns the exact root
   * object that bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent: the root is not attached, and since no parent is
   * given, the layout attributes on the root element are not turned into layout params; the root
   * is left detached for the caller to place.
   */
  @NonNull
  public static FragmentCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always tells LayoutInflater not to attach, because with attachment it would return the parent
   * rather than the layout's root, and bind needs the root; attachment is then done by hand when
   * requested.
   */
  @NonNull
  public static FragmentCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_company, parent, false);
    // A non-null parent is a precondition when attachToParent is true; with a null parent, addView
    // throws NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // At this point root is the layout's top view, attached or not, and bind fails if any expected
    // child is absent.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout whose descendants include views with all 35 ids; lookups run
   * in field order, so only the first missing id is ever reported, even when several are absent.
   */
  @NonNull
  public static FragmentCompanyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block gives a single failure exit: every null check breaks out to the code after
    // the block, while the success path returns from inside it, so the throw below runs only when
    // a lookup failed. Example: if tvCapital is absent, the fifteen lookups before it succeed, id
    // is left holding R.id.tvCapital, and the message names that id.
    missingId: {
      id = R.id.clvLogo;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when none has the id; because its return type is generic, a view of the wrong class
      // under this id throws ClassCastException on this assignment rather than giving null.
      CompanyLogoView clvLogo = ViewBindings.findChildViewById(rootView, id);
      if (clvLogo == null) {
        break missingId;
      }

      id = R.id.companyLayout;
      ConstraintLayout companyLayout = ViewBindings.findChildViewById(rootView, id);
      if (companyLayout == null) {
        break missingId;
      }

      id = R.id.ivAddressCopy;
      ImageView ivAddressCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivAddressCopy == null) {
        break missingId;
      }

      id = R.id.ivSiretCopy;
      ImageView ivSiretCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivSiretCopy == null) {
        break missingId;
      }

      id = R.id.ivVatNumberCopy;
      ImageView ivVatNumberCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivVatNumberCopy == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvActivityStartDate;
      TextView tvActivityStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityStartDate == null) {
        break missingId;
      }

      id = R.id.tvActivityStartDateValue;
      TextView tvActivityStartDateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityStartDateValue == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvAddressComplement;
      TextView tvAddressComplement = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressComplement == null) {
        break missingId;
      }

      id = R.id.tvAddressComplementValue;
      TextView tvAddressComplementValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressComplementValue == null) {
        break missingId;
      }

      id = R.id.tvAddressValue;
      TextView tvAddressValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressValue == null) {
        break missingId;
      }

      id = R.id.tvApeCode;
      TextView tvApeCode = ViewBindings.findChildViewById(rootView, id);
      if (tvApeCode == null) {
        break missingId;
      }

      id = R.id.tvApeCodeValue;
      TextView tvApeCodeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvApeCodeValue == null) {
        break missingId;
      }

      id = R.id.tvCapital;
      TextView tvCapital = ViewBindings.findChildViewById(rootView, id);
      if (tvCapital == null) {
        break missingId;
      }

      id = R.id.tvCapitalValue;
      TextView tvCapitalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCapitalValue == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvCityValue;
      TextView tvCityValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCityValue == null) {
        break missingId;
      }

      id = R.id.tvCompanyInformation;
      TextView tvCompanyInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyInformation == null) {
        break missingId;
      }

      id = R.id.tvCompanyLegalInformation;
      TextView tvCompanyLegalInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyLegalInformation == null) {
        break missingId;
      }

      id = R.id.tvCompanyName;
      TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyName == null) {
        break missingId;
      }

      // Required like every other entry: no view in this binding is optional, so a layout without
      // this id fails in bind rather than leaving a null field.
      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvLegalForm;
      TextView tvLegalForm = ViewBindings.findChildViewById(rootView, id);
      if (tvLegalForm == null) {
        break missingId;
      }

      id = R.id.tvLegalFormValue;
      TextView tvLegalFormValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLegalFormValue == null) {
        break missingId;
      }

      id = R.id.tvPostalCode;
      TextView tvPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPostalCode == null) {
        break missingId;
      }

      id = R.id.tvPostalCodeValue;
      TextView tvPostalCodeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPostalCodeValue == null) {
        break missingId;
      }

      id = R.id.tvRcsCity;
      TextView tvRcsCity = ViewBindings.findChildViewById(rootView, id);
      if (tvRcsCity == null) {
        break missingId;
      }

      id = R.id.tvRcsCityValue;
      TextView tvRcsCityValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRcsCityValue == null) {
        break missingId;
      }

      id = R.id.tvSiret;
      TextView tvSiret = ViewBindings.findChildViewById(rootView, id);
      if (tvSiret == null) {
        break missingId;
      }

      id = R.id.tvSiretValue;
      TextView tvSiretValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSiretValue == null) {
        break missingId;
      }

      id = R.id.tvVatNumber;
      TextView tvVatNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvVatNumber == null) {
        break missingId;
      }

      id = R.id.tvVatNumberValue;
      TextView tvVatNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVatNumberValue == null) {
        break missingId;
      }

      id = R.id.vCompanyInformationSeparator;
      View vCompanyInformationSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vCompanyInformationSeparator == null) {
        break missingId;
      }

      // This is the last lookup; passing its null check means all 35 children were found, and the
      // code falls through to the return.
      id = R.id.vLogoSeparator;
      View vLogoSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vLogoSeparator == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root class throws
      // ClassCastException here, after all child lookups have already succeeded.
      return new FragmentCompanyBinding((LinearLayout) rootView, clvLogo, companyLayout,
          ivAddressCopy, ivSiretCopy, ivVatNumberCopy, scrollview, toolbar, tvActivityStartDate,
          tvActivityStartDateValue, tvAddress, tvAddressComplement, tvAddressComplementValue,
          tvAddressValue, tvApeCode, tvApeCodeValue, tvCapital, tvCapitalValue, tvCity, tvCityValue,
          tvCompanyInformation, tvCompanyLegalInformation, tvCompanyName, tvError, tvLegalForm,
          tvLegalFormValue, tvPostalCode, tvPostalCodeValue, tvRcsCity, tvRcsCityValue, tvSiret,
          tvSiretValue, tvVatNumber, tvVatNumberValue, vCompanyInformationSeparator, vLogoSeparator);
    }
    // Reached only through a break, with id naming the first view not found; getResourceName turns
    // the integer into the package:type/entry form, so the message shows a readable name instead
    // of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries that name in its message, so callers see which view the layout lacks;
    // no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
