/*
 * Wraps the dialog_document_transactions layout, whose LinearLayout root holds a
 * NoLeakRecyclerView and two TextViews, and exposes those views as final fields. Both inflate
 * overloads build the view tree and hand its root to bind. bind looks up each child by ID and
 * builds the binding only when all three are present, so a caller gets either a complete object or
 * an exception.
 */
package fr.solbera.documents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.documents.R;

public final class DialogDocumentTransactionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoLeakRecyclerView rvTransactions;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public static DialogDocumentTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDocumentTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's own root rather than parent, and
    // bind needs that root to cast to LinearLayout; parent still supplies layout parameters.
    // Attaching is done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_document_transactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private DialogDocumentTransactionsBinding(@NonNull LinearLayout rootView,
      @NonNull NoLeakRecyclerView rvTransactions, @NonNull TextView tvCancel,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvTransactions = rvTransactions;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogDocumentTransactionsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.rvTransactions;
      NoLeakRecyclerView rvTransactions = ViewBindings.findChildViewById(rootView, id);
      if (rvTransactions == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogDocumentTransactionsBinding((LinearLayout) rootView, rvTransactions,
          tvCancel, tvTitle);
    }
    // id still holds the lookup that failed. If tvCancel and tvTitle are both absent, the message
    // names only tvCancel, because the checks run in field order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
