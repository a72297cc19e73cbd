/*
 * Holds typed references to the views of the fragment_quotation_detail_actions layout, whose root
 * is a NestedScrollView, so callers reach each child without their own ID lookups. Both inflate
 * overloads end in bind, which searches the root for every required ID in field order and then
 * passes the found views to the private constructor, its only caller. A missing ID stops the
 * lookups and raises a NullPointerException naming that resource, so a built instance never holds
 * a null view. The instance keeps no state beyond these final references.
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
import fr.solbera.invoices.R;
import fr.solbera.invoices.quotations.QuotationStatusTextView;

/**
 * Every field is final and set once in the constructor, so the references stay fixed for the life
 * of the instance even if the view tree is later changed; picking up replaced views needs a new
 * bind.
 */
public final class FragmentQuotationDetailActionsBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, whose return type narrows ViewBinding's View to
   * NestedScrollView, the type bind casts the passed view to.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout bgTags;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnCreateInvoice;

  @NonNull
  public final MaterialButton btnDownload;

  @NonNull
  public final MaterialButton btnDuplicate;

  /**
   * An ImageView, not a MaterialButton like the other btn fields; the layout element must match
   * this type or the assignment cast in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView btnEditQuotation;

  @NonNull
  public final MaterialButton btnSend;

  @NonNull
  public final ChipsEditText etTags;

  @NonNull
  public final LinearLayout expandedLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout tagsLayout;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCommentTitle;

  @NonNull
  public final TextView tvNoTag;

  /**
   * The layout element with this ID must be a QuotationStatusTextView, since bind assigns the
   * lookup result to that type.
   */
  @NonNull
  public final QuotationStatusTextView tvStatus;

  @NonNull
  public final TextView tvTags;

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
  public final FrameLayout vgAssociatedInvoice;

  @NonNull
  public final LinearLayout vgEditQuotation;

  private FragmentQuotationDetailActionsBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout bgTags, @NonNull MaterialButton btnCancel,
      @NonNull MaterialButton btnCreateInvoice, @NonNull MaterialButton btnDownload,
      @NonNull MaterialButton btnDuplicate, @NonNull ImageView btnEditQuotation,
      @NonNull MaterialButton btnSend, @NonNull ChipsEditText etTags,
      @NonNull LinearLayout expandedLayout, @NonNull ImageView ivBack,
      @NonNull ConstraintLayout tagsLayout, @NonNull TextView tvComment,
      @NonNull TextView tvCommentTitle, @NonNull TextView tvNoTag,
      @NonNull QuotationStatusTextView tvStatus, @NonNull TextView tvTags,
      @NonNull View vBottomSheetHandle, @NonNull View vBottomSheetMargin,
      @NonNull View vDataToButtonsSeparator, @NonNull View vFullscreenSpace,
      @NonNull View vTagsClickCatcher, @NonNull FrameLayout vgAssociatedInvoice,
      @NonNull LinearLayout vgEditQuotation) {
    this.rootView = rootView;
    this.bgTags = bgTags;
    this.btnCancel = btnCancel;
    this.btnCreateInvoice = btnCreateInvoice;
    this.btnDownload = btnDownload;
    this.btnDuplicate = btnDuplicate;
    this.btnEditQuotation = btnEditQuotation;
    this.btnSend = btnSend;
    this.etTags = etTags;
    this.expandedLayout = expandedLayout;
    this.ivBack = ivBack;
    this.tagsLayout = tagsLayout;
    this.tvComment = tvComment;
    this.tvCommentTitle = tvCommentTitle;
    this.tvNoTag = tvNoTag;
    this.tvStatus = tvStatus;
    this.tvTags = tvTags;
    this.vBottomSheetHandle = vBottomSheetHandle;
    this.vBottomSheetMargin = vBottomSheetMargin;
    this.vDataToButtonsSeparator = vDataToButtonsSeparator;
    this.vFullscreenSpace = vFullscreenSpace;
    this.vTagsClickCatcher = vTagsClickCatcher;
    this.vgAssociatedInvoice = vgAssociatedInvoice;
    this.vgEditQuotation = vgEditQuotation;
  }

  /**
   * Returns the same NestedScrollView object that bind received.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has nothing to build layout params from, so the layout_width
   * and layout_height set on the XML root are dropped.
   */
  @NonNull
  public static FragmentQuotationDetailActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuotationDetailActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater returns the layout's own root instead
    // of parent, while parent still supplies layout params; attaching is then done by addView,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_quotation_detail_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on both paths, so a layout missing a required child throws here rather than later
    // at first use.
    return bind(root);
  }

  /**
   * Accepts a view inflated anywhere, but it must be the NestedScrollView root of this layout: the
   * cast before construction throws ClassCastException otherwise, and only once all child lookups
   * have passed.
   */
  @NonNull
  public static FragmentQuotationDetailActionsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to report its ID.
    int id;
    // A break leaves the block with id still holding the ID that just failed, which the code after
    // the block turns into a name; for example, if btnCancel is absent, id equals R.id.btnCancel
    // at the throw and none of the later lookups run.
    missingId: {
      id = R.id.bgTags;
      // findChildViewById searches the views inside rootView and returns null when none has the
      // ID; a found view of the wrong class fails the assignment cast with ClassCastException
      // instead of breaking out.
      FrameLayout bgTags = ViewBindings.findChildViewById(rootView, id);
      if (bgTags == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCreateInvoice;
      MaterialButton btnCreateInvoice = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateInvoice == null) {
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

      id = R.id.btnEditQuotation;
      ImageView btnEditQuotation = ViewBindings.findChildViewById(rootView, id);
      if (btnEditQuotation == null) {
        break missingId;
      }

      id = R.id.btnSend;
      MaterialButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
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

      id = R.id.tvNoTag;
      TextView tvNoTag = ViewBindings.findChildViewById(rootView, id);
      if (tvNoTag == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      QuotationStatusTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTags;
      TextView tvTags = ViewBindings.findChildViewById(rootView, id);
      if (tvTags == null) {
        break missingId;
      }

      id = R.id.vBottomSheetHandle;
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

      id = R.id.vgAssociatedInvoice;
      FrameLayout vgAssociatedInvoice = ViewBindings.findChildViewById(rootView, id);
      if (vgAssociatedInvoice == null) {
        break missingId;
      }

      id = R.id.vgEditQuotation;
      LinearLayout vgEditQuotation = ViewBindings.findChildViewById(rootView, id);
      if (vgEditQuotation == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; argument order must follow the constructor's
      // parameters, because five MaterialButtons and five plain Views share types and a swap
      // between them would still compile.
      return new FragmentQuotationDetailActionsBinding((NestedScrollView) rootView, bgTags,
          btnCancel, btnCreateInvoice, btnDownload, btnDuplicate, btnEditQuotation, btnSend, etTags,
          expandedLayout, ivBack, tagsLayout, tvComment, tvCommentTitle, tvNoTag, tvStatus, tvTags,
          vBottomSheetHandle, vBottomSheetMargin, vDataToButtonsSeparator, vFullscreenSpace,
          vTagsClickCatcher, vgAssociatedInvoice, vgEditQuotation);
    }
    // getResourceName yields the full package:type/entry form, so the message ends in something
    // like id/btnCancel for the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the @NonNull return contract; a caller that wants to recover from a wrong
    // layout must catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
