/*
 * Ties the fragment_link_phone layout to typed fields. inflate builds the view tree and hands its
 * root to bind, which looks up two buttons, a PinEntryEditText, a CenteredToolbar and a title
 * TextView by id, and keeps them in final fields. bind checks the views in a fixed order and stops
 * at the first one it cannot find, throwing an exception that names that id. An instance is built
 * only when every lookup succeeds, so each public field is non-null once a caller holds the
 * binding.
 */
package fr.solbera.security.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alimuzaffar.lib.pin.PinEntryEditText;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.security.R;

public final class FragmentLinkPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnResendSmsCode;

  @NonNull
  public final Button btnValidate;

  @NonNull
  public final PinEntryEditText etCode;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvLinkTitle;

  @NonNull
  public static FragmentLinkPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is never attached and the caller adds getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLinkPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done separately because inflating with attach set to true would return the parent rather
    // than the layout root that bind needs.
    View root = inflater.inflate(R.layout.fragment_link_phone, parent, false);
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

  private FragmentLinkPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnResendSmsCode, @NonNull Button btnValidate, @NonNull PinEntryEditText etCode,
      @NonNull CenteredToolbar toolbar, @NonNull TextView tvLinkTitle) {
    this.rootView = rootView;
    this.btnResendSmsCode = btnResendSmsCode;
    this.btnValidate = btnValidate;
    this.etCode = etCode;
    this.toolbar = toolbar;
    this.tvLinkTitle = tvLinkTitle;
  }

  @NonNull
  public static FragmentLinkPhoneBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it still names the view that failed.
    int id;
    missingId: {
      id = R.id.btnResendSmsCode;
      Button btnResendSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (btnResendSmsCode == null) {
        break missingId;
      }

      id = R.id.btnValidate;
      Button btnValidate = ViewBindings.findChildViewById(rootView, id);
      if (btnValidate == null) {
        break missingId;
      }

      id = R.id.etCode;
      PinEntryEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvLinkTitle;
      TextView tvLinkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkTitle == null) {
        break missingId;
      }

      return new FragmentLinkPhoneBinding((ConstraintLayout) rootView, btnResendSmsCode, btnValidate,
          etCode, toolbar, tvLinkTitle);
    }
    // Reached only by a break: if btnResendSmsCode is found but btnValidate is not, id is
    // R.id.btnValidate and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
