/*
 * Binds the listitem_customer_timeline_up_to_date_empty_state layout, whose binding holds only its
 * FrameLayout root. As a result, bind looks up no child views and cannot fail because one is
 * missing.
 */
package fr.solbera.customers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.solbera.customers.R;

public final class ListitemCustomerTimelineUpToDateEmptyStateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ListitemCustomerTimelineUpToDateEmptyStateBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemCustomerTimelineUpToDateEmptyStateBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemCustomerTimelineUpToDateEmptyStateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the layout params the inflater builds; the view is added by the addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.listitem_customer_timeline_up_to_date_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemCustomerTimelineUpToDateEmptyStateBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds in Java; without this check, a null root would yield a
    // binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a FrameLayout.
    return new ListitemCustomerTimelineUpToDateEmptyStateBinding((FrameLayout) rootView);
  }
}
