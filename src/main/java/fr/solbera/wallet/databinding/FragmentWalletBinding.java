/*
 * Wraps the wallet fragment's layout in typed fields for its FrameLayout root and six required
 * child views. Both inflate overloads build the view tree from R.layout.fragment_wallet and pass
 * its root to bind, and callers holding an already inflated view call bind directly. bind looks
 * each child up by ID and either returns a fully populated binding or throws, so a returned
 * instance never has a null field.
 */
package fr.solbera.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import fr.solbera.wallet.R;

public final class FragmentWalletBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView cvWallet;

  @NonNull
  public final ExtendedFloatingActionButton efabTransfer;

  @NonNull
  public final FragmentContainerView fcvQuickActions;

  @NonNull
  public final ImageView ivQuickActions;

  @NonNull
  public final LottieAnimationView lavQuickActions;

  @NonNull
  public final LinearLayout vgQuickActions;

  private FragmentWalletBinding(@NonNull FrameLayout rootView, @NonNull ComposeView cvWallet,
      @NonNull ExtendedFloatingActionButton efabTransfer,
      @NonNull FragmentContainerView fcvQuickActions, @NonNull ImageView ivQuickActions,
      @NonNull LottieAnimationView lavQuickActions, @NonNull LinearLayout vgQuickActions) {
    this.rootView = rootView;
    this.cvWallet = cvWallet;
    this.efabTransfer = efabTransfer;
    this.fcvQuickActions = fcvQuickActions;
    this.ivQuickActions = ivQuickActions;
    this.lavQuickActions = lavQuickActions;
    this.vgQuickActions = vgQuickActions;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach false lets the inflater build layout params from parent while
    // still returning the inflated root itself, which is the view bind must receive.
    View root = inflater.inflate(R.layout.fragment_wallet, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalletBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting the last looked-up ID.
    int id;
    // Lookups run in field order and stop at the first absent view, so if both cvWallet and
    // vgQuickActions are missing only cvWallet is reported.
    missingId: {
      id = R.id.cvWallet;
      // findChildViewById searches rootView's descendants and yields null when none carries this
      // ID.
      ComposeView cvWallet = ViewBindings.findChildViewById(rootView, id);
      if (cvWallet == null) {
        break missingId;
      }

      id = R.id.efabTransfer;
      ExtendedFloatingActionButton efabTransfer = ViewBindings.findChildViewById(rootView, id);
      if (efabTransfer == null) {
        break missingId;
      }

      id = R.id.fcvQuickActions;
      FragmentContainerView fcvQuickActions = ViewBindings.findChildViewById(rootView, id);
      if (fcvQuickActions == null) {
        break missingId;
      }

      id = R.id.ivQuickActions;
      ImageView ivQuickActions = ViewBindings.findChildViewById(rootView, id);
      if (ivQuickActions == null) {
        break missingId;
      }

      id = R.id.lavQuickActions;
      LottieAnimationView lavQuickActions = ViewBindings.findChildViewById(rootView, id);
      if (lavQuickActions == null) {
        break missingId;
      }

      id = R.id.vgQuickActions;
      LinearLayout vgQuickActions = ViewBindings.findChildViewById(rootView, id);
      if (vgQuickActions == null) {
        break missingId;
      }

      return new FragmentWalletBinding((FrameLayout) rootView, cvWallet, efabTransfer,
          fcvQuickActions, ivQuickActions, lavQuickActions, vgQuickActions);
    }
    // id still holds the ID whose lookup failed, and getResourceName turns it into the readable
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
