/*
 * Turns the company-information settings layout into one object that holds a typed reference to
 * each of its views, so callers read fields instead of searching the tree themselves. Callers
 * start with inflate, which builds the tree and hands it to bind, or call bind directly on a tree
 * that already exists. bind looks up every id under the root in a fixed order and either returns a
 * fully filled object or throws, so no instance ever holds a null view. The object keeps no state
 * beyond these final references.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
import fr.solbera.invoices.R;

/**
 * Instances come only from bind, so every field points to a view that was found in the same tree
 * as the root.
 */
public final class FragmentInvoiceCompanyInformationParametersBinding implements ViewBinding {
  /**
   * Top of the tree; bind casts it to ScrollView, so a root of any other class fails there.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field is the actual view object found in the tree, so changing its text,
   * visibility or listeners changes what the screen shows.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etFooter;

  @NonNull
  public final TextInputEditText etHeader;

  @NonNull
  public final TextInputEditText etPhoneNumber;

  @NonNull
  public final ImageButton ibEditFooter;

  @NonNull
  public final ImageButton ibEditInformation;

  @NonNull
  public final TextInputLayout tilFooter;

  @NonNull
  public final TextInputLayout tilHeader;

  @NonNull
  public final TextInputLayout tilMail;

  @NonNull
  public final TextInputLayout tilPhoneNumber;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvEmailError;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvFooter;

  @NonNull
  public final TextView tvFooterInformation;

  @NonNull
  public final TextView tvFooterInformationTitle;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvInformation;

  @NonNull
  public final TextView tvInformationTitle;

  @NonNull
  public final TextView tvPhoneNumberError;

  @NonNull
  public final View vFooterSeparator;

  @NonNull
  public final View vHeaderSeparator;

  @NonNull
  public final View vSeparator;

  /**
   * Private so that the checks in bind cannot be skipped; it only stores the references it is
   * given.
   */
  private FragmentInvoiceCompanyInformationParametersBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout clContent, @NonNull TextInputEditText etEmail,
      @NonNull TextInputEditText etFooter, @NonNull TextInputEditText etHeader,
      @NonNull TextInputEditText etPhoneNumber, @NonNull ImageButton ibEditFooter,
      @NonNull ImageButton ibEditInformation, @NonNull TextInputLayout tilFooter,
      @NonNull TextInputLayout tilHeader, @NonNull TextInputLayout tilMail,
      @NonNull TextInputLayout tilPhoneNumber, @NonNull CenteredToolbar toolbar,
      @NonNull TextView tvContact, @NonNull TextView tvEmailError, @NonNull TextView tvError,
      @NonNull TextView tvFooter, @NonNull TextView tvFooterInformation,
      @NonNull TextView tvFooterInformationTitle, @NonNull TextView tvHeader,
      @NonNull TextView tvInformation, @NonNull TextView tvInformationTitle,
      @NonNull TextView tvPhoneNumberError, @NonNull View vFooterSeparator,
      @NonNull View vHeaderSeparator, @NonNull View vSeparator) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.etEmail = etEmail;
    this.etFooter = etFooter;
    this.etHeader = etHeader;
    this.etPhoneNumber = etPhoneNumber;
    this.ibEditFooter = ibEditFooter;
    this.ibEditInformation = ibEditInformation;
    this.tilFooter = tilFooter;
    this.tilHeader = tilHeader;
    this.tilMail = tilMail;
    this.tilPhoneNumber = tilPhoneNumber;
    this.toolbar = toolbar;
    this.tvContact = tvContact;
    this.tvEmailError = tvEmailError;
    this.tvError = tvError;
    this.tvFooter = tvFooter;
    this.tvFooterInformation = tvFooterInformation;
    this.tvFooterInformationTitle = tvFooterInformationTitle;
    this.tvHeader = tvHeader;
    this.tvInformation = tvInformation;
    this.tvInformationTitle = tvInformationTitle;
    this.tvPhoneNumberError = tvPhoneNumberError;
    this.vFooterSeparator = vFooterSeparator;
    this.vHeaderSeparator = vHeaderSeparator;
    this.vSeparator = vSeparator;
  }

  /**
   * Returns the view that was passed to bind, which is the whole screen's tree.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's own layout parameters cannot be resolved against a container and
   * it is never attached.
   */
  @NonNull
  public static FragmentInvoiceCompanyInformationParametersBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInvoiceCompanyInformationParametersBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent is used here only to build layout
    // parameters and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_invoice_company_information_parameters, parent, false);
    // A true flag requires a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach but searches only below root, so views elsewhere in the parent
    // are never matched.
    return bind(root);
  }

  /**
   * Fails on the first id it cannot find under rootView and returns nothing partial.
   */
  @NonNull
  public static FragmentInvoiceCompanyInformationParametersBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that after a break it names the view that was missing.
    int id;
    // A break from this labeled block skips the return and reaches the throw after it; finding
    // every view is the only way out through the return.
    missingId: {
      id = R.id.clContent;
      // findChildViewById searches below rootView, not rootView itself.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      // The lookups run in a fixed order, so if both etEmail and tvError were missing, the lookup
      // stops at etEmail and the message names only that view.
      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etFooter;
      TextInputEditText etFooter = ViewBindings.findChildViewById(rootView, id);
      if (etFooter == null) {
        break missingId;
      }

      id = R.id.etHeader;
      TextInputEditText etHeader = ViewBindings.findChildViewById(rootView, id);
      if (etHeader == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      TextInputEditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.ibEditFooter;
      ImageButton ibEditFooter = ViewBindings.findChildViewById(rootView, id);
      if (ibEditFooter == null) {
        break missingId;
      }

      id = R.id.ibEditInformation;
      ImageButton ibEditInformation = ViewBindings.findChildViewById(rootView, id);
      if (ibEditInformation == null) {
        break missingId;
      }

      id = R.id.tilFooter;
      TextInputLayout tilFooter = ViewBindings.findChildViewById(rootView, id);
      if (tilFooter == null) {
        break missingId;
      }

      id = R.id.tilHeader;
      TextInputLayout tilHeader = ViewBindings.findChildViewById(rootView, id);
      if (tilHeader == null) {
        break missingId;
      }

      id = R.id.tilMail;
      TextInputLayout tilMail = ViewBindings.findChildViewById(rootView, id);
      if (tilMail == null) {
        break missingId;
      }

      id = R.id.tilPhoneNumber;
      TextInputLayout tilPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tilPhoneNumber == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The lookup result is cast to the declared type, so a view with this id of another class
      // raises ClassCastException here instead of the missing-view exception.
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvContact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tvEmailError;
      TextView tvEmailError = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailError == null) {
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

      id = R.id.tvFooterInformation;
      TextView tvFooterInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvFooterInformation == null) {
        break missingId;
      }

      id = R.id.tvFooterInformationTitle;
      TextView tvFooterInformationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFooterInformationTitle == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvInformation;
      TextView tvInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvInformation == null) {
        break missingId;
      }

      id = R.id.tvInformationTitle;
      TextView tvInformationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInformationTitle == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumberError;
      TextView tvPhoneNumberError = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumberError == null) {
        break missingId;
      }

      id = R.id.vFooterSeparator;
      // Separators are typed as plain View, so a view of any class with these ids is accepted.
      View vFooterSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vFooterSeparator == null) {
        break missingId;
      }

      id = R.id.vHeaderSeparator;
      View vHeaderSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vHeaderSeparator == null) {
        break missingId;
      }

      id = R.id.vSeparator;
      View vSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all children are found, so a wrong root class shows up
      // as a ClassCastException even when every child is in place.
      return new FragmentInvoiceCompanyInformationParametersBinding((ScrollView) rootView, clContent,
          etEmail, etFooter, etHeader, etPhoneNumber, ibEditFooter, ibEditInformation, tilFooter,
          tilHeader, tilMail, tilPhoneNumber, toolbar, tvContact, tvEmailError, tvError, tvFooter,
          tvFooterInformation, tvFooterInformationTitle, tvHeader, tvInformation, tvInformationTitle,
          tvPhoneNumberError, vFooterSeparator, vHeaderSeparator, vSeparator);
    }
    // getResourceName gives the full resource name, including package, type and entry, which is
    // easier to trace than the raw number; an id unknown to the resources would throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never need a null check and a layout missing
    // any of these views fails at bind time rather than later on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
