/*
 * Binds the onboarding status layout for new passwords, exposing thirteen child views as non-null
 * typed fields under a ConstraintLayout root. Both inflate overloads end in bind, which resolves
 * every view by ID in a fixed order before it calls the private constructor. Any absent view
 * aborts binding with a NullPointerException naming that view. So a binding either holds every
 * view or is never created.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.login.R;

public final class FragmentNewPasswordStatusOnboardingBinding implements ViewBinding {
  /**
   * Same object as the view passed to bind, narrowed to ConstraintLayout. getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btCreatePassword;

  /**
   * Both CheckBox fields point at the views in the tree, so reading or changing their checked
   * state here acts on what is on screen.
   */
  @NonNull
  public final CheckBox cbGdpr;

  @NonNull
  public final CheckBox cbTermsOfService;

  /**
   * clContent and legalInformationsLayout are inner containers. Their children are still fields of
   * this class because each lookup searches the whole subtree from the root.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivIllustration;

  @NonNull
  public final ConstraintLayout legalInformationsLayout;

  /**
   * Space draws nothing, but bind still requires it to be present, so removing it from the layout
   * breaks binding.
   */
  @NonNull
  public final Space spLegalInformations;

  @NonNull
  public final TextView tvGdpr;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTermsOfService;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so any view class in the layout satisfies the lookup for both separators.
   */
  @NonNull
  public final View vSeparator1;

  @NonNull
  public final View vSeparator2;

  private FragmentNewPasswordStatusOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btCreatePassword, @NonNull CheckBox cbGdpr, @NonNull CheckBox cbTermsOfService,
      @NonNull ConstraintLayout clContent, @NonNull ImageView ivIllustration,
      @NonNull ConstraintLayout legalInformationsLayout, @NonNull Space spLegalInformations,
      @NonNull TextView tvGdpr, @NonNull TextView tvMessage, @NonNull TextView tvTermsOfService,
      @NonNull TextView tvTitle, @NonNull View vSeparator1, @NonNull View vSeparator2) {
    this.rootView = rootView;
    this.btCreatePassword = btCreatePassword;
    this.cbGdpr = cbGdpr;
    this.cbTermsOfService = cbTermsOfService;
    this.clContent = clContent;
    this.ivIllustration = ivIllustration;
    this.legalInformationsLayout = legalInformationsLayout;
    this.spLegalInformations = spLegalInformations;
    this.tvGdpr = tvGdpr;
    this.tvMessage = tvMessage;
    this.tvTermsOfService = tvTermsOfService;
    this.tvTitle = tvTitle;
    this.vSeparator1 = vSeparator1;
    this.vSeparator2 = vSeparator2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewPasswordStatusOnboardingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach. The caller must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewPasswordStatusOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to compute layout params, since attachToRoot is false. This keeps the
    // returned value the layout's root, which bind needs.
    View root = inflater.inflate(R.layout.fragment_new_password_status_onboarding, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewPasswordStatusOnboardingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, leaving its resource ID in id.
    int id;
    // IDs are checked from btCreatePassword through vSeparator2. If both cbGdpr and tvMessage were
    // absent, only cbGdpr would be reported, because the block exits at the first failure.
    missingId: {
      id = R.id.btCreatePassword;
      Button btCreatePassword = ViewBindings.findChildViewById(rootView, id);
      if (btCreatePassword == null) {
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

      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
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

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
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

      id = R.id.vSeparator1;
      View vSeparator1 = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator1 == null) {
        break missingId;
      }

      id = R.id.vSeparator2;
      View vSeparator2 = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator2 == null) {
        break missingId;
      }

      // Runs only after all thirteen lookups succeed. The cast then requires the root to be a
      // ConstraintLayout itself, not merely to contain one.
      return new FragmentNewPasswordStatusOnboardingBinding((ConstraintLayout) rootView,
          btCreatePassword, cbGdpr, cbTermsOfService, clContent, ivIllustration,
          legalInformationsLayout, spLegalInformations, tvGdpr, tvMessage, tvTermsOfService,
          tvTitle, vSeparator1, vSeparator2);
    }
    // Converts the failing ID into its resource name so the error names the absent view rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
