/*
 * Binds the fragment_unlink_phone layout to a cancel button, a validate button, a CenteredToolbar
 * and a footer TextView. Callers get an instance from inflate, which creates the views, or from
 * bind on an existing tree. bind looks up the four views in order and throws at the first one that
 * is absent, naming its id.
 */
package fr.solbera.security.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.security.R;

public final class FragmentUnlinkPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnValidate;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvFooter;

  @NonNull
  public static FragmentUnlinkPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnlinkPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_unlink_phone, parent, false);
    // Attaching is done here rather than by the inflater, which with attach set to true would
    // return the parent instead of the layout root.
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

  private FragmentUnlinkPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnValidate, @NonNull CenteredToolbar toolbar,
      @NonNull TextView tvFooter) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnValidate = btnValidate;
    this.toolbar = toolbar;
    this.tvFooter = tvFooter;
  }

  @NonNull
  public static FragmentUnlinkPhoneBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the id that was not found.
    int id;
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnValidate;
      Button btnValidate = ViewBindings.findChildViewById(rootView, id);
      if (btnValidate == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvFooter;
      TextView tvFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvFooter == null) {
        break missingId;
      }

      return new FragmentUnlinkPhoneBinding((ConstraintLayout) rootView, btnCancel, btnValidate,
          toolbar, tvFooter);
    }
    // Only a break gets here; for example, if btnCancel is absent, id is still R.id.btnCancel and
    // the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
