/*
 * Gives typed, final references to the seven child views of R.layout.fragment_forget_password,
 * rooted at a ScrollView. inflate creates the view tree and passes its root to bind. bind looks
 * each child up by id in a fixed order, then either builds the instance or throws a
 * NullPointerException naming the first id it could not find.
 */
package fr.solbera.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.login.R;

public final class FragmentForgetPasswordBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnResetPassword;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final ImageView ivIllu;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvEmailError;

  @NonNull
  public final LinearLayout vgEmailError;

  /**
   * Without a parent, no layout params are produced for the root, and the caller attaches it
   * later.
   */
  @NonNull
  public static FragmentForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root that bind expects; attaching here
    // would make LayoutInflater return the parent instead.
    View root = inflater.inflate(R.layout.fragment_forget_password, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Only bind calls this, after all seven lookups have succeeded.
   */
  private FragmentForgetPasswordBinding(@NonNull ScrollView rootView,
      @NonNull Button btnResetPassword, @NonNull TextInputEditText etEmail,
      @NonNull ImageView ivIllu, @NonNull TextInputLayout tilEmail,
      @NonNull CenteredToolbar toolbar, @NonNull TextView tvEmailError,
      @NonNull LinearLayout vgEmailError) {
    this.rootView = rootView;
    this.btnResetPassword = btnResetPassword;
    this.etEmail = etEmail;
    this.ivIllu = ivIllu;
    this.tilEmail = tilEmail;
    this.toolbar = toolbar;
    this.tvEmailError = tvEmailError;
    this.vgEmailError = vgEmailError;
  }

  @NonNull
  public static FragmentForgetPasswordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order, so a layout lacking both etEmail and tvEmailError reports
    // etEmail, and the later lookups are skipped.
    missingId: {
      id = R.id.btnResetPassword;
      Button btnResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnResetPassword == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.ivIllu;
      ImageView ivIllu = ViewBindings.findChildViewById(rootView, id);
      if (ivIllu == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmailError;
      TextView tvEmailError = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailError == null) {
        break missingId;
      }

      id = R.id.vgEmailError;
      LinearLayout vgEmailError = ViewBindings.findChildViewById(rootView, id);
      if (vgEmailError == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ScrollView.
      return new FragmentForgetPasswordBinding((ScrollView) rootView, btnResetPassword, etEmail,
          ivIllu, tilEmail, toolbar, tvEmailError, vgEmailError);
    }
    // The missing view is reported by its resource name, not the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
