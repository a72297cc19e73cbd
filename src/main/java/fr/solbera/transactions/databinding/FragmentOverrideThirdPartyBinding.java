/*
 * Holds typed references to the views of the fragment_override_third_party layout, whose root must
 * be a ConstraintLayout. inflate builds the view tree without attaching it to a parent inside the
 * inflater and passes its root to bind. bind looks up thirty-four required children by id in a
 * fixed order. At the first one missing it throws a NullPointerException naming that id's
 * resource, so the private constructor runs only when every lookup has succeeded. Callers then use
 * the public final fields and getRoot instead of repeating findViewById calls.
 */
package fr.solbera.transactions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.transactions.R;

public final class FragmentOverrideThirdPartyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field matches one id looked up in bind and is non-null once the object exists,
   * since construction happens only after all lookups succeed.
   */
  @NonNull
  public final ConstraintLayout addThirdPartyLayout;

  @NonNull
  public final Button btnValidate;

  @NonNull
  public final ConstraintLayout documentThirdPartyLayout;

  /**
   * The image views fall into a plain group (ivChecked, ivThirdParty, ivThirdPartyInvoice), a
   * Document group and a Transaction group, each group having the same Checked, ThirdParty and
   * ThirdPartyInvoice roles.
   */
  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final ImageView ivDocumentChecked;

  @NonNull
  public final ImageView ivDocumentThirdParty;

  @NonNull
  public final ImageView ivDocumentThirdPartyInvoice;

  @NonNull
  public final ImageView ivThirdParty;

  @NonNull
  public final ImageView ivThirdPartyInvoice;

  @NonNull
  public final ImageView ivTransactionChecked;

  @NonNull
  public final ImageView ivTransactionThirdParty;

  @NonNull
  public final ImageView ivTransactionThirdPartyInvoice;

  @NonNull
  public final ConstraintLayout selectThirdPartyLayout;

  @NonNull
  public final ConstraintLayout thirdPartyLayout;

  /**
   * Declared as CenteredToolbar, so the view carrying this id in the layout must be that class or
   * a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final ConstraintLayout transactionThirdPartyLayout;

  /**
   * The Document and Transaction text groups both have Amount, Date, ThirdParty, ThirdPartyAcronym
   * and Wording views, but only the Document group has a Tax view.
   */
  @NonNull
  public final TextView tvDocumentAmount;

  @NonNull
  public final TextView tvDocumentDate;

  @NonNull
  public final TextView tvDocumentTax;

  @NonNull
  public final TextView tvDocumentThirdParty;

  @NonNull
  public final TextView tvDocumentThirdPartyAcronym;

  @NonNull
  public final TextView tvDocumentWording;

  /**
   * The NoDocument group has Amount, Date, Tax and Wording but no third-party name or acronym
   * view.
   */
  @NonNull
  public final TextView tvNoDocumentAmount;

  @NonNull
  public final TextView tvNoDocumentDate;

  @NonNull
  public final TextView tvNoDocumentTax;

  @NonNull
  public final TextView tvNoDocumentWording;

  @NonNull
  public final TextView tvThirdParty;

  @NonNull
  public final TextView tvThirdPartyAcronym;

  @NonNull
  public final TextView tvTransactionAmount;

  @NonNull
  public final TextView tvTransactionDate;

  @NonNull
  public final TextView tvTransactionThirdParty;

  @NonNull
  public final TextView tvTransactionThirdPartyAcronym;

  @NonNull
  public final TextView tvTransactionWording;

  /**
   * Typed as FrameLayout, so any other view class under this id fails the cast in bind.
   */
  @NonNull
  public final FrameLayout vgRemoveThirdParty;

  private FragmentOverrideThirdPartyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addThirdPartyLayout, @NonNull Button btnValidate,
      @NonNull ConstraintLayout documentThirdPartyLayout, @NonNull ImageView ivChecked,
      @NonNull ImageView ivDocumentChecked, @NonNull ImageView ivDocumentThirdParty,
      @NonNull ImageView ivDocumentThirdPartyInvoice, @NonNull ImageView ivThirdParty,
      @NonNull ImageView ivThirdPartyInvoice, @NonNull ImageView ivTransactionChecked,
      @NonNull ImageView ivTransactionThirdParty, @NonNull ImageView ivTransactionThirdPartyInvoice,
      @NonNull ConstraintLayout selectThirdPartyLayout, @NonNull ConstraintLayout thirdPartyLayout,
      @NonNull CenteredToolbar toolbar, @NonNull ConstraintLayout transactionThirdPartyLayout,
      @NonNull TextView tvDocumentAmount, @NonNull TextView tvDocumentDate,
      @NonNull TextView tvDocumentTax, @NonNull TextView tvDocumentThirdParty,
      @NonNull TextView tvDocumentThirdPartyAcronym, @NonNull TextView tvDocumentWording,
      @NonNull TextView tvNoDocumentAmount, @NonNull TextView tvNoDocumentDate,
      @NonNull TextView tvNoDocumentTax, @NonNull TextView tvNoDocumentWording,
      @NonNull TextView tvThirdParty, @NonNull TextView tvThirdPartyAcronym,
      @NonNull TextView tvTransactionAmount, @NonNull TextView tvTransactionDate,
      @NonNull TextView tvTransactionThirdParty, @NonNull TextView tvTransactionThirdPartyAcronym,
      @NonNull TextView tvTransactionWording, @NonNull FrameLayout vgRemoveThirdParty) {
    // Only stores references; all lookups and checks happen beforehand in bind.
    this.rootView = rootView;
    this.addThirdPartyLayout = addThirdPartyLayout;
    this.btnValidate = btnValidate;
    this.documentThirdPartyLayout = documentThirdPartyLayout;
    this.ivChecked = ivChecked;
    this.ivDocumentChecked = ivDocumentChecked;
    this.ivDocumentThirdParty = ivDocumentThirdParty;
    this.ivDocumentThirdPartyInvoice = ivDocumentThirdPartyInvoice;
    this.ivThirdParty = ivThirdParty;
    this.ivThirdPartyInvoice = ivThirdPartyInvoice;
    this.ivTransactionChecked = ivTransactionChecked;
    this.ivTransactionThirdParty = ivTransactionThirdParty;
    this.ivTransactionThirdPartyInvoice = ivTransactionThirdPartyInvoice;
    this.selectThirdPartyLayout = selectThirdPartyLayout;
    this.thirdPartyLayout = thirdPartyLayout;
    this.toolbar = toolbar;
    this.transactionThirdPartyLayout = transactionThirdPartyLayout;
    this.tvDocumentAmount = tvDocumentAmount;
    this.tvDocumentDate = tvDocumentDate;
    this.tvDocumentTax = tvDocumentTax;
    this.tvDocumentThirdParty = tvDocumentThirdParty;
    this.tvDocumentThirdPartyAcronym = tvDocumentThirdPartyAcronym;
    this.tvDocumentWording = tvDocumentWording;
    this.tvNoDocumentAmount = tvNoDocumentAmount;
    this.tvNoDocumentDate = tvNoDocumentDate;
    this.tvNoDocumentTax = tvNoDocumentTax;
    this.tvNoDocumentWording = tvNoDocumentWording;
    this.tvThirdParty = tvThirdParty;
    this.tvThirdPartyAcronym = tvThirdPartyAcronym;
    this.tvTransactionAmount = tvTransactionAmount;
    this.tvTransactionDate = tvTransactionDate;
    this.tvTransactionThirdParty = tvTransactionThirdParty;
    this.tvTransactionThirdPartyAcronym = tvTransactionThirdPartyAcronym;
    this.tvTransactionWording = tvTransactionWording;
    this.vgRemoveThirdParty = vgRemoveThirdParty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the same view that was passed to bind, so it is what a fragment returns from
    // onCreateView.
    return rootView;
  }

  @NonNull
  public static FragmentOverrideThirdPartyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to resolve the root's layout parameters
    // against, so the caller must set them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOverrideThirdPartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the inflater returns the layout root and not the
    // parent, and bind therefore receives the right view; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_override_third_party, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because parent is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOverrideThirdPartyBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the code after it can report whichever lookup failed.
    int id;
    missingId: {
      // Each step sets id before its lookup and breaks out at the first null. For example, if only
      // vgRemoveThirdParty were absent, the first thirty-three lookups succeed, id ends as
      // R.id.vgRemoveThirdParty and the error names that resource.
      id = R.id.addThirdPartyLayout;
      ConstraintLayout addThirdPartyLayout = ViewBindings.findChildViewById(rootView, id);
      if (addThirdPartyLayout == null) {
        break missingId;
      }

      id = R.id.btnValidate;
      Button btnValidate = ViewBindings.findChildViewById(rootView, id);
      if (btnValidate == null) {
        break missingId;
      }

      id = R.id.documentThirdPartyLayout;
      ConstraintLayout documentThirdPartyLayout = ViewBindings.findChildViewById(rootView, id);
      if (documentThirdPartyLayout == null) {
        break missingId;
      }

      id = R.id.ivChecked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.ivDocumentChecked;
      ImageView ivDocumentChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivDocumentChecked == null) {
        break missingId;
      }

      id = R.id.ivDocumentThirdParty;
      ImageView ivDocumentThirdParty = ViewBindings.findChildViewById(rootView, id);
      if (ivDocumentThirdParty == null) {
        break missingId;
      }

      id = R.id.ivDocumentThirdPartyInvoice;
      ImageView ivDocumentThirdPartyInvoice = ViewBindings.findChildViewById(rootView, id);
      if (ivDocumentThirdPartyInvoice == null) {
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

      id = R.id.ivTransactionChecked;
      ImageView ivTransactionChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivTransactionChecked == null) {
        break missingId;
      }

      id = R.id.ivTransactionThirdParty;
      ImageView ivTransactionThirdParty = ViewBindings.findChildViewById(rootView, id);
      if (ivTransactionThirdParty == null) {
        break missingId;
      }

      id = R.id.ivTransactionThirdPartyInvoice;
      ImageView ivTransactionThirdPartyInvoice = ViewBindings.findChildViewById(rootView, id);
      if (ivTransactionThirdPartyInvoice == null) {
        break missingId;
      }

      // The container lookups here are required too, so removing any of these ids from the layout
      // makes bind throw.
      id = R.id.selectThirdPartyLayout;
      ConstraintLayout selectThirdPartyLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectThirdPartyLayout == null) {
        break missingId;
      }

      id = R.id.thirdPartyLayout;
      ConstraintLayout thirdPartyLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.transactionThirdPartyLayout;
      ConstraintLayout transactionThirdPartyLayout = ViewBindings.findChildViewById(rootView, id);
      if (transactionThirdPartyLayout == null) {
        break missingId;
      }

      id = R.id.tvDocumentAmount;
      TextView tvDocumentAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvDocumentAmount == null) {
        break missingId;
      }

      id = R.id.tvDocumentDate;
      TextView tvDocumentDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDocumentDate == null) {
        break missingId;
      }

      id = R.id.tvDocumentTax;
      TextView tvDocumentTax = ViewBindings.findChildViewById(rootView, id);
      if (tvDocumentTax == null) {
        break missingId;
      }

      id = R.id.tvDocumentThirdParty;
      TextView tvDocumentThirdParty = ViewBindings.findChildViewById(rootView, id);
      if (tvDocumentThirdParty == null) {
        break missingId;
      }

      id = R.id.tvDocumentThirdPartyAcronym;
      TextView tvDocumentThirdPartyAcronym = ViewBindings.findChildViewById(rootView, id);
      if (tvDocumentThirdPartyAcronym == null) {
        break missingId;
      }

      id = R.id.tvDocumentWording;
      TextView tvDocumentWording = ViewBindings.findChildViewById(rootView, id);
      if (tvDocumentWording == null) {
        break missingId;
      }

      id = R.id.tvNoDocumentAmount;
      TextView tvNoDocumentAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDocumentAmount == null) {
        break missingId;
      }

      id = R.id.tvNoDocumentDate;
      TextView tvNoDocumentDate = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDocumentDate == null) {
        break missingId;
      }

      id = R.id.tvNoDocumentTax;
      TextView tvNoDocumentTax = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDocumentTax == null) {
        break missingId;
      }

      id = R.id.tvNoDocumentWording;
      TextView tvNoDocumentWording = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDocumentWording == null) {
        break missingId;
      }

      id = R.id.tvThirdParty;
      TextView tvThirdParty = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdParty == null) {
        break missingId;
      }

      id = R.id.tvThirdPartyAcronym;
      TextView tvThirdPartyAcronym = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdPartyAcronym == null) {
        break missingId;
      }

      id = R.id.tvTransactionAmount;
      TextView tvTransactionAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionAmount == null) {
        break missingId;
      }

      id = R.id.tvTransactionDate;
      TextView tvTransactionDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionDate == null) {
        break missingId;
      }

      id = R.id.tvTransactionThirdParty;
      TextView tvTransactionThirdParty = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionThirdParty == null) {
        break missingId;
      }

      id = R.id.tvTransactionThirdPartyAcronym;
      TextView tvTransactionThirdPartyAcronym = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionThirdPartyAcronym == null) {
        break missingId;
      }

      id = R.id.tvTransactionWording;
      TextView tvTransactionWording = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionWording == null) {
        break missingId;
      }

      id = R.id.vgRemoveThirdParty;
      FrameLayout vgRemoveThirdParty = ViewBindings.findChildViewById(rootView, id);
      if (vgRemoveThirdParty == null) {
        break missingId;
      }

      // Reached only when all thirty-four lookups returned views; the rootView cast is where a
      // non-ConstraintLayout root would fail.
      return new FragmentOverrideThirdPartyBinding((ConstraintLayout) rootView, addThirdPartyLayout,
          btnValidate, documentThirdPartyLayout, ivChecked, ivDocumentChecked, ivDocumentThirdParty,
          ivDocumentThirdPartyInvoice, ivThirdParty, ivThirdPartyInvoice, ivTransactionChecked,
          ivTransactionThirdParty, ivTransactionThirdPartyInvoice, selectThirdPartyLayout,
          thirdPartyLayout, toolbar, transactionThirdPartyLayout, tvDocumentAmount, tvDocumentDate,
          tvDocumentTax, tvDocumentThirdParty, tvDocumentThirdPartyAcronym, tvDocumentWording,
          tvNoDocumentAmount, tvNoDocumentDate, tvNoDocumentTax, tvNoDocumentWording, tvThirdParty,
          tvThirdPartyAcronym, tvTransactionAmount, tvTransactionDate, tvTransactionThirdParty,
          tvTransactionThirdPartyAcronym, tvTransactionWording, vgRemoveThirdParty);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, and
    // would itself throw if these resources did not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing means a caller never gets a partly filled binding whose @NonNull fields are null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
