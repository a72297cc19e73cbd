/*
 * Gives typed access to the views of a single transaction row. The root is a ConstraintLayout
 * holding a barrier, icons, linear layouts, texts and a divider. Both inflate overloads build the
 * row from R.layout.listitem_transaction and pass it to bind. bind looks up each required child by
 * id in a fixed order and stops at the first absent one with a NullPointerException naming that
 * id. The constructor is private and only bind calls it, so a binding exists only when every view
 * was found.
 */
package fr.solbera.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.R;

public final class ListitemTransactionBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot with its concrete ConstraintLayout type, so callers can
   * use ConstraintLayout methods on the row without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is final and non-null once an instance exists, because bind reaches
   * the constructor only after all lookups succeed.
   */
  @NonNull
  public final Barrier bThirdParty;

  @NonNull
  public final ImageView ivAccountantRequestDocument;

  @NonNull
  public final ImageView ivAccountantRequestMessage;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final ImageView ivDocuments;

  @NonNull
  public final ImageView ivItemSelected;

  @NonNull
  public final ImageView ivPendingIcon;

  @NonNull
  public final ImageView ivTags;

  @NonNull
  public final ImageView ivThirdParty;

  @NonNull
  public final ImageView ivThirdPartyInvoice;

  @NonNull
  public final LinearLayout llAmountDate;

  @NonNull
  public final LinearLayout llDateDocuments;

  @NonNull
  public final LinearLayout llWording;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvThirdParty;

  @NonNull
  public final TextView tvWording;

  @NonNull
  public final View vDivider;

  /**
   * Only bind calls this, and the argument order at the call in bind must match this parameter
   * list. Swapping two views of the same type would compile silently but assign the wrong views.
   */
  private ListitemTransactionBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier bThirdParty,
      @NonNull ImageView ivAccountantRequestDocument,
      @NonNull ImageView ivAccountantRequestMessage, @NonNull ImageView ivArrow,
      @NonNull ImageView ivComment, @NonNull ImageView ivDocuments,
      @NonNull ImageView ivItemSelected, @NonNull ImageView ivPendingIcon,
      @NonNull ImageView ivTags, @NonNull ImageView ivThirdParty,
      @NonNull ImageView ivThirdPartyInvoice, @NonNull LinearLayout llAmountDate,
      @NonNull LinearLayout llDateDocuments, @NonNull LinearLayout llWording,
      @NonNull TextView tvAmount, @NonNull TextView tvDate, @NonNull TextView tvThirdParty,
      @NonNull TextView tvWording, @NonNull View vDivider) {
    this.rootView = rootView;
    this.bThirdParty = bThirdParty;
    this.ivAccountantRequestDocument = ivAccountantRequestDocument;
    this.ivAccountantRequestMessage = ivAccountantRequestMessage;
    this.ivArrow = ivArrow;
    this.ivComment = ivComment;
    this.ivDocuments = ivDocuments;
    this.ivItemSelected = ivItemSelected;
    this.ivPendingIcon = ivPendingIcon;
    this.ivTags = ivTags;
    this.ivThirdParty = ivThirdParty;
    this.ivThirdPartyInvoice = ivThirdPartyInvoice;
    this.llAmountDate = llAmountDate;
    this.llDateDocuments = llDateDocuments;
    this.llWording = llWording;
    this.tvAmount = tvAmount;
    this.tvDate = tvDate;
    this.tvThirdParty = tvThirdParty;
    this.tvWording = tvWording;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params. Inflating with
    // attach true would return the parent instead of the row, and bind would then search the wrong
    // root.
    View root = inflater.inflate(R.layout.listitem_transaction, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemTransactionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A break out of this labeled block skips the return and falls through to the throw below.
    // Reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.bThirdParty;
      // findChildViewById is generic, so the assignment casts the found view to the local's type.
      // A view with this id but another type throws ClassCastException, not the
      // NullPointerException below.
      Barrier bThirdParty = ViewBindings.findChildViewById(rootView, id);
      if (bThirdParty == null) {
        break missingId;
      }

      id = R.id.ivAccountantRequestDocument;
      ImageView ivAccountantRequestDocument = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountantRequestDocument == null) {
        break missingId;
      }

      id = R.id.ivAccountantRequestMessage;
      ImageView ivAccountantRequestMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountantRequestMessage == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivComment;
      ImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.ivDocuments;
      ImageView ivDocuments = ViewBindings.findChildViewById(rootView, id);
      if (ivDocuments == null) {
        break missingId;
      }

      id = R.id.ivItemSelected;
      ImageView ivItemSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivItemSelected == null) {
        break missingId;
      }

      id = R.id.ivPendingIcon;
      ImageView ivPendingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPendingIcon == null) {
        break missingId;
      }

      id = R.id.ivTags;
      ImageView ivTags = ViewBindings.findChildViewById(rootView, id);
      if (ivTags == null) {
        break missingId;
      }

      id = R.id.ivThirdParty;
      ImageView ivThirdParty = ViewBindings.findChildViewById(rootView, id);
      if (ivThirdParty == null) {
        break missingId;
      }

      id = R.id.ivThirdPartyInvoice;
      ImageView ivThirdPartyInvoice = ViewBindings.findChildViewById(rootView, id);
      if (ivThirdPartyInvoice == null) {
        break missingId;
      }

      id = R.id.llAmountDate;
      LinearLayout llAmountDate = ViewBindings.findChildViewById(rootView, id);
      if (llAmountDate == null) {
        break missingId;
      }

      id = R.id.llDateDocuments;
      LinearLayout llDateDocuments = ViewBindings.findChildViewById(rootView, id);
      if (llDateDocuments == null) {
        break missingId;
      }

      id = R.id.llWording;
      LinearLayout llWording = ViewBindings.findChildViewById(rootView, id);
      if (llWording == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvThirdParty;
      TextView tvThirdParty = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdParty == null) {
        break missingId;
      }

      id = R.id.tvWording;
      TextView tvWording = ViewBindings.findChildViewById(rootView, id);
      if (tvWording == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all children are found, so a root of
      // another type fails here with ClassCastException even when every id exists.
      return new ListitemTransactionBinding((ConstraintLayout) rootView, bThirdParty,
          ivAccountantRequestDocument, ivAccountantRequestMessage, ivArrow, ivComment, ivDocuments,
          ivItemSelected, ivPendingIcon, ivTags, ivThirdParty, ivThirdPartyInvoice, llAmountDate,
          llDateDocuments, llWording, tvAmount, tvDate, tvThirdParty, tvWording, vDivider);
    }
    // id still holds the last id assigned, which is the one whose lookup returned null. For
    // example, if ivComment is absent, id is R.id.ivComment and the message ends with that id's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
