/*
 * Binds the pending business access request layout: a LinearLayout root with two buttons, a
 * message text and a contact-support group, all of them required. Both inflate overloads run bind,
 * which looks up the four children in order. It either returns a binding holding all of them or
 * throws, naming the first absent id.
 */
package fr.solbera.home.databinding;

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

import fr.solbera.home.R;

public final class FragmentPendingBusinessAccessRequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGrantAccess;

  @NonNull
  public final Button btnLater;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final LinearLayout vgContactSupport;

  /**
   * Private. bind is the only caller, and only after each of the four views has been found.
   */
  private FragmentPendingBusinessAccessRequestBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnGrantAccess, @NonNull Button btnLater, @NonNull TextView tvMessage,
      @NonNull LinearLayout vgContactSupport) {
    this.rootView = rootView;
    this.btnGrantAccess = btnGrantAccess;
    this.btnLater = btnLater;
    this.tvMessage = tvMessage;
    this.vgContactSupport = vgContactSupport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPendingBusinessAccessRequestBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Detached inflate: there is no parent, so there are no parent-derived layout params and no
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPendingBusinessAccessRequestBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching is done separately and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pending_business_access_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPendingBusinessAccessRequestBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btnGrantAccess;
      Button btnGrantAccess = ViewBindings.findChildViewById(rootView, id);
      if (btnGrantAccess == null) {
        break missingId;
      }

      id = R.id.btnLater;
      // btnGrantAccess and btnLater are both Button, so only the ids keep them apart. A swapped id
      // in the layout would bind each button to the other's field without any error.
      Button btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.vgContactSupport;
      LinearLayout vgContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (vgContactSupport == null) {
        break missingId;
      }

      return new FragmentPendingBusinessAccessRequestBinding((LinearLayout) rootView, btnGrantAccess,
          btnLater, tvMessage, vgContactSupport);
    }
    // id still holds the value set just before the failed check, for example R.id.btnLater when
    // the first button exists but the second does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
