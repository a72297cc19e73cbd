/*
 * Binds a list-item layout whose root is a single TextView, exposed both as the root and as
 * tvApeCode; inflate creates the view and hands it to bind, or callers bind a view they already
 * hold.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.solbera.invoices.R;

public final class ListitemApeCodeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvApeCode;

  @NonNull
  public static ListitemApeCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemApeCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still applies parent's layout params but keeps inflate returning the item
    // root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_ape_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  private ListitemApeCodeBinding(@NonNull TextView rootView, @NonNull TextView tvApeCode) {
    this.rootView = rootView;
    this.tvApeCode = tvApeCode;
  }

  @NonNull
  public static ListitemApeCodeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is tvApeCode itself, so no lookup runs; a root that is not a TextView throws
    // ClassCastException.
    TextView tvApeCode = (TextView) rootView;

    return new ListitemApeCodeBinding((TextView) rootView, tvApeCode);
  }
}
