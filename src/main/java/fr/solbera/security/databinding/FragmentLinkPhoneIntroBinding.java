/*
 * Binds the fragment_link_phone_intro layout. inflate creates the views, and bind resolves a
 * cancel button, a validate button, a CenteredToolbar and content, footer and title TextViews by
 * id into public final fields. The lookups run one after another in a labeled block, and any miss
 * breaks out to a throw naming that id, so no instance exists with a missing view. getRoot returns
 * the layout's top view, which bind casts to ConstraintLayout.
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

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.security.R;

public final class FragmentLinkPhoneIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnValidate;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvFooter;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public static FragmentLinkPhoneIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a detached view: the caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLinkPhoneIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached on purpose: parent only supplies layout params, and addView below attaches
    // when asked, so the returned View stays the layout root.
    View root = inflater.inflate(R.layout.fragment_link_phone_intro, parent, false);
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

  private FragmentLinkPhoneIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnValidate, @NonNull CenteredToolbar toolbar,
      @NonNull TextView tvContent, @NonNull TextView tvFooter, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnValidate = btnValidate;
    this.toolbar = toolbar;
    this.tvContent = tvContent;
    this.tvFooter = tvFooter;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentLinkPhoneIntroBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Views are checked in declaration order, so when several are missing the error names the
      // first of them, here btnCancel.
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

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvFooter;
      TextView tvFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvFooter == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast expects the layout's top element to be a ConstraintLayout; another root type
      // fails here with a ClassCastException.
      return new FragmentLinkPhoneIntroBinding((ConstraintLayout) rootView, btnCancel, btnValidate,
          toolbar, tvContent, tvFooter, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
