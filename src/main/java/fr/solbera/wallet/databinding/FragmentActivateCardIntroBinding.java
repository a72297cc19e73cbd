/*
 * Binds the fragment_activate_card_intro layout to typed fields: two buttons, a LinearLayout, a
 * Lottie animation view and a CenteredToolbar under a ConstraintLayout root. Both inflate
 * overloads end in bind. bind looks up the five required views by id in a fixed order and builds
 * the binding only if all are present; otherwise it throws, naming the first id that is absent.
 * All fields are final and set once by the private constructor, so a binding refers only to the
 * views of its own root.
 */
package fr.solbera.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.wallet.R;

public final class FragmentActivateCardIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnValidate;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LottieAnimationView lavAnimation;

  @NonNull
  public final CenteredToolbar toolbar;

  private FragmentActivateCardIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnValidate, @NonNull LinearLayout content,
      @NonNull LottieAnimationView lavAnimation, @NonNull CenteredToolbar toolbar) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnValidate = btnValidate;
    this.content = content;
    this.lavAnimation = lavAnimation;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivateCardIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root receives no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivateCardIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can build the root's layout parameters, but attaching
    // is always false here. Attaching is done just below, and only on request. With attachToParent
    // true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_activate_card_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivateCardIntroBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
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

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.lavAnimation;
      LottieAnimationView lavAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lavAnimation == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast expects the layout's top view to be a ConstraintLayout. Any other root throws
      // ClassCastException here, after all five children were found.
      return new FragmentActivateCardIntroBinding((ConstraintLayout) rootView, btnCancel,
          btnValidate, content, lavAnimation, toolbar);
    }
    // Example: if btnCancel and btnValidate are found but content is not, id still holds
    // R.id.content, so the exception text names content's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
