/*
 * Wraps a placeholder company row that has no child views to look up, so the binding holds only
 * its LinearLayout root.
 */
package fr.solbera.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.solbera.settings.R;

public final class ListitemCompanySkeletonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ListitemCompanySkeletonBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemCompanySkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemCompanySkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so the returned root is the placeholder itself, which
    // bind then casts.
    View root = inflater.inflate(R.layout.listitem_company_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemCompanySkeletonBinding bind(@NonNull View rootView) {
    // With no children to resolve, this null check is the only check before the cast. A root that
    // is not a LinearLayout throws ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListitemCompanySkeletonBinding((LinearLayout) rootView);
  }
}
