/*
 * Binds the invoice line list item: a FrameLayout root holding a SolberaEditText amount field, a
 * description EditText, two TextViews and four plain views. bind looks the eight children up in a
 * fixed order and stops at the first one that is absent, so a binding exists only when the layout
 * has all of them. inflate creates the tree and always passes it through bind, so both entry
 * points share that check.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.core.widget.SolberaEditText;
import fr.solbera.invoices.R;

public final class ListitemInvoiceLineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as SolberaEditText rather than EditText, so callers reach that type's own members
   * without casting.
   */
  @NonNull
  public final SolberaEditText etAmount;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView tvTva;

  /**
   * vClickCatcher and the three separators are plain View references; bind requires them to be
   * present but checks no subtype.
   */
  @NonNull
  public final View vClickCatcher;

  @NonNull
  public final View vLeftSeparator;

  @NonNull
  public final View vRightSeparator;

  @NonNull
  public final View vTopSeparator;

  @NonNull
  public static ListitemInvoiceLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemInvoiceLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but not attaching keeps its layout params while returning the item
    // root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_invoice_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private ListitemInvoiceLineBinding(@NonNull FrameLayout rootView,
      @NonNull SolberaEditText etAmount, @NonNull EditText etDescription,
      @NonNull TextView tvCurrency, @NonNull TextView tvTva, @NonNull View vClickCatcher,
      @NonNull View vLeftSeparator, @NonNull View vRightSeparator, @NonNull View vTopSeparator) {
    this.rootView = rootView;
    this.etAmount = etAmount;
    this.etDescription = etDescription;
    this.tvCurrency = tvCurrency;
    this.tvTva = tvTva;
    this.vClickCatcher = vClickCatcher;
    this.vLeftSeparator = vLeftSeparator;
    this.vRightSeparator = vRightSeparator;
    this.vTopSeparator = vTopSeparator;
  }

  @NonNull
  public static ListitemInvoiceLineBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view is reported by name.
    int id;
    missingId: {
      id = R.id.etAmount;
      // etAmount is typed as SolberaEditText; the assignment compiles because findChildViewById is
      // generic, so a view of another type under this id fails with ClassCastException at runtime.
      SolberaEditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.etDescription;
      EditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      // From here each lookup repeats the same pattern; the order matters only for which id is
      // reported when several are missing.
      id = R.id.tvCurrency;
      TextView tvCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrency == null) {
        break missingId;
      }

      id = R.id.tvTva;
      TextView tvTva = ViewBindings.findChildViewById(rootView, id);
      if (tvTva == null) {
        break missingId;
      }

      id = R.id.vClickCatcher;
      View vClickCatcher = ViewBindings.findChildViewById(rootView, id);
      if (vClickCatcher == null) {
        break missingId;
      }

      id = R.id.vLeftSeparator;
      View vLeftSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vLeftSeparator == null) {
        break missingId;
      }

      id = R.id.vRightSeparator;
      View vRightSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vRightSeparator == null) {
        break missingId;
      }

      id = R.id.vTopSeparator;
      View vTopSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vTopSeparator == null) {
        break missingId;
      }

      // The FrameLayout cast runs last, so a wrong root type surfaces as ClassCastException only
      // after all eight views were found.
      return new ListitemInvoiceLineBinding((FrameLayout) rootView, etAmount, etDescription,
          tvCurrency, tvTva, vClickCatcher, vLeftSeparator, vRightSeparator, vTopSeparator);
    }
    // For example, a layout lacking both tvTva and vTopSeparator reports tvTva, the earlier of the
    // two lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
