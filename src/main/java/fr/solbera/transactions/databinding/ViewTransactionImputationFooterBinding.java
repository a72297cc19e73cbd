/*
 * Binds the transaction-imputation footer layout, a ConstraintLayout that holds two buttons, two
 * Space views and a RemainingAmountCardView, and gives callers typed final references to them.
 * Both inflate overloads inflate the layout without attaching, optionally add it to a parent, and
 * then call bind. bind fails on the first required child it cannot find.
 */
package fr.solbera.transactions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.transactions.R;
import fr.solbera.transactions.transactionimputations.RemainingAmountCardView;

/**
 * A view binding
 */
public final class ViewTransactionImputationFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAddNewTransactionImputation;

  @NonNull
  public final Button btnValidate;

  /**
   * The Space views are bound like any other child. Removing one from the layout makes bind throw,
   * even though a Space draws nothing.
   */
  @NonNull
  public final Space sAddLine;

  @NonNull
  public final Space sConfirm;

  /**
   * The view with this id must be a RemainingAmountCardView or a subclass of it; otherwise the
   * typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RemainingAmountCardView vRemainingAmount;

  private ViewTransactionImputationFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAddNewTransactionImputation, @NonNull Button btnValidate,
      @NonNull Space sAddLine, @NonNull Space sConfirm,
      @NonNull RemainingAmountCardView vRemainingAmount) {
    this.rootView = rootView;
    this.btnAddNewTransactionImputation = btnAddNewTransactionImputation;
    this.btnValidate = btnValidate;
    this.sAddLine = sAddLine;
    this.sConfirm = sConfirm;
    this.vRemainingAmount = vRemainingAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTransactionImputationFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload neither takes a parent nor attaches, so the caller has to add getRoot() to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTransactionImputationFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is never forwarded to the inflater, so a supplied parent only provides
    // layout parameters. Attaching manually below keeps the returned root as the footer rather
    // than the parent.
    View root = inflater.inflate(R.layout.view_transaction_imputation_footer, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTransactionImputationFooterBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, the block is left while id still holds that view's id. For
    // example, if btnValidate is absent, btnAddNewTransactionImputation has already been found and
    // the error names btnValidate.
    missingId: {
      id = R.id.btnAddNewTransactionImputation;
      Button btnAddNewTransactionImputation = ViewBindings.findChildViewById(rootView, id);
      if (btnAddNewTransactionImputation == null) {
        break missingId;
      }

      id = R.id.btnValidate;
      Button btnValidate = ViewBindings.findChildViewById(rootView, id);
      if (btnValidate == null) {
        break missingId;
      }

      id = R.id.sAddLine;
      Space sAddLine = ViewBindings.findChildViewById(rootView, id);
      if (sAddLine == null) {
        break missingId;
      }

      id = R.id.sConfirm;
      Space sConfirm = ViewBindings.findChildViewById(rootView, id);
      if (sConfirm == null) {
        break missingId;
      }

      id = R.id.vRemainingAmount;
      RemainingAmountCardView vRemainingAmount = ViewBindings.findChildViewById(rootView, id);
      if (vRemainingAmount == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the root of the given tree is not a
      // ConstraintLayout.
      return new ViewTransactionImputationFooterBinding((ConstraintLayout) rootView,
          btnAddNewTransactionImputation, btnValidate, sAddLine, sConfirm, vRemainingAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
