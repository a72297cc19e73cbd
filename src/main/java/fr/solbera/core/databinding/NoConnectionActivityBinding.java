/*
 * Binds the no_connection_activity layout, whose root is a LinearLayout, to its toolbar and two
 * buttons. The inflate overloads inflate the layout, optionally append the root to a parent, and
 * pass it to bind. bind finds all three views before calling the private constructor, so every
 * field of a built instance is non-null. Otherwise it throws, naming the first missing view.
 */
package fr.solbera.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.core.R;
import fr.solbera.core.navigation.CenteredToolbar;

public final class NoConnectionActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogOut;

  @NonNull
  public final Button btnReconnect;

  @NonNull
  public final CenteredToolbar toolbar;

  private NoConnectionActivityBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogOut,
      @NonNull Button btnReconnect, @NonNull CenteredToolbar toolbar) {
    this.rootView = rootView;
    this.btnLogOut = btnLogOut;
    this.btnReconnect = btnReconnect;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoConnectionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoConnectionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only affects layout params. Attaching happens through
    // addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.no_connection_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoConnectionActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in the order btnLogOut, btnReconnect, toolbar. If both buttons are missing,
      // btnLogOut is reported.
      id = R.id.btnLogOut;
      Button btnLogOut = ViewBindings.findChildViewById(rootView, id);
      if (btnLogOut == null) {
        break missingId;
      }

      id = R.id.btnReconnect;
      Button btnReconnect = ViewBindings.findChildViewById(rootView, id);
      if (btnReconnect == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all three lookups succeeded; the root must also be a LinearLayout for
      // this cast to pass.
      return new NoConnectionActivityBinding((LinearLayout) rootView, btnLogOut, btnReconnect,
          toolbar);
    }
    // id still holds the failed lookup's value, for example R.id.toolbar, which resolves to a name
    // ending in :id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
