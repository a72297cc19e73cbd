/*
 * Binds the children of the view_report_invoices layout to typed, final public fields, so callers
 * need no findViewById calls of their own. Both inflate overloads create the layout and pass its
 * root to bind. bind looks up every required child by id in a fixed order and builds an instance
 * only when all seventeen are found; otherwise it throws, naming the first id that was missing.
 * The private constructor leaves bind as the one way to get an instance, and getRoot hands back
 * the CardView the fields were read from.
 */
package fr.solbera.report.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.CheckableButton;
import fr.solbera.components.ThreeChoiceSelector;
import fr.solbera.report.R;

public final class ViewReportInvoicesBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot; bind casts the bound view to CardView, so the
   * layout's root must be a CardView.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Each public field is set once in the constructor, and bind reaches the constructor only after
   * every lookup returned non-null, so none of these fields is ever null.
   */
  @NonNull
  public final Button btnChooseStatus;

  @NonNull
  public final Button btnChooseTags;

  @NonNull
  public final CheckableButton btnInvoicesDontExportPdf;

  @NonNull
  public final CheckableButton btnInvoicesExportPdf;

  @NonNull
  public final SwitchCompat switchInvoices;

  @NonNull
  public final ThreeChoiceSelector tcsInvoicesLinkedToTransaction;

  @NonNull
  public final TextView tvInvoiceStatus;

  @NonNull
  public final TextView tvInvoicesExportPdf;

  @NonNull
  public final TextView tvNumberOfInvoiceStatus;

  @NonNull
  public final TextView tvNumberOfTags;

  @NonNull
  public final TextView tvTags;

  @NonNull
  public final View vInvoicesExportPdfSpace;

  @NonNull
  public final View vStatusBottomSeparator;

  @NonNull
  public final View vTagsBottomSeparator;

  @NonNull
  public final View vTagsTopSeparator;

  @NonNull
  public final LinearLayout vgInvoicesExportPdf;

  @NonNull
  public final ConstraintLayout vgInvoicesSettings;

  /**
   * With no parent, the inflater has no container to build layout params for the root, so the
   * root's own layout_ attributes are not applied and nothing is attached.
   */
  @NonNull
  public static ViewReportInvoicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReportInvoicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it; false keeps the
    // inflater from attaching, and attaching is done below instead.
    View root = inflater.inflate(R.layout.view_report_invoices, parent, false);
    // When attachToParent is true the parent is dereferenced, so a parent must be supplied in that
    // case.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing child still throws with the root already
    // added to the parent.
    return bind(root);
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  private ViewReportInvoicesBinding(@NonNull CardView rootView, @NonNull Button btnChooseStatus,
      @NonNull Button btnChooseTags, @NonNull CheckableButton btnInvoicesDontExportPdf,
      @NonNull CheckableButton btnInvoicesExportPdf, @NonNull SwitchCompat switchInvoices,
      @NonNull ThreeChoiceSelector tcsInvoicesLinkedToTransaction,
      @NonNull TextView tvInvoiceStatus, @NonNull TextView tvInvoicesExportPdf,
      @NonNull TextView tvNumberOfInvoiceStatus, @NonNull TextView tvNumberOfTags,
      @NonNull TextView tvTags, @NonNull View vInvoicesExportPdfSpace,
      @NonNull View vStatusBottomSeparator, @NonNull View vTagsBottomSeparator,
      @NonNull View vTagsTopSeparator, @NonNull LinearLayout vgInvoicesExportPdf,
      @NonNull ConstraintLayout vgInvoicesSettings) {
    this.rootView = rootView;
    this.btnChooseStatus = btnChooseStatus;
    this.btnChooseTags = btnChooseTags;
    this.btnInvoicesDontExportPdf = btnInvoicesDontExportPdf;
    this.btnInvoicesExportPdf = btnInvoicesExportPdf;
    this.switchInvoices = switchInvoices;
    this.tcsInvoicesLinkedToTransaction = tcsInvoicesLinkedToTransaction;
    this.tvInvoiceStatus = tvInvoiceStatus;
    this.tvInvoicesExportPdf = tvInvoicesExportPdf;
    this.tvNumberOfInvoiceStatus = tvNumberOfInvoiceStatus;
    this.tvNumberOfTags = tvNumberOfTags;
    this.tvTags = tvTags;
    this.vInvoicesExportPdfSpace = vInvoicesExportPdfSpace;
    this.vStatusBottomSeparator = vStatusBottomSeparator;
    this.vTagsBottomSeparator = vTagsBottomSeparator;
    this.vTagsTopSeparator = vTagsTopSeparator;
    this.vgInvoicesExportPdf = vgInvoicesExportPdf;
    this.vgInvoicesSettings = vgInvoicesSettings;
  }

  @NonNull
  public static ViewReportInvoicesBinding bind(@NonNull View rootView) {
    // The last looked-up id is kept so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labelled block and falls through to the throw below;
    // only a full set of finds reaches the return inside it.
    missingId: {
      id = R.id.btnChooseStatus;
      // The lookup result is cast to the variable's declared type, so a view with this id but of
      // another class fails with ClassCastException here rather than returning null.
      Button btnChooseStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseStatus == null) {
        break missingId;
      }

      id = R.id.btnChooseTags;
      Button btnChooseTags = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseTags == null) {
        // For example, if btnChooseStatus is found but btnChooseTags is not, id still holds
        // R.id.btnChooseTags when the break lands, and that is the name reported.
        break missingId;
      }

      id = R.id.btnInvoicesDontExportPdf;
      CheckableButton btnInvoicesDontExportPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnInvoicesDontExportPdf == null) {
        break missingId;
      }

      id = R.id.btnInvoicesExportPdf;
      CheckableButton btnInvoicesExportPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnInvoicesExportPdf == null) {
        break missingId;
      }

      id = R.id.switchInvoices;
      SwitchCompat switchInvoices = ViewBindings.findChildViewById(rootView, id);
      if (switchInvoices == null) {
        break missingId;
      }

      id = R.id.tcsInvoicesLinkedToTransaction;
      ThreeChoiceSelector tcsInvoicesLinkedToTransaction = ViewBindings.findChildViewById(rootView, id);
      if (tcsInvoicesLinkedToTransaction == null) {
        break missingId;
      }

      id = R.id.tvInvoiceStatus;
      TextView tvInvoiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceStatus == null) {
        break missingId;
      }

      id = R.id.tvInvoicesExportPdf;
      TextView tvInvoicesExportPdf = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoicesExportPdf == null) {
        break missingId;
      }

      id = R.id.tvNumberOfInvoiceStatus;
      TextView tvNumberOfInvoiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberOfInvoiceStatus == null) {
        break missingId;
      }

      id = R.id.tvNumberOfTags;
      TextView tvNumberOfTags = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberOfTags == null) {
        break missingId;
      }

      id = R.id.tvTags;
      TextView tvTags = ViewBindings.findChildViewById(rootView, id);
      if (tvTags == null) {
        break missingId;
      }

      id = R.id.vInvoicesExportPdfSpace;
      View vInvoicesExportPdfSpace = ViewBindings.findChildViewById(rootView, id);
      if (vInvoicesExportPdfSpace == null) {
        break missingId;
      }

      id = R.id.vStatusBottomSeparator;
      View vStatusBottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vStatusBottomSeparator == null) {
        break missingId;
      }

      id = R.id.vTagsBottomSeparator;
      View vTagsBottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vTagsBottomSeparator == null) {
        break missingId;
      }

      id = R.id.vTagsTopSeparator;
      View vTagsTopSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vTagsTopSeparator == null) {
        break missingId;
      }

      id = R.id.vgInvoicesExportPdf;
      LinearLayout vgInvoicesExportPdf = ViewBindings.findChildViewById(rootView, id);
      if (vgInvoicesExportPdf == null) {
        break missingId;
      }

      id = R.id.vgInvoicesSettings;
      ConstraintLayout vgInvoicesSettings = ViewBindings.findChildViewById(rootView, id);
      if (vgInvoicesSettings == null) {
        break missingId;
      }

      // The cast assumes bind was given the layout's root; binding a different view whose class is
      // not CardView throws ClassCastException even after all children were found.
      return new ViewReportInvoicesBinding((CardView) rootView, btnChooseStatus, btnChooseTags,
          btnInvoicesDontExportPdf, btnInvoicesExportPdf, switchInvoices,
          tcsInvoicesLinkedToTransaction, tvInvoiceStatus, tvInvoicesExportPdf,
          tvNumberOfInvoiceStatus, tvNumberOfTags, tvTags, vInvoicesExportPdfSpace,
          vStatusBottomSeparator, vTagsBottomSeparator, vTagsTopSeparator, vgInvoicesExportPdf,
          vgInvoicesSettings);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate need no throws clause for
    // a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
