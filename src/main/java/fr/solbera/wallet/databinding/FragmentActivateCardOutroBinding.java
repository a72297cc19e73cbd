/*
 * Binds the fragment_activate_card_outro layout to a button, an ImageView and a TextView held
 * under a ConstraintLayout root. The inflate overloads inflate the layout and delegate to bind.
 * bind checks the three ids in order and either returns a binding with every field non-null or
 * throws, naming the first absent id. The views are captured once, so a binding stays tied to the
 * root it was built from.
 */
package fr.solbera.wallet.databinding;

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

import fr.solbera.wallet.R;

public final class FragmentActivateCardOutroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnValidate;

  @NonNull
  public final ImageView ivIllustration;

  @NonNull
  public final TextView tvSubcontent;

  private FragmentActivateCardOutroBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnValidate, @NonNull ImageView ivIllustration,
      @NonNull TextView tvSubcontent) {
    this.rootView = rootView;
    this.btnValidate = btnValidate;
    this.ivIllustration = ivIllustration;
    this.tvSubcontent = tvSubcontent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivateCardOutroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivateCardOutroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded. The parent only shapes layout parameters, and the manual
    // addView below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_activate_card_outro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivateCardOutroBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnValidate;
      Button btnValidate = ViewBindings.findChildViewById(rootView, id);
      if (btnValidate == null) {
        break missingId;
      }

      id = R.id.ivIllustration;
      ImageView ivIllustration = ViewBindings.findChildViewById(rootView, id);
      if (ivIllustration == null) {
        break missingId;
      }

      id = R.id.tvSubcontent;
      TextView tvSubcontent = ViewBindings.findChildViewById(rootView, id);
      if (tvSubcontent == null) {
        break missingId;
      }

      // Succeeds only when the layout's top view is a ConstraintLayout; otherwise the cast throws
      // ClassCastException.
      return new FragmentActivateCardOutroBinding((ConstraintLayout) rootView, btnValidate,
          ivIllustration, tvSubcontent);
    }
    // Example: if btnValidate is found but ivIllustration is not, the break leaves id at
    // R.id.ivIllustration, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
