/*
 * Wraps the VAT amount layout, whose root is a single TextView, so the binding holds no child
 * fields and getRoot is its only accessor. inflate builds R.layout.textview_vat_amount and passes
 * the root to bind, which casts it.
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

public final class TextviewVatAmountBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public static TextviewVatAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextviewVatAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; addView below does the attaching and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.textview_vat_amount, parent, false);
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

  private TextviewVatAmountBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static TextviewVatAmountBinding bind(@NonNull View view) {
    // The annotation is not enforced at run time, so a null view fails fast here with
    // NullPointerException.
    if (view == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookups are made; the view itself must be a TextView or the cast throws
    // ClassCastException.
    return new TextviewVatAmountBinding((TextView) view);
  }
}
