/*
 * Binds the main activity layout to typed view fields: inflate builds the tree from activity_main
 * and hands its root to bind, which looks up each required child by ID and throws if one is
 * absent. The root doubles as contentContainer, so a binding only exists when all five views are
 * present.
 */
package fr.solbera.receipt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final BottomNavigationView navigation;

  @NonNull
  public final View vContentClickCatcher;

  @NonNull
  public final View vNavigationShadow;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout content,
      @NonNull ConstraintLayout contentContainer, @NonNull BottomNavigationView navigation,
      @NonNull View vContentClickCatcher, @NonNull View vNavigationShadow) {
    this.rootView = rootView;
    this.content = content;
    this.contentContainer = contentContainer;
    this.navigation = navigation;
    this.vContentClickCatcher = vContentClickCatcher;
    this.vNavigationShadow = vNavigationShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only lends layout parameters, and the root is attached
    // by hand below. This keeps root the layout's own top view, which bind expects. parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(fr.solbera.receipt.R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before checking, so after a break id names the first missing
    // view.
    missingId: {
      id = fr.solbera.receipt.R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with a ClassCastException instead of the
      // missing-ID error.
      ConstraintLayout contentContainer = (ConstraintLayout) rootView;

      id = fr.solbera.receipt.R.id.navigation;
      BottomNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = fr.solbera.receipt.R.id.vContentClickCatcher;
      View vContentClickCatcher = ViewBindings.findChildViewById(rootView, id);
      if (vContentClickCatcher == null) {
        break missingId;
      }

      id = fr.solbera.receipt.R.id.vNavigationShadow;
      View vNavigationShadow = ViewBindings.findChildViewById(rootView, id);
      if (vNavigationShadow == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, content, contentContainer,
          navigation, vContentClickCatcher, vNavigationShadow);
    }
    // Example: if navigation is absent, id still equals R.id.navigation, and the message ends with
    // its resource name, the package followed by :id/navigation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
