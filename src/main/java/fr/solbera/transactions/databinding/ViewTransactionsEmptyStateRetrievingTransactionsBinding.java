/*
 * Binds the "retrieving transactions" empty-state layout: a ConstraintLayout with an illustration,
 * title and subtitle text, and a separator. Both inflate overloads lead into bind, which looks up
 * each child once. It either returns a binding holding all of them or throws an exception naming
 * the first absent id.
 */
package fr.solbera.transactions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.transactions.R;

/**
 * A view binding
 */
public final class ViewTransactionsEmptyStateRetrievingTransactionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIllu;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * This field is typed as plain View, so any view class carrying this id satisfies bind.
   */
  @NonNull
  public final View vSeparator;

  private ViewTransactionsEmptyStateRetrievingTransactionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIllu, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle,
      @NonNull View vSeparator) {
    this.rootView = rootView;
    this.ivIllu = ivIllu;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.vSeparator = vSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTransactionsEmptyStateRetrievingTransactionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTransactionsEmptyStateRetrievingTransactionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and the parent only supplies layout parameters. Attaching
    // happens below when requested, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.view_transactions_empty_state_retrieving_transactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTransactionsEmptyStateRetrievingTransactionsBinding bind(
      @NonNull View rootView) {
    int id;
    // Lookups run in the order ivIllu, tvSubtitle, tvTitle, vSeparator, and id is set before each
    // one, so the exception below reports the first missing view. For example, a layout lacking
    // both text views reports tvSubtitle.
    missingId: {
      id = R.id.ivIllu;
      ImageView ivIllu = ViewBindings.findChildViewById(rootView, id);
      if (ivIllu == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vSeparator;
      View vSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator == null) {
        break missingId;
      }

      // The root has to be a ConstraintLayout; any other class makes this cast throw
      // ClassCastException.
      return new ViewTransactionsEmptyStateRetrievingTransactionsBinding((ConstraintLayout) rootView,
          ivIllu, tvSubtitle, tvTitle, vSeparator);
    }
    // The resource name of the failed id goes into the NullPointerException message, so the
    // missing view can be identified by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
