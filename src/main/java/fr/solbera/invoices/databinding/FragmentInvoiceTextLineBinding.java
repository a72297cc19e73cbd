/*
 * Inflates the fragment_invoice_text_line layout, or takes a root inflated elsewhere, and exposes
 * its LinearLayout root and four required child views as public final fields. Both inflate
 * overloads end in bind, and bind is the only caller of the private constructor. So any instance
 * holds all four views, or bind threw before one was built.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.invoices.R;

/**
 * Holds view references only. Callers read the fields directly, and the objects found at bind time
 * stay bound for the life of the instance.
 */
public final class FragmentInvoiceTextLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDeleteLine;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public static FragmentInvoiceTextLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInvoiceTextLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so that the inflater can build layout params
    // for the root from it. Attaching is done separately below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_invoice_text_line, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if bind throws, the view stays attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private FragmentInvoiceTextLineBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDeleteLine, @NonNull MaterialButton btnSave,
      @NonNull EditText etDescription, @NonNull CenteredToolbar toolbar) {
    this.rootView = rootView;
    this.btnDeleteLine = btnDeleteLine;
    this.btnSave = btnSave;
    this.etDescription = etDescription;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentInvoiceTextLineBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnDeleteLine;
      MaterialButton btnDeleteLine = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteLine == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etDescription;
      EditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new FragmentInvoiceTextLineBinding((LinearLayout) rootView, btnDeleteLine, btnSave,
          etDescription, toolbar);
    }
    // Lookups run in a fixed order, so only the first absent view is reported. For example, with
    // btnSave and toolbar both gone, the message names btnSave.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
