/*
 * Binds the fragment_link_phone_outro layout, which needs only a validate button and a
 * CenteredToolbar. inflate builds the tree and passes its root to bind. bind finds both views by
 * id and throws a NullPointerException naming the first one that is missing; otherwise it wraps
 * them with the root in an immutable binding.
 */
package fr.solbera.security.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.security.R;

public final class FragmentLinkPhoneOutroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnValidate;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public static FragmentLinkPhoneOutroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLinkPhoneOutroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView after inflation, so the returned View is always the
    // layout's own root.
    View root = inflater.inflate(R.layout.fragment_link_phone_outro, parent, false);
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

  private FragmentLinkPhoneOutroBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnValidate, @NonNull CenteredToolbar toolbar) {
    this.rootView = rootView;
    this.btnValidate = btnValidate;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentLinkPhoneOutroBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnValidate;
      Button btnValidate = ViewBindings.findChildViewById(rootView, id);
      if (btnValidate == null) {
        break missingId;
      }

      // Reached only when btnValidate was found; a missing toolbar leaves id at R.id.toolbar for
      // the message.
      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentLinkPhoneOutroBinding((ConstraintLayout) rootView, btnValidate, toolbar);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
