/*
 * Binds the fragment_activate_card_token layout: a validate button, a SolberaEditText, a Lottie
 * animation view and a CenteredToolbar under a ConstraintLayout root. Inflation always flows into
 * bind. bind resolves the four ids in order and stops at the first absent one. The binding is
 * built only when every view exists, so its public fields are never null.
 */
package fr.solbera.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.core.widget.SolberaEditText;
import fr.solbera.wallet.R;

public final class FragmentActivateCardTokenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnValidate;

  @NonNull
  public final SolberaEditText etToken;

  @NonNull
  public final LottieAnimationView lavAnimation;

  @NonNull
  public final CenteredToolbar toolbar;

  private FragmentActivateCardTokenBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnValidate, @NonNull SolberaEditText etToken,
      @NonNull LottieAnimationView lavAnimation, @NonNull CenteredToolbar toolbar) {
    this.rootView = rootView;
    this.btnValidate = btnValidate;
    this.etToken = etToken;
    this.lavAnimation = lavAnimation;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivateCardTokenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching. The root therefore gets no layout parameters
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivateCardTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches the view itself. The conditional addView below
    // does that, and it throws NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.fragment_activate_card_token, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivateCardTokenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnValidate;
      Button btnValidate = ViewBindings.findChildViewById(rootView, id);
      if (btnValidate == null) {
        break missingId;
      }

      id = R.id.etToken;
      SolberaEditText etToken = ViewBindings.findChildViewById(rootView, id);
      if (etToken == null) {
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

      // Requires the layout's top view to be a ConstraintLayout. If it is not, the cast throws
      // ClassCastException even though all four children resolved.
      return new FragmentActivateCardTokenBinding((ConstraintLayout) rootView, btnValidate, etToken,
          lavAnimation, toolbar);
    }
    // Example: if btnValidate is found but etToken is not, id still equals R.id.etToken, so the
    // exception reports that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
