/*
 * Binds the fragment_auth_security screen: a ConstraintLayout holding a PIN entry field, error
 * icon and text, code and biometric illustrations, a biometric section, a separator row and a
 * forgot-code link. bind searches fifteen child IDs one after another. It stops at the first
 * absent one and throws an exception naming it, so a holder is built only when every listed view
 * exists and has the declared type.
 */
package fr.solbera.security.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alimuzaffar.lib.pin.PinEntryEditText;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.security.R;

public final class FragmentAuthSecurityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout biometricLayout;

  @NonNull
  public final PinEntryEditText etCode;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final ImageView ivIlluBiometric;

  @NonNull
  public final ImageView ivIlluCode;

  /**
   * root is the same ConstraintLayout instance as rootView, which getRoot returns, so the two can
   * be used interchangeably.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout separatorLayout;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvBiometric;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvForgotCode;

  @NonNull
  public final TextView tvSeparator;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final View vLeftSeparator;

  @NonNull
  public final View vRightSeparator;

  @NonNull
  public static FragmentAuthSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the same inflate-then-maybe-attach order as the other bindings: the parent only shapes
    // layout params unless attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_auth_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private FragmentAuthSecurityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout biometricLayout, @NonNull PinEntryEditText etCode,
      @NonNull ImageView ivError, @NonNull ImageView ivIlluBiometric,
      @NonNull ImageView ivIlluCode, @NonNull ConstraintLayout root,
      @NonNull LinearLayout separatorLayout, @NonNull CenteredToolbar toolbar,
      @NonNull TextView tvBiometric, @NonNull TextView tvError, @NonNull TextView tvForgotCode,
      @NonNull TextView tvSeparator, @NonNull TextView tvSubtitle, @NonNull View vLeftSeparator,
      @NonNull View vRightSeparator) {
    this.rootView = rootView;
    this.biometricLayout = biometricLayout;
    this.etCode = etCode;
    this.ivError = ivError;
    this.ivIlluBiometric = ivIlluBiometric;
    this.ivIlluCode = ivIlluCode;
    this.root = root;
    this.separatorLayout = separatorLayout;
    this.toolbar = toolbar;
    this.tvBiometric = tvBiometric;
    this.tvError = tvError;
    this.tvForgotCode = tvForgotCode;
    this.tvSeparator = tvSeparator;
    this.tvSubtitle = tvSubtitle;
    this.vLeftSeparator = vLeftSeparator;
    this.vRightSeparator = vRightSeparator;
  }

  @NonNull
  public static FragmentAuthSecurityBinding bind(@NonNull View rootView) {
    // Each lookup first stores its ID in id. For example, if the first four views exist but
    // ivIlluCode is absent, id still equals R.id.ivIlluCode when the break reaches the throw.
    int id;
    missingId: {
      id = R.id.biometricLayout;
      // findChildViewById searches below rootView and returns null when no view carries the ID.
      // The generic return is cast to the declared type on assignment.
      LinearLayout biometricLayout = ViewBindings.findChildViewById(rootView, id);
      if (biometricLayout == null) {
        break missingId;
      }

      id = R.id.etCode;
      // A view with this ID that is not a PinEntryEditText fails here with ClassCastException,
      // before the remaining IDs are checked.
      PinEntryEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.ivError;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.ivIlluBiometric;
      ImageView ivIlluBiometric = ViewBindings.findChildViewById(rootView, id);
      if (ivIlluBiometric == null) {
        break missingId;
      }

      id = R.id.ivIlluCode;
      ImageView ivIlluCode = ViewBindings.findChildViewById(rootView, id);
      if (ivIlluCode == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException here, even when a later ID such as separatorLayout is also missing.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.separatorLayout;
      LinearLayout separatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (separatorLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBiometric;
      TextView tvBiometric = ViewBindings.findChildViewById(rootView, id);
      if (tvBiometric == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvForgotCode;
      TextView tvForgotCode = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotCode == null) {
        break missingId;
      }

      id = R.id.tvSeparator;
      TextView tvSeparator = ViewBindings.findChildViewById(rootView, id);
      if (tvSeparator == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.vLeftSeparator;
      // vLeftSeparator and vRightSeparator are typed as plain View, so any widget with these IDs
      // is accepted.
      View vLeftSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vLeftSeparator == null) {
        break missingId;
      }

      id = R.id.vRightSeparator;
      View vRightSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vRightSeparator == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private rootView field and once as the public root
      // field.
      return new FragmentAuthSecurityBinding((ConstraintLayout) rootView, biometricLayout, etCode,
          ivError, ivIlluBiometric, ivIlluCode, root, separatorLayout, toolbar, tvBiometric, tvError,
          tvForgotCode, tvSeparator, tvSubtitle, vLeftSeparator, vRightSeparator);
    }
    // Only the first missing ID is ever reported, because the block exits at the first null. Views
    // later in the order may also be missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
