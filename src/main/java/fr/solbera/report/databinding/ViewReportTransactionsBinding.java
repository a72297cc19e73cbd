/*
 * Binds the children of the view_report_transactions layout to typed public fields. Either inflate
 * overload inflates the layout and forwards its root to bind. bind finds the nine required
 * children by id in a fixed order and constructs the binding only when none is missing; the first
 * absent id is reported in the thrown exception. getRoot returns the CardView that bind was given.
 */
package fr.solbera.report.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.ThreeChoiceSelector;
import fr.solbera.report.R;

public final class ViewReportTransactionsBinding implements ViewBinding {
  /**
   * Must be the layout's root CardView; the cast in bind enforces this.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Never null once an instance exists, since the private constructor is reached only from bind
   * after all nine lookups succeed.
   */
  @NonNull
  public final Button btnChooseBankAccounts;

  @NonNull
  public final SwitchCompat switchTransactions;

  @NonNull
  public final ThreeChoiceSelector tcsTransactionsLinkedToDocument;

  @NonNull
  public final ThreeChoiceSelector tcsTransactionsLinkedToInvoice;

  @NonNull
  public final TextView tvBankAccounts;

  @NonNull
  public final TextView tvNumberOfBankAccounts;

  @NonNull
  public final View vBankAccountsBottomSeparator;

  @NonNull
  public final View vBankAccountsTopSeparator;

  @NonNull
  public final ConstraintLayout vgTransactionsSettings;

  @NonNull
  public static ViewReportTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the result is detached and the root's layout_ attributes
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReportTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here only supplies layout params; attaching, when wanted, happens in the
    // next step.
    View root = inflater.inflate(R.layout.view_report_transactions, parent, false);
    // A parent is required when attachToParent is true, because it is dereferenced.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  private ViewReportTransactionsBinding(@NonNull CardView rootView,
      @NonNull Button btnChooseBankAccounts, @NonNull SwitchCompat switchTransactions,
      @NonNull ThreeChoiceSelector tcsTransactionsLinkedToDocument,
      @NonNull ThreeChoiceSelector tcsTransactionsLinkedToInvoice,
      @NonNull TextView tvBankAccounts, @NonNull TextView tvNumberOfBankAccounts,
      @NonNull View vBankAccountsBottomSeparator, @NonNull View vBankAccountsTopSeparator,
      @NonNull ConstraintLayout vgTransactionsSettings) {
    this.rootView = rootView;
    this.btnChooseBankAccounts = btnChooseBankAccounts;
    this.switchTransactions = switchTransactions;
    this.tcsTransactionsLinkedToDocument = tcsTransactionsLinkedToDocument;
    this.tcsTransactionsLinkedToInvoice = tcsTransactionsLinkedToInvoice;
    this.tvBankAccounts = tvBankAccounts;
    this.tvNumberOfBankAccounts = tvNumberOfBankAccounts;
    this.vBankAccountsBottomSeparator = vBankAccountsBottomSeparator;
    this.vBankAccountsTopSeparator = vBankAccountsTopSeparator;
    this.vgTransactionsSettings = vgTransactionsSettings;
  }

  @NonNull
  public static ViewReportTransactionsBinding bind(@NonNull View rootView) {
    // The last looked-up id is kept so a missing view can be named in the exception.
    int id;
    // Lookups run in declaration order and the first null one exits this block, so later ids are
    // never searched once one is missing.
    missingId: {
      id = R.id.btnChooseBankAccounts;
      Button btnChooseBankAccounts = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseBankAccounts == null) {
        break missingId;
      }

      id = R.id.switchTransactions;
      SwitchCompat switchTransactions = ViewBindings.findChildViewById(rootView, id);
      if (switchTransactions == null) {
        break missingId;
      }

      id = R.id.tcsTransactionsLinkedToDocument;
      // Both three-choice selectors are found by distinct ids; the inferred generic type means a
      // wrong view class surfaces as ClassCastException, not as a missing id.
      ThreeChoiceSelector tcsTransactionsLinkedToDocument = ViewBindings.findChildViewById(rootView, id);
      if (tcsTransactionsLinkedToDocument == null) {
        break missingId;
      }

      id = R.id.tcsTransactionsLinkedToInvoice;
      ThreeChoiceSelector tcsTransactionsLinkedToInvoice = ViewBindings.findChildViewById(rootView, id);
      if (tcsTransactionsLinkedToInvoice == null) {
        break missingId;
      }

      id = R.id.tvBankAccounts;
      TextView tvBankAccounts = ViewBindings.findChildViewById(rootView, id);
      if (tvBankAccounts == null) {
        break missingId;
      }

      id = R.id.tvNumberOfBankAccounts;
      TextView tvNumberOfBankAccounts = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberOfBankAccounts == null) {
        // For example, with the first five views present and tvNumberOfBankAccounts absent, the
        // break leaves id at R.id.tvNumberOfBankAccounts, which becomes the reported name.
        break missingId;
      }

      id = R.id.vBankAccountsBottomSeparator;
      View vBankAccountsBottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vBankAccountsBottomSeparator == null) {
        break missingId;
      }

      id = R.id.vBankAccountsTopSeparator;
      View vBankAccountsTopSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vBankAccountsTopSeparator == null) {
        break missingId;
      }

      id = R.id.vgTransactionsSettings;
      ConstraintLayout vgTransactionsSettings = ViewBindings.findChildViewById(rootView, id);
      if (vgTransactionsSettings == null) {
        break missingId;
      }

      // Reached only with all nine children non-null; the root is cast to CardView, so binding any
      // non-CardView root fails here.
      return new ViewReportTransactionsBinding((CardView) rootView, btnChooseBankAccounts,
          switchTransactions, tcsTransactionsLinkedToDocument, tcsTransactionsLinkedToInvoice,
          tvBankAccounts, tvNumberOfBankAccounts, vBankAccountsBottomSeparator,
          vBankAccountsTopSeparator, vgTransactionsSettings);
    }
    // Converts the failing id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
