/*
 * Binds the fragment_choose_security_code layout, a ConstraintLayout with a validate button, a PIN
 * entry field, an illustration, an error icon and text, and a CenteredToolbar. inflate produces
 * the view tree and bind resolves the six children in declaration order. The holder is created
 * only if all six are present; otherwise bind throws with the name of the first absent ID.
 */
package fr.solbera.security.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alimuzaffar.lib.pin.PinEntryEditText;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.security.R;

public final class FragmentChooseSecurityCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnValidate;

  @NonNull
  public final PinEntryEditText etCode;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final ImageView ivIllu;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvError;

  @NonNull
  public static FragmentChooseSecurityCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseSecurityCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root is not attached twice. The optional addView
    // then attaches it, and it needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.fragment_choose_security_code, parent, false);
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

  private FragmentChooseSecurityCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnValidate, @NonNull PinEntryEditText etCode, @NonNull ImageView ivError,
      @NonNull ImageView ivIllu, @NonNull CenteredToolbar toolbar, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.btnValidate = btnValidate;
    this.etCode = etCode;
    this.ivError = ivError;
    this.ivIllu = ivIllu;
    this.toolbar = toolbar;
    this.tvError = tvError;
  }

  @NonNull
  public static FragmentChooseSecurityCodeBinding bind(@NonNull View rootView) {
    // id tracks the ID currently being searched. After a break it identifies the failing view:
    // with btnValidate and etCode found but ivError absent, the message names ivError.
    int id;
    missingId: {
      id = R.id.btnValidate;
      Button btnValidate = ViewBindings.findChildViewById(rootView, id);
      if (btnValidate == null) {
        break missingId;
      }

      id = R.id.etCode;
      // findChildViewById searches below rootView and returns null when the ID is absent. A found
      // view of another type throws ClassCastException on this assignment.
      PinEntryEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.ivError;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.ivIllu;
      ImageView ivIllu = ViewBindings.findChildViewById(rootView, id);
      if (ivIllu == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes last, so a different root type shows up as
      // ClassCastException only after all six children were found.
      return new FragmentChooseSecurityCodeBinding((ConstraintLayout) rootView, btnValidate, etCode,
          ivError, ivIllu, toolbar, tvError);
    }
    // This line is reached only after a break. getResourceName gives the package-qualified name of
    // the id value left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
