/*
 * Holds typed references to the children of the listitem_transaction_imputed layout, so callers
 * reach them without repeated lookups. Both inflate overloads build the view tree and hand its
 * root to bind. bind finds each required child by id and only then calls the private constructor,
 * so an instance exists only when every child was found. getRoot returns the LinearLayout root.
 */
package fr.solbera.transactions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.transactions.R;
import fr.solbera.transactions.transactionimputations.AddThirdPartyView;
import fr.solbera.transactions.transactionimputations.AddedThirdPartyView;

public final class ListitemTransactionImputedBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot; it is typed as
   * LinearLayout because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardTransaction;

  @NonNull
  public final ConstraintLayout clComment;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final ImageView ivCommentArrow;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCommentTitle;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final TextView tvWording;

  @NonNull
  public final AddThirdPartyView vAddThirdParty;

  @NonNull
  public final AddedThirdPartyView vAddedThirdParty;

  /**
   * Private, so bind is the only way to build one; it stores views that bind has already found and
   * does not check them again.
   */
  private ListitemTransactionImputedBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardTransaction, @NonNull ConstraintLayout clComment,
      @NonNull EditText etAmount, @NonNull ImageView ivCommentArrow, @NonNull TextView tvComment,
      @NonNull TextView tvCommentTitle, @NonNull TextView tvSign, @NonNull TextView tvWording,
      @NonNull AddThirdPartyView vAddThirdParty, @NonNull AddedThirdPartyView vAddedThirdParty) {
    this.rootView = rootView;
    this.cardTransaction = cardTransaction;
    this.clComment = clComment;
    this.etAmount = etAmount;
    this.ivCommentArrow = ivCommentArrow;
    this.tvComment = tvComment;
    this.tvCommentTitle = tvCommentTitle;
    this.tvSign = tvSign;
    this.tvWording = tvWording;
    this.vAddThirdParty = vAddThirdParty;
    this.vAddedThirdParty = vAddedThirdParty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the root gets no layout params from a parent
   * until a caller adds it somewhere.
   */
  @NonNull
  public static ListitemTransactionImputedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemTransactionImputedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent without adding it yet; attaching, when asked, happens just below. If
    // attachToParent is true, parent must be non-null, or addView is called on null.
    View root = inflater.inflate(R.layout.listitem_transaction_imputed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ListitemTransactionImputedBinding.bind(root);
  }

  @NonNull
  public static ListitemTransactionImputedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The labeled block works as an early exit: any failed lookup breaks out with id still holding
    // the id just tried. For example, if cardTransaction is found but clComment is not, id stays
    // R.id.clComment and the exception names that resource.
    missingId: {
      id = R.id.cardTransaction;
      CardView cardTransaction = ViewBindings.findChildViewById(rootView, id);
      if (cardTransaction == null) {
        break missingId;
      }

      id = R.id.clComment;
      ConstraintLayout clComment = ViewBindings.findChildViewById(rootView, id);
      if (clComment == null) {
        break missingId;
      }

      id = R.id.etAmount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.ivCommentArrow;
      ImageView ivCommentArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentArrow == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvCommentTitle;
      TextView tvCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentTitle == null) {
        break missingId;
      }

      id = R.id.tvSign;
      TextView tvSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.tvWording;
      TextView tvWording = ViewBindings.findChildViewById(rootView, id);
      if (tvWording == null) {
        break missingId;
      }

      id = R.id.vAddThirdParty;
      AddThirdPartyView vAddThirdParty = ViewBindings.findChildViewById(rootView, id);
      if (vAddThirdParty == null) {
        break missingId;
      }

      id = R.id.vAddedThirdParty;
      AddedThirdPartyView vAddedThirdParty = ViewBindings.findChildViewById(rootView, id);
      if (vAddedThirdParty == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all ten children are found; a root of another
      // type would throw ClassCastException here.
      return new ListitemTransactionImputedBinding((LinearLayout) rootView, cardTransaction,
          clComment, etAmount, ivCommentArrow, tvComment, tvCommentTitle, tvSign, tvWording,
          vAddThirdParty, vAddedThirdParty);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable name,
    // such as one ending in id/etAmount, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
