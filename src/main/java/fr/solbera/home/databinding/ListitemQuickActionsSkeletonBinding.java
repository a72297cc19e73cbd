/*
 * Binds listitem_quick_actions_skeleton, whose LinearLayout root has no child IDs, so the binding
 * holds only the root.
 */
package fr.solbera.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.solbera.home.R;

public final class ListitemQuickActionsSkeletonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ListitemQuickActionsSkeletonBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemQuickActionsSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemQuickActionsSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but addView does the attaching, so a null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.listitem_quick_actions_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemQuickActionsSkeletonBinding bind(@NonNull View rootView) {
    // The null check throws a NullPointerException naming rootView. After it, a root that is not a
    // LinearLayout fails the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListitemQuickActionsSkeletonBinding((LinearLayout) rootView);
  }
}
