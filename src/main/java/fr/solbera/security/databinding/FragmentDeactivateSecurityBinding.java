/*
 * Gives typed access to the cancel and validate buttons and the CenteredToolbar of
 * fragment_deactivate_security, a layout rooted in a ConstraintLayout. Both inflate overloads lead
 * to bind. bind resolves the three children in order and builds the holder only when all three
 * exist; otherwise it throws with the name of the first ID it could not find.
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

public final class FragmentDeactivateSecurityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnValidate;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public static FragmentDeactivateSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeactivateSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params because attachToRoot is false. The manual addView
    // attaches the view on request and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_deactivate_security, parent, false);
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

  private FragmentDeactivateSecurityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnValidate, @NonNull CenteredToolbar toolbar) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnValidate = btnValidate;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentDeactivateSecurityBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the exception can name the failing view. If btnCancel is
    // missing, the block exits at once and btnValidate and toolbar are never searched.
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

      // The root is cast to ConstraintLayout only after all three lookups succeed. A different
      // root type therefore throws ClassCastException instead of the missing-ID exception.
      return new FragmentDeactivateSecurityBinding((ConstraintLayout) rootView, btnCancel,
          btnValidate, toolbar);
    }
    // Reachable only through break, with id equal to the first null lookup. getResourceName turns
    // that ID into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
