/*
 * Binds a small layout with one button and one text view to typed final fields. inflate loads the
 * layout and hands its root to bind, which finds both children by id and throws, naming the
 * missing id, if either is absent. Otherwise bind builds the holder with the root cast to
 * LinearLayout.
 */
package fr.solbera.wallettransfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.wallettransfer.R;

public final class FragmentLargeTransferValidatedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView tvLargeTransferValidatedInfo;

  private FragmentLargeTransferValidatedBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnOk, @NonNull TextView tvLargeTransferValidatedInfo) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.tvLargeTransferValidatedInfo = tvLargeTransferValidatedInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLargeTransferValidatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLargeTransferValidatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so layout params can be built; attaching happens below when asked for,
    // and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_large_transfer_validated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLargeTransferValidatedBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.tvLargeTransferValidatedInfo;
      TextView tvLargeTransferValidatedInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLargeTransferValidatedInfo == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new FragmentLargeTransferValidatedBinding((LinearLayout) rootView, btnOk,
          tvLargeTransferValidatedInfo);
    }
    // id is whichever lookup broke out: R.id.btnOk if the button is absent, otherwise
    // R.id.tvLargeTransferValidatedInfo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
