/*
 * Gives the new-password screen typed access to its ten child views through final fields, so
 * callers avoid repeated lookups. Callers get an instance only through inflate or bind. inflate
 * builds the tree from R.layout.fragment_new_password and passes its root to bind, which finds
 * each view by ID and either builds the binding or throws. The root has to be a ScrollView, and
 * getRoot returns that same object.
 */
package fr.solbera.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.core.widget.SolberaTextInput;
import fr.solbera.login.R;

public final class FragmentNewPasswordBinding implements ViewBinding {
  /**
   * Root that all the other fields were found under; it is reachable only through getRoot, which
   * returns it as a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnValidate;

  @NonNull
  public final ConstraintLayout clInfo;

  /**
   * bind casts the found view to this project widget, so the layout element with this ID must be a
   * SolberaTextInput, or a ClassCastException is thrown at the lookup.
   */
  @NonNull
  public final SolberaTextInput etConfirmPassword;

  @NonNull
  public final SolberaTextInput etPassword;

  @NonNull
  public final ImageView ivIllustration;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvInfoDescription;

  @NonNull
  public final TextView tvInfoTitle;

  @NonNull
  public final TextView tvTitle;

  private FragmentNewPasswordBinding(@NonNull ScrollView rootView, @NonNull Button btnValidate,
      @NonNull ConstraintLayout clInfo, @NonNull SolberaTextInput etConfirmPassword,
      @NonNull SolberaTextInput etPassword, @NonNull ImageView ivIllustration,
      @NonNull ImageView ivInfo, @NonNull CenteredToolbar toolbar,
      @NonNull TextView tvInfoDescription, @NonNull TextView tvInfoTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnValidate = btnValidate;
    this.clInfo = clInfo;
    this.etConfirmPassword = etConfirmPassword;
    this.etPassword = etPassword;
    this.ivIllustration = ivIllustration;
    this.ivInfo = ivInfo;
    this.toolbar = toolbar;
    this.tvInfoDescription = tvInfoDescription;
    this.tvInfoTitle = tvInfoTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-derived layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than parent.
    // parent only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_new_password, parent, false);
    // Passing true with a null parent fails with a NullPointerException on addView, so a caller
    // that asks to attach must also pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewPasswordBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, leaving its resource ID in id.
    int id;
    // Lookups run in the listed order and only the first absent view is named. For example, if
    // btnValidate is found but clInfo is not, id ends as R.id.clInfo and the later IDs are never
    // checked.
    missingId: {
      id = R.id.btnValidate;
      Button btnValidate = ViewBindings.findChildViewById(rootView, id);
      if (btnValidate == null) {
        break missingId;
      }

      id = R.id.clInfo;
      ConstraintLayout clInfo = ViewBindings.findChildViewById(rootView, id);
      if (clInfo == null) {
        break missingId;
      }

      id = R.id.etConfirmPassword;
      SolberaTextInput etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.etPassword;
      SolberaTextInput etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.ivIllustration;
      ImageView ivIllustration = ViewBindings.findChildViewById(rootView, id);
      if (ivIllustration == null) {
        break missingId;
      }

      id = R.id.ivInfo;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvInfoDescription;
      TextView tvInfoDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoDescription == null) {
        break missingId;
      }

      id = R.id.tvInfoTitle;
      TextView tvInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The root itself must still be a ScrollView, or
      // this cast throws ClassCastException.
      return new FragmentNewPasswordBinding((ScrollView) rootView, btnValidate, clInfo,
          etConfirmPassword, etPassword, ivIllustration, ivInfo, toolbar, tvInfoDescription,
          tvInfoTitle, tvTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message shows
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
