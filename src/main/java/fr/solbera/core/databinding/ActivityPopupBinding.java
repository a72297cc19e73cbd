/*
 * Binds the activity_popup layout: a CoordinatorLayout root holding a FrameLayout with id content.
 * inflate always inflates detached and adds the root to parent only when attachToParent is true.
 * It then hands the root to bind, which finds the child and wraps both views.
 */
package fr.solbera.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.core.R;

public final class ActivityPopupBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public static ActivityPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(fr.solbera.core.R.layout.activity_popup, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  private ActivityPopupBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout newInstance, @NonNull CoordinatorLayout coordinatorLayout) {
    this.rootView = rootView;
    this.content = newInstance;
    this.coordinatorLayout = coordinatorLayout;
  }

  @NonNull
  public static ActivityPopupBinding bind(@NonNull View rootView) {
    int id = R.id.content;
    FrameLayout newInstance = ViewBindings.findChildViewById(rootView, id);
    // A layout lacking the content child fails here, with the resource name in the message.
    if (newInstance == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root doubles as coordinatorLayout, so getRoot() and coordinatorLayout are the same view;
    // a root of another type throws ClassCastException.
    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
    return new ActivityPopupBinding((CoordinatorLayout) rootView, newInstance, coordinatorLayout);
  }
}
