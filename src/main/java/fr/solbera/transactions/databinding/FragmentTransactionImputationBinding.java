/*
 * Wraps the transaction imputation layout in a binding whose five public fields point at its child
 * views, with a ConstraintLayout root returned by getRoot. inflate builds the view tree and
 * delegates to bind. bind resolves the five ids in order and creates the instance through the
 * private constructor only when every one is present. Otherwise it reports the first id it could
 * not find.
 */
package fr.solbera.transactions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.transactions.R;
import fr.solbera.transactions.transactionimputations.RemainingAmountCardView;

public final class FragmentTransactionImputationBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root it receives; a root of any other class
   * fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RemainingAmountCardView cardRemainingAmount;

  @NonNull
  public final NoLeakRecyclerView rvTransactionImputations;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvTransactionAmount;

  @NonNull
  public final TextView tvTransactionWording;

  /**
   * Called only from bind, after all five lookups returned views, so no field is ever null.
   */
  private FragmentTransactionImputationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RemainingAmountCardView cardRemainingAmount,
      @NonNull NoLeakRecyclerView rvTransactionImputations, @NonNull CenteredToolbar toolbar,
      @NonNull TextView tvTransactionAmount, @NonNull TextView tvTransactionWording) {
    this.rootView = rootView;
    this.cardRemainingAmount = cardRemainingAmount;
    this.rvTransactionImputations = rvTransactionImputations;
    this.toolbar = toolbar;
    this.tvTransactionAmount = tvTransactionAmount;
    this.tvTransactionWording = tvTransactionWording;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is neither attached nor given layout params from a container.
   */
  @NonNull
  public static FragmentTransactionImputationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransactionImputationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself; when attachToParent is
    // true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.fragment_transaction_imputation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransactionImputationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first null breaks out of this block, leaving id on the
    // failed lookup and skipping the return.
    missingId: {
      id = R.id.cardRemainingAmount;
      RemainingAmountCardView cardRemainingAmount = ViewBindings.findChildViewById(rootView, id);
      if (cardRemainingAmount == null) {
        break missingId;
      }

      id = R.id.rvTransactionImputations;
      // The generic lookup casts to the variable's type, so a view of another class under this id
      // throws ClassCastException rather than being reported as missing.
      NoLeakRecyclerView rvTransactionImputations = ViewBindings.findChildViewById(rootView, id);
      if (rvTransactionImputations == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTransactionAmount;
      TextView tvTransactionAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionAmount == null) {
        break missingId;
      }

      id = R.id.tvTransactionWording;
      TextView tvTransactionWording = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionWording == null) {
        break missingId;
      }

      return new FragmentTransactionImputationBinding((ConstraintLayout) rootView, cardRemainingAmount,
          rvTransactionImputations, toolbar, tvTransactionAmount, tvTransactionWording);
    }
    // Example: if cardRemainingAmount is found and rvTransactionImputations is not, id still holds
    // R.id.rvTransactionImputations, the remaining three are never searched, and the message ends
    // in ":id/rvTransactionImputations".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
