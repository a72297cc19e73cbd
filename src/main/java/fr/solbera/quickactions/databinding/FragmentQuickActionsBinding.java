/*
 * Binds the fragment_quick_actions layout to typed fields for its five TextViews and the vgDialog
 * LinearLayout. inflate() builds the tree from that layout and hands the root to bind(), which
 * looks each view up by ID in declaration order. bind() either returns a binding holding all six
 * views or throws a NullPointerException naming the first ID it cannot find, and getRoot() returns
 * the ConstraintLayout passed to bind().
 */
package fr.solbera.quickactions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.quickactions.R;

public final class FragmentQuickActionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAdvancedExpense;

  @NonNull
  public final TextView tvCustomer;

  @NonNull
  public final TextView tvInvoice;

  @NonNull
  public final TextView tvQuotation;

  @NonNull
  public final TextView tvTravel;

  @NonNull
  public final LinearLayout vgDialog;

  private FragmentQuickActionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvAdvancedExpense, @NonNull TextView tvCustomer,
      @NonNull TextView tvInvoice, @NonNull TextView tvQuotation, @NonNull TextView tvTravel,
      @NonNull LinearLayout vgDialog) {
    this.rootView = rootView;
    this.tvAdvancedExpense = tvAdvancedExpense;
    this.tvCustomer = tvCustomer;
    this.tvInvoice = tvInvoice;
    this.tvQuotation = tvQuotation;
    this.tvTravel = tvTravel;
    this.vgDialog = vgDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuickActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout parameters; with false the call
    // returns the layout root itself. Callers passing attachToParent true must also pass a
    // non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_quick_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuickActionsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first null; id keeps the ID of that view, so if
    // tvInvoice is not found the error names tvInvoice even when later views are absent too.
    missingId: {
      id = R.id.tvAdvancedExpense;
      TextView tvAdvancedExpense = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvancedExpense == null) {
        break missingId;
      }

      id = R.id.tvCustomer;
      TextView tvCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomer == null) {
        break missingId;
      }

      id = R.id.tvInvoice;
      TextView tvInvoice = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoice == null) {
        break missingId;
      }

      id = R.id.tvQuotation;
      TextView tvQuotation = ViewBindings.findChildViewById(rootView, id);
      if (tvQuotation == null) {
        break missingId;
      }

      id = R.id.tvTravel;
      TextView tvTravel = ViewBindings.findChildViewById(rootView, id);
      if (tvTravel == null) {
        break missingId;
      }

      id = R.id.vgDialog;
      LinearLayout vgDialog = ViewBindings.findChildViewById(rootView, id);
      if (vgDialog == null) {
        break missingId;
      }

      // Casting requires the bound root to be a ConstraintLayout; any other root type throws a
      // ClassCastException here.
      return new FragmentQuickActionsBinding((ConstraintLayout) rootView, tvAdvancedExpense,
          tvCustomer, tvInvoice, tvQuotation, tvTravel, vgDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
