/*
 * Holds typed references to the views of the user profile layout. Both inflate overloads load
 * R.layout.fragment_user and pass its root to bind. bind looks up each required child by id and
 * either builds the holder or throws, naming the first id it could not find. The constructor is
 * private, so every instance comes from bind with all fields non-null.
 */
package fr.solbera.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.core.navigation.CenteredToolbar;

import fr.solbera.settings.R;

public final class FragmentUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDeleteUser;

  @NonNull
  public final ConstraintLayout clDeleteInfo;

  @NonNull
  public final ComposeView cvWalletAdviser;

  @NonNull
  public final LinearLayout profileContainer;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvUsername;

  private FragmentUserBinding(@NonNull LinearLayout rootView, @NonNull Button btnDeleteUser, @NonNull ConstraintLayout clDeleteInfo, @NonNull ComposeView cvWalletAdviser, @NonNull LinearLayout profileContainer, @NonNull CenteredToolbar toolbar, @NonNull TextView tvEmail, @NonNull TextView tvPhoneNumber, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.btnDeleteUser = btnDeleteUser;
    this.clDeleteInfo = clDeleteInfo;
    this.cvWalletAdviser = cvWalletAdviser;
    this.profileContainer = profileContainer;
    this.toolbar = toolbar;
    this.tvEmail = tvEmail;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand. Inflating with attach set to true would
    // return the parent instead of the layout's own root, which bind casts. Passing parent still
    // lets its layout parameters apply, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here first, so a break out of the labeled block leaves the id of
    // the view that was not found.
    int id;
    // Lookups run in a fixed order and stop at the first missing view. Only when all eight are
    // found does the block reach the constructor.
    missingId: {
      id = R.id.btnDeleteUser;
      Button btnDeleteUser = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteUser == null) {
        break missingId;
      }

      id = R.id.clDeleteInfo;
      ConstraintLayout clDeleteInfo = ViewBindings.findChildViewById(rootView, id);
      if (clDeleteInfo == null) {
        break missingId;
      }

      id = R.id.cvWalletAdviser;
      ComposeView cvWalletAdviser = ViewBindings.findChildViewById(rootView, id);
      if (cvWalletAdviser == null) {
        break missingId;
      }

      id = R.id.profileContainer;
      LinearLayout profileContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumber;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new FragmentUserBinding((LinearLayout) rootView, btnDeleteUser, clDeleteInfo, cvWalletAdviser, profileContainer, toolbar, tvEmail, tvPhoneNumber, tvUsername);
    }
    // For example, if tvEmail is absent, id still holds R.id.tvEmail and the message ends with its
    // name in package:id/tvEmail form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
