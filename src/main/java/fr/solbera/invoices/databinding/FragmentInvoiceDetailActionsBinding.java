/*
 * Holds typed references to the views of the invoice detail actions layout, so callers can reach
 * them without repeated lookups. The static inflate methods turn the layout resource into a view
 * tree, may attach it to a parent, and then pass the root to bind. bind looks up each required id
 * in a fixed order and calls the private constructor only once every lookup has succeeded, so a
 * returned instance never holds a null field. If a lookup fails, bind stops at the first missing
 * id and throws a NullPointerException that names that resource.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import fr.solbera.components.ChipsEditText;
import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.invoices.R;
import fr.solbera.invoices.invoices.InvoiceStatusTextView;

/**
 * Immutable after construction: every field is final and set once by the constructor. Instances
 * come only from bind, either directly or through inflate.
 */
public final class FragmentInvoiceDetailActionsBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the view it receives to NestedScrollView, and getRoot
   * returns it as that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout bgTags;

  @NonNull
  public final MaterialButton btnCancelCreditNote;

  @NonNull
  public final MaterialButton btnCancelInvoice;

  @NonNull
  public final MaterialButton btnCreate;

  @NonNull
  public final MaterialButton btnCreateAndSend;

  @NonNull
  public final MaterialButton btnCreateCreditNote;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnDownload;

  @NonNull
  public final MaterialButton btnDuplicate;

  /**
   * Declared as ImageView, unlike the other btn fields, which are MaterialButton, so
   * MaterialButton-specific calls are not available on it.
   */
  @NonNull
  public final ImageView btnEditInvoice;

  @NonNull
  public final MaterialButton btnMatchTransactions;

  @NonNull
  public final MaterialButton btnResend;

  @NonNull
  public final MaterialButton btnScheduling;

  @NonNull
  public final MaterialButton btnSend;

  @NonNull
  public final MaterialButton btnSendReminder;

  @NonNull
  public final MaterialButton btnUpdateMatchedTransactions;

  @NonNull
  public final MaterialButton btnValidateScheduledInvoice;

  /**
   * Typed as ChipsEditText, so the view with this id must be assignable to that class; otherwise
   * bind throws a ClassCastException instead of taking the missing-id path.
   */
  @NonNull
  public final ChipsEditText etTags;

  @NonNull
  public final LinearLayout expandedLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final NoLeakRecyclerView rvMatchedTransactions;

  @NonNull
  public final ConstraintLayout tagsLayout;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCommentTitle;

  @NonNull
  public final TextView tvLatestReminderDate;

  @NonNull
  public final TextView tvMatchTransactionsMessage;

  @NonNull
  public final TextView tvMatchTransactionsTitle;

  @NonNull
  public final TextView tvNbMatchedTransactions;

  @NonNull
  public final TextView tvNoTag;

  @NonNull
  public final TextView tvSchedule;

  @NonNull
  public final InvoiceStatusTextView tvStatus;

  @NonNull
  public final TextView tvTags;

  /**
   * The fields from here to vTagsClickCatcher are typed as plain View, so a view of any class
   * satisfies their lookup.
   */
  @NonNull
  public final View vBottomSheetHandle;

  @NonNull
  public final View vBottomSheetMargin;

  @NonNull
  public final View vDataToButtonsSeparator;

  @NonNull
  public final View vFullscreenSpace;

  @NonNull
  public final View vTagsClickCatcher;

  @NonNull
  public final LinearLayout vgEditInvoice;

  @NonNull
  public final FrameLayout vgMatchTransactions;

  @NonNull
  public final LinearLayout vgMatchedTransactions;

  @NonNull
  public final FrameLayout vgScheduledInvoiceToBeValidate;

  /**
   * Private, so bind is the only way to create an instance, and bind passes a non-null value for
   * every parameter after checking each lookup.
   */
  private FragmentInvoiceDetailActionsBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout bgTags, @NonNull MaterialButton btnCancelCreditNote,
      @NonNull MaterialButton btnCancelInvoice, @NonNull MaterialButton btnCreate,
      @NonNull MaterialButton btnCreateAndSend, @NonNull MaterialButton btnCreateCreditNote,
      @NonNull MaterialButton btnDelete, @NonNull MaterialButton btnDownload,
      @NonNull MaterialButton btnDuplicate, @NonNull ImageView btnEditInvoice,
      @NonNull MaterialButton btnMatchTransactions, @NonNull MaterialButton btnResend,
      @NonNull MaterialButton btnScheduling, @NonNull MaterialButton btnSend,
      @NonNull MaterialButton btnSendReminder,
      @NonNull MaterialButton btnUpdateMatchedTransactions,
      @NonNull MaterialButton btnValidateScheduledInvoice, @NonNull ChipsEditText etTags,
      @NonNull LinearLayout expandedLayout, @NonNull ImageView ivBack,
      @NonNull NoLeakRecyclerView rvMatchedTransactions, @NonNull ConstraintLayout tagsLayout,
      @NonNull TextView tvComment, @NonNull TextView tvCommentTitle,
      @NonNull TextView tvLatestReminderDate, @NonNull TextView tvMatchTransactionsMessage,
      @NonNull TextView tvMatchTransactionsTitle, @NonNull TextView tvNbMatchedTransactions,
      @NonNull TextView tvNoTag, @NonNull TextView tvSchedule,
      @NonNull InvoiceStatusTextView tvStatus, @NonNull TextView tvTags,
      @NonNull View vBottomSheetHandle, @NonNull View vBottomSheetMargin,
      @NonNull View vDataToButtonsSeparator, @NonNull View vFullscreenSpace,
      @NonNull View vTagsClickCatcher, @NonNull LinearLayout vgEditInvoice,
      @NonNull FrameLayout vgMatchTransactions, @NonNull LinearLayout vgMatchedTransactions,
      @NonNull FrameLayout vgScheduledInvoiceToBeValidate) {
    // Stores each argument as it is; no view is created or changed here.
    this.rootView = rootView;
    this.bgTags = bgTags;
    this.btnCancelCreditNote = btnCancelCreditNote;
    this.btnCancelInvoice = btnCancelInvoice;
    this.btnCreate = btnCreate;
    this.btnCreateAndSend = btnCreateAndSend;
    this.btnCreateCreditNote = btnCreateCreditNote;
    this.btnDelete = btnDelete;
    this.btnDownload = btnDownload;
    this.btnDuplicate = btnDuplicate;
    this.btnEditInvoice = btnEditInvoice;
    this.btnMatchTransactions = btnMatchTransactions;
    this.btnResend = btnResend;
    this.btnScheduling = btnScheduling;
    this.btnSend = btnSend;
    this.btnSendReminder = btnSendReminder;
    this.btnUpdateMatchedTransactions = btnUpdateMatchedTransactions;
    this.btnValidateScheduledInvoice = btnValidateScheduledInvoice;
    this.etTags = etTags;
    this.expandedLayout = expandedLayout;
    this.ivBack = ivBack;
    this.rvMatchedTransactions = rvMatchedTransactions;
    this.tagsLayout = tagsLayout;
    this.tvComment = tvComment;
    this.tvCommentTitle = tvCommentTitle;
    this.tvLatestReminderDate = tvLatestReminderDate;
    this.tvMatchTransactionsMessage = tvMatchTransactionsMessage;
    this.tvMatchTransactionsTitle = tvMatchTransactionsTitle;
    this.tvNbMatchedTransactions = tvNbMatchedTransactions;
    this.tvNoTag = tvNoTag;
    this.tvSchedule = tvSchedule;
    this.tvStatus = tvStatus;
    this.tvTags = tvTags;
    this.vBottomSheetHandle = vBottomSheetHandle;
    this.vBottomSheetMargin = vBottomSheetMargin;
    this.vDataToButtonsSeparator = vDataToButtonsSeparator;
    this.vFullscreenSpace = vFullscreenSpace;
    this.vTagsClickCatcher = vTagsClickCatcher;
    this.vgEditInvoice = vgEditInvoice;
    this.vgMatchTransactions = vgMatchTransactions;
    this.vgMatchedTransactions = vgMatchedTransactions;
    this.vgScheduledInvoiceToBeValidate = vgScheduledInvoiceToBeValidate;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the exact NestedScrollView that was handed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentInvoiceDetailActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes produce no LayoutParams and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInvoiceDetailActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, which keeps the returned view as the layout root.
    // Passing true would return the parent instead, and bind would then cast and search the wrong
    // view. A non-null parent still supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.fragment_invoice_detail_actions, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation. If attachToParent is true while parent is null,
      // this call throws a NullPointerException.
      parent.addView(root);
    }
    // Binding runs whether or not the root was attached. A layout that lacks a required id
    // therefore fails here even after the view has been added to parent.
    return bind(root);
  }

  /**
   * Accepts a view already inflated from this layout, including one found by id inside a larger
   * layout, as FragmentInvoiceDetailBinding does. All 41 child ids below must be present, and the
   * view passed in must be a NestedScrollView.
   */
  @NonNull
  public static FragmentInvoiceDetailActionsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Labeled block: each step stores its id in id before searching, so a break leaves id holding
    // the first id that was not found, in the order checked below. For example, if both btnSend
    // and tvTags are absent, the break at btnSend fires first and only btnSend is reported.
    missingId: {
      id = R.id.bgTags;
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment. A view that has this id but an unrelated class throws ClassCastException here
      // rather than being reported as missing.
      FrameLayout bgTags = ViewBindings.findChildViewById(rootView, id);
      if (bgTags == null) {
        break missingId;
      }

      id = R.id.btnCancelCreditNote;
      MaterialButton btnCancelCreditNote = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelCreditNote == null) {
        break missingId;
      }

      id = R.id.btnCancelInvoice;
      MaterialButton btnCancelInvoice = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelInvoice == null) {
        break missingId;
      }

      id = R.id.btnCreate;
      MaterialButton btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.btnCreateAndSend;
      MaterialButton btnCreateAndSend = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateAndSend == null) {
        break missingId;
      }

      id = R.id.btnCreateCreditNote;
      MaterialButton btnCreateCreditNote = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateCreditNote == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      MaterialButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btnDuplicate;
      MaterialButton btnDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (btnDuplicate == null) {
        break missingId;
      }

      id = R.id.btnEditInvoice;
      ImageView btnEditInvoice = ViewBindings.findChildViewById(rootView, id);
      if (btnEditInvoice == null) {
        break missingId;
      }

      id = R.id.btnMatchTransactions;
      MaterialButton btnMatchTransactions = ViewBindings.findChildViewById(rootView, id);
      if (btnMatchTransactions == null) {
        break missingId;
      }

      id = R.id.btnResend;
      MaterialButton btnResend = ViewBindings.findChildViewById(rootView, id);
      if (btnResend == null) {
        break missingId;
      }

      id = R.id.btnScheduling;
      MaterialButton btnScheduling = ViewBindings.findChildViewById(rootView, id);
      if (btnScheduling == null) {
        break missingId;
      }

      id = R.id.btnSend;
      MaterialButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btnSendReminder;
      MaterialButton btnSendReminder = ViewBindings.findChildViewById(rootView, id);
      if (btnSendReminder == null) {
        break missingId;
      }

      id = R.id.btnUpdateMatchedTransactions;
      MaterialButton btnUpdateMatchedTransactions = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateMatchedTransactions == null) {
        break missingId;
      }

      id = R.id.btnValidateScheduledInvoice;
      MaterialButton btnValidateScheduledInvoice = ViewBindings.findChildViewById(rootView, id);
      if (btnValidateScheduledInvoice == null) {
        break missingId;
      }

      id = R.id.etTags;
      ChipsEditText etTags = ViewBindings.findChildViewById(rootView, id);
      if (etTags == null) {
        break missingId;
      }

      id = R.id.expandedLayout;
      LinearLayout expandedLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandedLayout == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rvMatchedTransactions;
      // Looked up like any other view. bind sets no adapter or layout manager, so the caller has
      // to configure the list after binding.
      NoLeakRecyclerView rvMatchedTransactions = ViewBindings.findChildViewById(rootView, id);
      if (rvMatchedTransactions == null) {
        break missingId;
      }

      id = R.id.tagsLayout;
      ConstraintLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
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

      id = R.id.tvLatestReminderDate;
      TextView tvLatestReminderDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLatestReminderDate == null) {
        break missingId;
      }

      id = R.id.tvMatchTransactionsMessage;
      TextView tvMatchTransactionsMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchTransactionsMessage == null) {
        break missingId;
      }

      id = R.id.tvMatchTransactionsTitle;
      TextView tvMatchTransactionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchTransactionsTitle == null) {
        break missingId;
      }

      id = R.id.tvNbMatchedTransactions;
      TextView tvNbMatchedTransactions = ViewBindings.findChildViewById(rootView, id);
      if (tvNbMatchedTransactions == null) {
        break missingId;
      }

      id = R.id.tvNoTag;
      TextView tvNoTag = ViewBindings.findChildViewById(rootView, id);
      if (tvNoTag == null) {
        break missingId;
      }

      id = R.id.tvSchedule;
      TextView tvSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvSchedule == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      InvoiceStatusTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTags;
      TextView tvTags = ViewBindings.findChildViewById(rootView, id);
      if (tvTags == null) {
        break missingId;
      }

      id = R.id.vBottomSheetHandle;
      // The search succeeds for any view class, because the declared type is View.
      View vBottomSheetHandle = ViewBindings.findChildViewById(rootView, id);
      if (vBottomSheetHandle == null) {
        break missingId;
      }

      id = R.id.vBottomSheetMargin;
      View vBottomSheetMargin = ViewBindings.findChildViewById(rootView, id);
      if (vBottomSheetMargin == null) {
        break missingId;
      }

      id = R.id.vDataToButtonsSeparator;
      View vDataToButtonsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vDataToButtonsSeparator == null) {
        break missingId;
      }

      id = R.id.vFullscreenSpace;
      View vFullscreenSpace = ViewBindings.findChildViewById(rootView, id);
      if (vFullscreenSpace == null) {
        break missingId;
      }

      id = R.id.vTagsClickCatcher;
      View vTagsClickCatcher = ViewBindings.findChildViewById(rootView, id);
      if (vTagsClickCatcher == null) {
        break missingId;
      }

      id = R.id.vgEditInvoice;
      LinearLayout vgEditInvoice = ViewBindings.findChildViewById(rootView, id);
      if (vgEditInvoice == null) {
        break missingId;
      }

      id = R.id.vgMatchTransactions;
      FrameLayout vgMatchTransactions = ViewBindings.findChildViewById(rootView, id);
      if (vgMatchTransactions == null) {
        break missingId;
      }

      id = R.id.vgMatchedTransactions;
      LinearLayout vgMatchedTransactions = ViewBindings.findChildViewById(rootView, id);
      if (vgMatchedTransactions == null) {
        break missingId;
      }

      id = R.id.vgScheduledInvoiceToBeValidate;
      FrameLayout vgScheduledInvoiceToBeValidate = ViewBindings.findChildViewById(rootView, id);
      if (vgScheduledInvoiceToBeValidate == null) {
        break missingId;
      }

      // Reached only when every lookup above has found a view. The root is cast to
      // NestedScrollView only at this point, so a root of another class passes every child check
      // and then throws ClassCastException here, not the NullPointerException below.
      return new FragmentInvoiceDetailActionsBinding((NestedScrollView) rootView, bgTags,
          btnCancelCreditNote, btnCancelInvoice, btnCreate, btnCreateAndSend, btnCreateCreditNote,
          btnDelete, btnDownload, btnDuplicate, btnEditInvoice, btnMatchTransactions, btnResend,
          btnScheduling, btnSend, btnSendReminder, btnUpdateMatchedTransactions,
          btnValidateScheduledInvoice, etTags, expandedLayout, ivBack, rvMatchedTransactions,
          tagsLayout, tvComment, tvCommentTitle, tvLatestReminderDate, tvMatchTransactionsMessage,
          tvMatchTransactionsTitle, tvNbMatchedTransactions, tvNoTag, tvSchedule, tvStatus, tvTags,
          vBottomSheetHandle, vBottomSheetMargin, vDataToButtonsSeparator, vFullscreenSpace,
          vTagsClickCatcher, vgEditInvoice, vgMatchTransactions, vgMatchedTransactions,
          vgScheduledInvoiceToBeValidate);
    }
    // Reached only through a break. getResourceName turns the stored id into its
    // package:type/entry name for the message, and it throws Resources.NotFoundException if the id
    // has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a mismatch between the layout and this binding, not a null argument. The message
    // ends with the resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
