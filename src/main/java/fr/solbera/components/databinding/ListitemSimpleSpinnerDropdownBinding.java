/*
 * Wraps a layout made of a single TextView root, exposed through getRoot. There are no children to
 * search, so bind only checks the view for null and casts it.
 */
package fr.solbera.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.solbera.components.R;

public final class ListitemSimpleSpinnerDropdownBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ListitemSimpleSpinnerDropdownBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSimpleSpinnerDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached TextView inflated without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSimpleSpinnerDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. The addView below attaches the root, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.listitem_simple_spinner_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSimpleSpinnerDropdownBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not a TextView.
    return new ListitemSimpleSpinnerDropdownBinding((TextView) rootView);
  }
}
