/*
 * Wraps one inflated layout holding a button, two text inputs, an image and a toolbar, so callers
 * reach them as typed final fields instead of repeated lookups. Either inflate overload flows into
 * bind, which resolves the five children in declaration order and only then builds the instance. A
 * layout lacking any of them yields an exception, never a partly filled binding.
 */
package fr.solbera.wallettransfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.core.widget.SolberaTextInput;
import fr.solbera.wallettransfer.R;

public final class FragmentNewBeneficiaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCreateBeneficiary;

  /**
   * Both text inputs have the same type and are told apart only by id, so swapping their ids in
   * the layout would swap these fields without any cast error.
   */
  @NonNull
  public final SolberaTextInput etBeneficiaryIban;

  @NonNull
  public final SolberaTextInput etBeneficiaryName;

  @NonNull
  public final ImageView ivIllustration;

  @NonNull
  public final CenteredToolbar toolbar;

  private FragmentNewBeneficiaryBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCreateBeneficiary, @NonNull SolberaTextInput etBeneficiaryIban,
      @NonNull SolberaTextInput etBeneficiaryName, @NonNull ImageView ivIllustration,
      @NonNull CenteredToolbar toolbar) {
    this.rootView = rootView;
    this.btnCreateBeneficiary = btnCreateBeneficiary;
    this.etBeneficiaryIban = etBeneficiaryIban;
    this.etBeneficiaryName = etBeneficiaryName;
    this.ivIllustration = ivIllustration;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewBeneficiaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewBeneficiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attaching afterwards keeps the returned root the layout itself and not
    // the parent.
    View root = inflater.inflate(R.layout.fragment_new_beneficiary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewBeneficiaryBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are absent only the first one in
      // the order is named in the exception.
      id = R.id.btnCreateBeneficiary;
      Button btnCreateBeneficiary = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateBeneficiary == null) {
        break missingId;
      }

      id = R.id.etBeneficiaryIban;
      SolberaTextInput etBeneficiaryIban = ViewBindings.findChildViewById(rootView, id);
      if (etBeneficiaryIban == null) {
        break missingId;
      }

      id = R.id.etBeneficiaryName;
      SolberaTextInput etBeneficiaryName = ViewBindings.findChildViewById(rootView, id);
      if (etBeneficiaryName == null) {
        break missingId;
      }

      id = R.id.ivIllustration;
      ImageView ivIllustration = ViewBindings.findChildViewById(rootView, id);
      if (ivIllustration == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a different root throws
      // ClassCastException.
      return new FragmentNewBeneficiaryBinding((LinearLayout) rootView, btnCreateBeneficiary,
          etBeneficiaryIban, etBeneficiaryName, ivIllustration, toolbar);
    }
    // Turns the failed numeric id into its package:type/name form; if the button and the IBAN
    // input exist but the name input does not, the name ends in id/etBeneficiaryName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
