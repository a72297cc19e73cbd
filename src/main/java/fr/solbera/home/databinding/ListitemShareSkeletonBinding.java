/*
 * Wraps the share placeholder row, whose layout exposes no id-bearing children, so the binding
 * holds only its LinearLayout root. inflate creates the tree and passes it to bind, which does no
 * lookups and only checks and casts the root.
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

public final class ListitemShareSkeletonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public static ListitemShareSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemShareSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_share_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private ListitemShareSkeletonBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static ListitemShareSkeletonBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check is what keeps the non-null root guarantee
    // when there are no children to look up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListitemShareSkeletonBinding((LinearLayout) rootView);
  }
}
