/*
 * Gives typed, named references to the views of the fragment_report layout, so callers need not
 * look them up by ID. Both inflate overloads build the layout and pass its root to bind. bind
 * resolves the required children once, in a fixed order, and wraps three card subtrees in their
 * own binding objects. It throws as soon as any child is absent. Every field is final, so the
 * references stay tied to the one view tree passed to bind.
 */
package fr.solbera.report.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.report.R;

public final class FragmentReportBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the root to ConstraintLayout, so a layout with a
   * different root class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCreateReport;

  /**
   * This and the next two card fields are bindings rather than views. Each card's own view comes
   * from its getRoot, and its children were already resolved when this object was built.
   */
  @NonNull
  public final ViewReportDocumentsBinding cardDocumentsReport;

  @NonNull
  public final ViewReportInvoicesBinding cardInvoicesReport;

  @NonNull
  public final ViewReportTransactionsBinding cardTransactionsReport;

  @NonNull
  public final NestedScrollView svContent;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvDateRange;

  @NonNull
  public final TextView tvError;

  private FragmentReportBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCreateReport,
      @NonNull ViewReportDocumentsBinding cardDocumentsReport,
      @NonNull ViewReportInvoicesBinding cardInvoicesReport,
      @NonNull ViewReportTransactionsBinding cardTransactionsReport,
      @NonNull NestedScrollView svContent, @NonNull CenteredToolbar toolbar,
      @NonNull TextView tvDateRange, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.btnCreateReport = btnCreateReport;
    this.cardDocumentsReport = cardDocumentsReport;
    this.cardInvoicesReport = cardInvoicesReport;
    this.cardTransactionsReport = cardTransactionsReport;
    this.svContent = svContent;
    this.toolbar = toolbar;
    this.tvDateRange = tvDateRange;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. Attaching happens by hand below, so this call returns
    // the layout's own root rather than the parent, and that root is what bind must receive.
    View root = inflater.inflate(R.layout.fragment_report, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its ID in id before checking the result. A null breaks out of this block
    // with id still naming the first missing view in this order, and the lines after the block
    // turn it into an exception.
    missingId: {
      id = R.id.btnCreateReport;
      Button btnCreateReport = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateReport == null) {
        break missingId;
      }

      id = R.id.cardDocumentsReport;
      View cardDocumentsReport = ViewBindings.findChildViewById(rootView, id);
      if (cardDocumentsReport == null) {
        break missingId;
      }
      // The nested card is bound immediately, so a child missing inside it throws from
      // ViewReportDocumentsBinding.bind before the lookups further down run.
      ViewReportDocumentsBinding binding_cardDocumentsReport = ViewReportDocumentsBinding.bind(cardDocumentsReport);

      id = R.id.cardInvoicesReport;
      View cardInvoicesReport = ViewBindings.findChildViewById(rootView, id);
      if (cardInvoicesReport == null) {
        break missingId;
      }
      ViewReportInvoicesBinding binding_cardInvoicesReport = ViewReportInvoicesBinding.bind(cardInvoicesReport);

      id = R.id.cardTransactionsReport;
      View cardTransactionsReport = ViewBindings.findChildViewById(rootView, id);
      if (cardTransactionsReport == null) {
        break missingId;
      }
      ViewReportTransactionsBinding binding_cardTransactionsReport = ViewReportTransactionsBinding.bind(cardTransactionsReport);

      id = R.id.svContent;
      NestedScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDateRange;
      TextView tvDateRange = ViewBindings.findChildViewById(rootView, id);
      if (tvDateRange == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      return new FragmentReportBinding((ConstraintLayout) rootView, btnCreateReport,
          binding_cardDocumentsReport, binding_cardInvoicesReport, binding_cardTransactionsReport,
          svContent, toolbar, tvDateRange, tvError);
    }
    // Example: if only tvDateRange is absent, id still holds R.id.tvDateRange, and the message is
    // the fixed prefix followed by its resource name in package:id/tvDateRange form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
