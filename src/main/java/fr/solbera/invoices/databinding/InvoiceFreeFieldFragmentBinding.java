/*
 * Wraps an inflated invoice_free_field_fragment layout, a ScrollView holding a free-text EditText
 * and a toolbar, in typed references to both. The inflate overloads end in bind, which looks up
 * both children by ID and throws a NullPointerException naming the first one missing.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.invoices.R;

public final class InvoiceFreeFieldFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText etFreeField;

  @NonNull
  public final CenteredToolbar toolbar;

  private InvoiceFreeFieldFragmentBinding(@NonNull ScrollView rootView,
      @NonNull EditText etFreeField, @NonNull CenteredToolbar toolbar) {
    this.rootView = rootView;
    this.etFreeField = etFreeField;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static InvoiceFreeFieldFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvoiceFreeFieldFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the layout root itself is returned; it is added to parent by
    // hand when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.invoice_free_field_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvoiceFreeFieldFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that after a break it names the missing view; etFreeField is
    // checked before toolbar.
    missingId: {
      id = R.id.etFreeField;
      EditText etFreeField = ViewBindings.findChildViewById(rootView, id);
      if (etFreeField == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to ScrollView happens only here, after both lookups have succeeded, so a root of
      // the wrong class fails with ClassCastException.
      return new InvoiceFreeFieldFragmentBinding((ScrollView) rootView, etFreeField, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
