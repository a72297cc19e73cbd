/*
 * Binds the fragment_accept_fatca layout, rooted in a ScrollView, to twelve typed child views.
 * inflate() builds the tree and passes it to bind(), which looks up every required child by ID and
 * either builds the binding or throws, naming the first missing view. Callers then reach the views
 * through the public final fields and the root through getRoot().
 */
package fr.solbera.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.login.R;

/**
 * Instances only come out of bind(), so every public field is guaranteed to be non-null.
 */
public final class FragmentAcceptFatcaBinding implements ViewBinding {
  @NonNull
  public final Button btnAccept;

  @NonNull
  public final CheckBox cbPersonalTaxResidenceInFrance;

  @NonNull
  public final CheckBox cbUsPerson;

  @NonNull
  public final ImageView ivIllustration;

  @NonNull
  public final LinearLayout outsideEuLayout;

  @NonNull
  public final RadioButton rbOutsideEuNo;

  @NonNull
  public final RadioButton rbOutsideEuYes;

  @NonNull
  public final TextView tvPersonalTaxResidenceInFrance;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsPerson;

  @NonNull
  public final TextView tvUsPersonInformation;

  @NonNull
  public final View vTitleSeparator;

  /**
   * The layout's root, returned by getRoot(); it is typed as ScrollView so callers get the
   * concrete type without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public static FragmentAcceptFatcaBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the new tree is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAcceptFatcaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument stops the inflater from attaching the view itself; attaching is done just
    // below only when requested, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_accept_fatca, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAcceptFatcaBinding bind(@NonNull View rootView) {
    // id always holds the ID of the latest lookup, so after a break the error message names the
    // view that was not found.
    int id;
    // In this labeled block, each null lookup breaks out and skips the constructor. Checks run in
    // a fixed order, so if both cbUsPerson and tvTitle are absent, only cbUsPerson is reported.
    missingId: {
      id = R.id.btnAccept;
      // findChildViewById searches the root's descendants for the ID and casts the match to the
      // variable's type; a null result means the layout has no view with that ID.
      Button btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.cbPersonalTaxResidenceInFrance;
      CheckBox cbPersonalTaxResidenceInFrance = ViewBindings.findChildViewById(rootView, id);
      if (cbPersonalTaxResidenceInFrance == null) {
        break missingId;
      }

      id = R.id.cbUsPerson;
      CheckBox cbUsPerson = ViewBindings.findChildViewById(rootView, id);
      if (cbUsPerson == null) {
        break missingId;
      }

      id = R.id.ivIllustration;
      ImageView ivIllustration = ViewBindings.findChildViewById(rootView, id);
      if (ivIllustration == null) {
        break missingId;
      }

      // outsideEuLayout is held as a LinearLayout, so the view under this ID must be a
      // LinearLayout or the cast inside the lookup fails.
      id = R.id.outsideEuLayout;
      LinearLayout outsideEuLayout = ViewBindings.findChildViewById(rootView, id);
      if (outsideEuLayout == null) {
        break missingId;
      }

      id = R.id.rbOutsideEuNo;
      RadioButton rbOutsideEuNo = ViewBindings.findChildViewById(rootView, id);
      if (rbOutsideEuNo == null) {
        break missingId;
      }

      id = R.id.rbOutsideEuYes;
      RadioButton rbOutsideEuYes = ViewBindings.findChildViewById(rootView, id);
      if (rbOutsideEuYes == null) {
        break missingId;
      }

      id = R.id.tvPersonalTaxResidenceInFrance;
      TextView tvPersonalTaxResidenceInFrance = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalTaxResidenceInFrance == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUsPerson;
      TextView tvUsPerson = ViewBindings.findChildViewById(rootView, id);
      if (tvUsPerson == null) {
        break missingId;
      }

      id = R.id.tvUsPersonInformation;
      TextView tvUsPersonInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvUsPersonInformation == null) {
        break missingId;
      }

      id = R.id.vTitleSeparator;
      // vTitleSeparator is held as a plain View, so any view type under this ID is accepted.
      View vTitleSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vTitleSeparator == null) {
        break missingId;
      }

      // This line is reached only when all twelve lookups succeeded; the root is cast to
      // ScrollView, so a layout with another root type throws ClassCastException here.
      return new FragmentAcceptFatcaBinding((ScrollView) rootView, btnAccept,
          cbPersonalTaxResidenceInFrance, cbUsPerson, ivIllustration, outsideEuLayout, rbOutsideEuNo,
          rbOutsideEuYes, tvPersonalTaxResidenceInFrance, tvTitle, tvUsPerson, tvUsPersonInformation,
          vTitleSeparator);
    }
    // getResourceName turns the numeric ID into its full resource name. For example, a failure at
    // R.id.tvTitle reports a name ending in id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as a NullPointerException, so a caller catching other exception types
    // will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Private, so the only way to build a binding is bind(), which has already checked every
   * argument for null.
   */
  private FragmentAcceptFatcaBinding(@NonNull ScrollView rootView, @NonNull Button btnAccept,
      @NonNull CheckBox cbPersonalTaxResidenceInFrance, @NonNull CheckBox cbUsPerson,
      @NonNull ImageView ivIllustration, @NonNull LinearLayout outsideEuLayout,
      @NonNull RadioButton rbOutsideEuNo, @NonNull RadioButton rbOutsideEuYes,
      @NonNull TextView tvPersonalTaxResidenceInFrance, @NonNull TextView tvTitle,
      @NonNull TextView tvUsPerson, @NonNull TextView tvUsPersonInformation,
      @NonNull View vTitleSeparator) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.cbPersonalTaxResidenceInFrance = cbPersonalTaxResidenceInFrance;
    this.cbUsPerson = cbUsPerson;
    this.ivIllustration = ivIllustration;
    this.outsideEuLayout = outsideEuLayout;
    this.rbOutsideEuNo = rbOutsideEuNo;
    this.rbOutsideEuYes = rbOutsideEuYes;
    this.tvPersonalTaxResidenceInFrance = tvPersonalTaxResidenceInFrance;
    this.tvTitle = tvTitle;
    this.tvUsPerson = tvUsPerson;
    this.tvUsPersonInformation = tvUsPersonInformation;
    this.vTitleSeparator = vTitleSeparator;
  }
}
