/*
 * Wraps the root view of the view_list_separator layout. The layout has no child views referenced
 * here, so the binding exposes only the root. The inflate overloads create the view and pass it to
 * bind, which checks it for null before wrapping it.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.solbera.invoices.R;

public final class ViewListSeparatorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewListSeparatorBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params. Attaching happens afterward and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_list_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListSeparatorBinding bind(@NonNull View rootView) {
    // The check runs because the NonNull annotation is not enforced at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewListSeparatorBinding((View) rootView);
  }
}
