/*
 * Binds the invoice-reset screen: a toolbar, an image, subtitle and body text, a text field and a
 * reset button, all under a ConstraintLayout root. inflate produces the view tree and delegates to
 * bind, which resolves the six required children one by one and either builds the object or throws
 * a NullPointerException naming the first child it could not find.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.invoices.R;

public final class FragmentResetInvoicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final EditText etReset;

  @NonNull
  public final ImageView ivResetInvoices;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvResetContent;

  @NonNull
  public final TextView tvResetSubtitle;

  @NonNull
  public static FragmentResetInvoicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetInvoicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachment is a separate step, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_reset_invoices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private FragmentResetInvoicesBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnReset,
      @NonNull EditText etReset, @NonNull ImageView ivResetInvoices,
      @NonNull CenteredToolbar toolbar, @NonNull TextView tvResetContent,
      @NonNull TextView tvResetSubtitle) {
    this.rootView = rootView;
    this.btnReset = btnReset;
    this.etReset = etReset;
    this.ivResetInvoices = ivResetInvoices;
    this.toolbar = toolbar;
    this.tvResetContent = tvResetContent;
    this.tvResetSubtitle = tvResetSubtitle;
  }

  @NonNull
  public static FragmentResetInvoicesBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID of the lookup in progress, so breaking out of this block after a failed
    // lookup leaves the right ID for the error message.
    missingId: {
      id = R.id.btnReset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.etReset;
      EditText etReset = ViewBindings.findChildViewById(rootView, id);
      if (etReset == null) {
        break missingId;
      }

      id = R.id.ivResetInvoices;
      ImageView ivResetInvoices = ViewBindings.findChildViewById(rootView, id);
      if (ivResetInvoices == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvResetContent;
      TextView tvResetContent = ViewBindings.findChildViewById(rootView, id);
      if (tvResetContent == null) {
        break missingId;
      }

      id = R.id.tvResetSubtitle;
      TextView tvResetSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResetSubtitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; a root that is not a ConstraintLayout fails
      // here with ClassCastException instead of the missing-ID error.
      return new FragmentResetInvoicesBinding((ConstraintLayout) rootView, btnReset, etReset,
          ivResetInvoices, toolbar, tvResetContent, tvResetSubtitle);
    }
    // Turns the numeric ID into its resource name, e.g. ending in id/etReset when the text field
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
