/*
 * Binds the fragment_accept_fatca_outside_eu layout, rooted in a ScrollView, to ten typed child
 * views, including a CenteredToolbar. inflate() creates the tree and hands it to bind(). bind()
 * looks each required child up by ID and, on the first absence, throws with that view's resource
 * name. Otherwise it builds the binding, whose fields and getRoot() give typed access to the
 * views.
 */
package fr.solbera.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.login.R;

/**
 * The only way to build an instance is through bind(), so the public view fields are never null.
 */
public final class FragmentAcceptFatcaOutsideEuBinding implements ViewBinding {
  @NonNull
  public final Button btnAccept;

  @NonNull
  public final RadioButton rbEconomicSanctionsNo;

  @NonNull
  public final RadioButton rbEconomicSanctionsYes;

  @NonNull
  public final RadioButton rbInvolvedSanctionsNo;

  @NonNull
  public final RadioButton rbInvolvedSanctionsYes;

  @NonNull
  public final RadioButton rbResidentCountriesSanctionsNo;

  @NonNull
  public final RadioButton rbResidentCountriesSanctionsYes;

  /**
   * Typed as the custom CenteredToolbar, so the view with this ID in the layout must be that class
   * or a subclass of it.
   */
  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vTitleSeparator;

  /**
   * The root view, exposed by getRoot() as a ScrollView so no cast is needed by callers.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public static FragmentAcceptFatcaOutsideEuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result stays detached and the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAcceptFatcaOutsideEuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the code below adds it only on request, and a
    // true attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_accept_fatca_outside_eu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAcceptFatcaOutsideEuBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the failure path can report which view was not found.
    int id;
    // Every null lookup breaks out of this labeled block before the constructor is reached. The
    // first absent ID in this fixed order is the one reported.
    missingId: {
      // btnAccept, tvTitle and vTitleSeparator share their R.id constants with
      // FragmentAcceptFatcaBinding; the lookups stay distinct because each search covers only this
      // binding's root.
      id = R.id.btnAccept;
      Button btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      // The six radio buttons form three yes/no pairs, and each button is checked separately, so
      // missing either half of a pair fails the whole bind.
      id = R.id.rbEconomicSanctionsNo;
      RadioButton rbEconomicSanctionsNo = ViewBindings.findChildViewById(rootView, id);
      if (rbEconomicSanctionsNo == null) {
        break missingId;
      }

      id = R.id.rbEconomicSanctionsYes;
      RadioButton rbEconomicSanctionsYes = ViewBindings.findChildViewById(rootView, id);
      if (rbEconomicSanctionsYes == null) {
        break missingId;
      }

      id = R.id.rbInvolvedSanctionsNo;
      RadioButton rbInvolvedSanctionsNo = ViewBindings.findChildViewById(rootView, id);
      if (rbInvolvedSanctionsNo == null) {
        break missingId;
      }

      id = R.id.rbInvolvedSanctionsYes;
      RadioButton rbInvolvedSanctionsYes = ViewBindings.findChildViewById(rootView, id);
      if (rbInvolvedSanctionsYes == null) {
        break missingId;
      }

      id = R.id.rbResidentCountriesSanctionsNo;
      RadioButton rbResidentCountriesSanctionsNo = ViewBindings.findChildViewById(rootView, id);
      if (rbResidentCountriesSanctionsNo == null) {
        break missingId;
      }

      id = R.id.rbResidentCountriesSanctionsYes;
      RadioButton rbResidentCountriesSanctionsYes = ViewBindings.findChildViewById(rootView, id);
      if (rbResidentCountriesSanctionsYes == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The lookup casts the match to CenteredToolbar, so a view of another type under this ID
      // throws ClassCastException instead of being treated as missing.
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vTitleSeparator;
      View vTitleSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vTitleSeparator == null) {
        break missingId;
      }

      // This line is reached only when all ten views were found; the cast requires a ScrollView
      // root.
      return new FragmentAcceptFatcaOutsideEuBinding((ScrollView) rootView, btnAccept,
          rbEconomicSanctionsNo, rbEconomicSanctionsYes, rbInvolvedSanctionsNo,
          rbInvolvedSanctionsYes, rbResidentCountriesSanctionsNo, rbResidentCountriesSanctionsYes,
          toolbar, tvTitle, vTitleSeparator);
    }
    // getResourceName converts the numeric ID to its full name. For example, a missing toolbar
    // yields a message ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * The constructor is private and only stores references; bind() has already checked all of them
   * for null.
   */
  private FragmentAcceptFatcaOutsideEuBinding(@NonNull ScrollView rootView,
      @NonNull Button btnAccept, @NonNull RadioButton rbEconomicSanctionsNo,
      @NonNull RadioButton rbEconomicSanctionsYes, @NonNull RadioButton rbInvolvedSanctionsNo,
      @NonNull RadioButton rbInvolvedSanctionsYes,
      @NonNull RadioButton rbResidentCountriesSanctionsNo,
      @NonNull RadioButton rbResidentCountriesSanctionsYes, @NonNull CenteredToolbar toolbar,
      @NonNull TextView tvTitle, @NonNull View vTitleSeparator) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.rbEconomicSanctionsNo = rbEconomicSanctionsNo;
    this.rbEconomicSanctionsYes = rbEconomicSanctionsYes;
    this.rbInvolvedSanctionsNo = rbInvolvedSanctionsNo;
    this.rbInvolvedSanctionsYes = rbInvolvedSanctionsYes;
    this.rbResidentCountriesSanctionsNo = rbResidentCountriesSanctionsNo;
    this.rbResidentCountriesSanctionsYes = rbResidentCountriesSanctionsYes;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.vTitleSeparator = vTitleSeparator;
  }
}
