/*
 * Binds the fragment_card_pin_code layout: a PinEntryEditText, two ImageViews, a CenteredToolbar
 * and a TextView under a ConstraintLayout root. Both inflate overloads inflate the layout and then
 * call bind. bind looks up the five ids in a fixed order. It returns a binding only if all are
 * found; otherwise it throws with the resource name of the first missing id. The fields are final,
 * so the binding keeps pointing at the views found in that one pass.
 */
package fr.solbera.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alimuzaffar.lib.pin.PinEntryEditText;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.wallet.R;

public final class FragmentCardPinCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PinEntryEditText etPinCode;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final ImageView ivIllu;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvError;

  private FragmentCardPinCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull PinEntryEditText etPinCode, @NonNull ImageView ivError, @NonNull ImageView ivIllu,
      @NonNull CenteredToolbar toolbar, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.etPinCode = etPinCode;
    this.ivError = ivError;
    this.ivIllu = ivIllu;
    this.toolbar = toolbar;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardPinCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root has no container-derived layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters, and the inflater's own attaching is always off.
    // The following addView attaches on request, and it throws NullPointerException when the
    // parent is null.
    View root = inflater.inflate(R.layout.fragment_card_pin_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardPinCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.etPinCode;
      PinEntryEditText etPinCode = ViewBindings.findChildViewById(rootView, id);
      if (etPinCode == null) {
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

      // The cast requires the layout's top view to be a ConstraintLayout; any other type throws
      // ClassCastException at this point.
      return new FragmentCardPinCodeBinding((ConstraintLayout) rootView, etPinCode, ivError, ivIllu,
          toolbar, tvError);
    }
    // Example: if etPinCode and ivError resolve but ivIllu does not, the break leaves id at
    // R.id.ivIllu, and the message names ivIllu's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
