/*
 * Wraps R.layout.listitem_country_selector, whose root is itself a single TextView. bind therefore
 * needs no id lookups: it casts the root once and stores it both as the root and as tvCountryName.
 */
package fr.solbera.customers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.solbera.customers.R;

public final class ListitemCountrySelectorBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvCountryName;

  private ListitemCountrySelectorBinding(@NonNull TextView rootView,
      @NonNull TextView tvCountryName) {
    this.rootView = rootView;
    this.tvCountryName = tvCountryName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemCountrySelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemCountrySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, a non-null parent is required, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.listitem_country_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemCountrySelectorBinding bind(@NonNull View rootView) {
    // The annotation alone does not stop a null from a Java caller; this check fails at once, with
    // the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvCountryName and getRoot return the same object; a root that is not a TextView fails this
    // cast with ClassCastException.
    TextView tvCountryName = (TextView) rootView;

    return new ListitemCountrySelectorBinding((TextView) rootView, tvCountryName);
  }
}
