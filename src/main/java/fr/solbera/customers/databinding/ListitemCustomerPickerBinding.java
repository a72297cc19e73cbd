/*
 * Binds R.layout.listitem_customer_picker, whose root is a lone TextView. The binding holds only
 * that root and exposes it through getRoot, with no child fields and no id lookups.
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

public final class ListitemCustomerPickerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ListitemCustomerPickerBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemCustomerPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemCustomerPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_customer_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemCustomerPickerBinding bind(@NonNull View rootView) {
    // Rejects a null root with the parameter name as the message, because the annotation alone
    // does not stop a Java caller passing null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view class fails this cast with ClassCastException.
    return new ListitemCustomerPickerBinding((TextView) rootView);
  }
}
