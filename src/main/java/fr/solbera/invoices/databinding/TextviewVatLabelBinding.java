/*
 * Wraps the VAT label layout, whose root is one TextView, so there are no child fields and the
 * TextView itself is all the binding exposes. inflate builds R.layout.textview_vat_label and
 * passes the root to bind, which casts it.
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

public final class TextviewVatLabelBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public static TextviewVatLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextviewVatLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the TextView itself; addView below needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.textview_vat_label, parent, false);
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

  private TextviewVatLabelBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static TextviewVatLabelBinding bind(@NonNull View view) {
    // Guards against null at run time, because the annotation alone does not stop a null argument.
    if (view == null) {
      throw new NullPointerException("rootView");
    }

    // The whole layout is this one view, so a non-TextView root throws ClassCastException here.
    return new TextviewVatLabelBinding((TextView) view);
  }
}
