/*
 * Binds the views of the R.layout.fragment_accept_legal_informations layout to typed, final
 * fields, so callers reach them without repeated lookups. Both inflate methods end in bind. bind
 * looks up eleven child views by id and stops at the first one it cannot find, throwing a
 * NullPointerException that names it; otherwise it builds the instance through the private
 * constructor. The root must be a NestedScrollView, because bind casts it to that type, and the
 * references never change after construction.
 */
package fr.solbera.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.login.R;

public final class FragmentAcceptLegalInformationsBinding implements ViewBinding {
  /**
   * Root of the bound layout; getRoot hands it back with its concrete NestedScrollView type rather
   * than plain View.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Barrier bTermsOfServiceGdpr;

  @NonNull
  public final Button btnAccept;

  @NonNull
  public final CheckBox cbGdpr;

  @NonNull
  public final CheckBox cbTermsOfService;

  @NonNull
  public final ImageView ivIllustration;

  @NonNull
  public final ConstraintLayout legalInformationsLayout;

  @NonNull
  public final Space spLegalInformations;

  @NonNull
  public final TextView tvGdpr;

  @NonNull
  public final TextView tvTermsOfService;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vSeparator;

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static FragmentAcceptLegalInformationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAcceptLegalInformationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true, LayoutInflater returns the parent rather than
    // the inflated root, and bind would then search and cast the wrong view. Passing parent still
    // lets the inflater build layout params for the root.
    View root = inflater.inflate(R.layout.fragment_accept_legal_informations, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Private, so every instance comes from bind, which has already checked that each argument was
   * found.
   */
  private FragmentAcceptLegalInformationsBinding(@NonNull NestedScrollView rootView,
      @NonNull Barrier bTermsOfServiceGdpr, @NonNull Button btnAccept, @NonNull CheckBox cbGdpr,
      @NonNull CheckBox cbTermsOfService, @NonNull ImageView ivIllustration,
      @NonNull ConstraintLayout legalInformationsLayout, @NonNull Space spLegalInformations,
      @NonNull TextView tvGdpr, @NonNull TextView tvTermsOfService, @NonNull TextView tvTitle,
      @NonNull View vSeparator) {
    this.rootView = rootView;
    this.bTermsOfServiceGdpr = bTermsOfServiceGdpr;
    this.btnAccept = btnAccept;
    this.cbGdpr = cbGdpr;
    this.cbTermsOfService = cbTermsOfService;
    this.ivIllustration = ivIllustration;
    this.legalInformationsLayout = legalInformationsLayout;
    this.spLegalInformations = spLegalInformations;
    this.tvGdpr = tvGdpr;
    this.tvTermsOfService = tvTermsOfService;
    this.tvTitle = tvTitle;
    this.vSeparator = vSeparator;
  }

  @NonNull
  public static FragmentAcceptLegalInformationsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The block is left either by return or by break, and after a break id still holds the id that
    // failed. For example, if the btnAccept lookup returns null, id stays R.id.btnAccept and that
    // name is reported. This holds even if later views are missing too, since they are never
    // looked up.
    missingId: {
      id = R.id.bTermsOfServiceGdpr;
      Barrier bTermsOfServiceGdpr = ViewBindings.findChildViewById(rootView, id);
      if (bTermsOfServiceGdpr == null) {
        break missingId;
      }

      id = R.id.btnAccept;
      Button btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.cbGdpr;
      CheckBox cbGdpr = ViewBindings.findChildViewById(rootView, id);
      if (cbGdpr == null) {
        break missingId;
      }

      id = R.id.cbTermsOfService;
      CheckBox cbTermsOfService = ViewBindings.findChildViewById(rootView, id);
      if (cbTermsOfService == null) {
        break missingId;
      }

      id = R.id.ivIllustration;
      ImageView ivIllustration = ViewBindings.findChildViewById(rootView, id);
      if (ivIllustration == null) {
        break missingId;
      }

      id = R.id.legalInformationsLayout;
      ConstraintLayout legalInformationsLayout = ViewBindings.findChildViewById(rootView, id);
      if (legalInformationsLayout == null) {
        break missingId;
      }

      id = R.id.spLegalInformations;
      Space spLegalInformations = ViewBindings.findChildViewById(rootView, id);
      if (spLegalInformations == null) {
        break missingId;
      }

      id = R.id.tvGdpr;
      TextView tvGdpr = ViewBindings.findChildViewById(rootView, id);
      if (tvGdpr == null) {
        break missingId;
      }

      id = R.id.tvTermsOfService;
      TextView tvTermsOfService = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsOfService == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vSeparator;
      View vSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a NestedScrollView,
      // even when all eleven children are present.
      return new FragmentAcceptLegalInformationsBinding((NestedScrollView) rootView,
          bTermsOfServiceGdpr, btnAccept, cbGdpr, cbTermsOfService, ivIllustration,
          legalInformationsLayout, spLegalInformations, tvGdpr, tvTermsOfService, tvTitle,
          vSeparator);
    }
    // Turns the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
