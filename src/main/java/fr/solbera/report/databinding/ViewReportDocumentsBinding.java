/*
 * Binds the view_report_documents card, whose root is a CardView, to seventeen required child
 * views. FragmentReportBinding.bind calls bind here on the view it found under
 * cardDocumentsReport, so these checks also run whenever the report screen is bound. The inflate
 * overloads let the card be created on its own. Lookups run in a fixed order and stop at the first
 * absent child, which is reported by resource name in a NullPointerException.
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

public final class ViewReportDocumentsBinding implements ViewBinding {
  /**
   * bind casts the root to CardView, so when this card is bound from FragmentReportBinding, the
   * view under cardDocumentsReport must itself be a CardView or ClassCastException is thrown.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnChooseBillers;

  @NonNull
  public final Button btnChooseTags;

  @NonNull
  public final CheckableButton btnDocumentsDontExportFiles;

  @NonNull
  public final CheckableButton btnDocumentsExportFiles;

  @NonNull
  public final SwitchCompat switchDocuments;

  @NonNull
  public final ThreeChoiceSelector tcsDocumentsLinkedToTransaction;

  @NonNull
  public final TextView tvBillers;

  @NonNull
  public final TextView tvDocumentsExportFiles;

  @NonNull
  public final TextView tvNumberOfBillers;

  @NonNull
  public final TextView tvNumberOfTags;

  @NonNull
  public final TextView tvTags;

  /**
   * The four separators and the space view are typed only as View. Callers can reach View methods
   * such as visibility through them, but nothing more specific without a cast.
   */
  @NonNull
  public final View vBillersBottomSeparator;

  @NonNull
  public final View vDocumentsExportFilesSpace;

  @NonNull
  public final View vTagsBottomSeparator;

  @NonNull
  public final View vTagsTopSeparator;

  @NonNull
  public final LinearLayout vgDocumentsExportFiles;

  @NonNull
  public final ConstraintLayout vgDocumentsSettings;

  /**
   * Private, and called only from bind, after every argument has been checked non-null. Several
   * parameters share a type (five TextViews, four Views), so swapped arguments would still
   * compile.
   */
  private ViewReportDocumentsBinding(@NonNull CardView rootView, @NonNull Button btnChooseBillers,
      @NonNull Button btnChooseTags, @NonNull CheckableButton btnDocumentsDontExportFiles,
      @NonNull CheckableButton btnDocumentsExportFiles, @NonNull SwitchCompat switchDocuments,
      @NonNull ThreeChoiceSelector tcsDocumentsLinkedToTransaction, @NonNull TextView tvBillers,
      @NonNull TextView tvDocumentsExportFiles, @NonNull TextView tvNumberOfBillers,
      @NonNull TextView tvNumberOfTags, @NonNull TextView tvTags,
      @NonNull View vBillersBottomSeparator, @NonNull View vDocumentsExportFilesSpace,
      @NonNull View vTagsBottomSeparator, @NonNull View vTagsTopSeparator,
      @NonNull LinearLayout vgDocumentsExportFiles,
      @NonNull ConstraintLayout vgDocumentsSettings) {
    this.rootView = rootView;
    this.btnChooseBillers = btnChooseBillers;
    this.btnChooseTags = btnChooseTags;
    this.btnDocumentsDontExportFiles = btnDocumentsDontExportFiles;
    this.btnDocumentsExportFiles = btnDocumentsExportFiles;
    this.switchDocuments = switchDocuments;
    this.tcsDocumentsLinkedToTransaction = tcsDocumentsLinkedToTransaction;
    this.tvBillers = tvBillers;
    this.tvDocumentsExportFiles = tvDocumentsExportFiles;
    this.tvNumberOfBillers = tvNumberOfBillers;
    this.tvNumberOfTags = tvNumberOfTags;
    this.tvTags = tvTags;
    this.vBillersBottomSeparator = vBillersBottomSeparator;
    this.vDocumentsExportFilesSpace = vDocumentsExportFilesSpace;
    this.vTagsBottomSeparator = vTagsBottomSeparator;
    this.vTagsTopSeparator = vTagsTopSeparator;
    this.vgDocumentsExportFiles = vgDocumentsExportFiles;
    this.vgDocumentsSettings = vgDocumentsSettings;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReportDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the card detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReportDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the CardView root that bind
    // expects. Attaching, if asked, happens on the next lines.
    View root = inflater.inflate(R.layout.view_report_documents, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReportDocumentsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id first. On a null result, the break leaves id naming the first missing
    // child, and control skips the constructor and falls to the exception below.
    missingId: {
      id = R.id.btnChooseBillers;
      // The lookup result is assigned to the declared type. A layout element of an incompatible
      // class fails here with ClassCastException rather than the missing-view exception.
      Button btnChooseBillers = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseBillers == null) {
        break missingId;
      }

      id = R.id.btnChooseTags;
      Button btnChooseTags = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseTags == null) {
        break missingId;
      }

      id = R.id.btnDocumentsDontExportFiles;
      CheckableButton btnDocumentsDontExportFiles = ViewBindings.findChildViewById(rootView, id);
      if (btnDocumentsDontExportFiles == null) {
        break missingId;
      }

      id = R.id.btnDocumentsExportFiles;
      CheckableButton btnDocumentsExportFiles = ViewBindings.findChildViewById(rootView, id);
      if (btnDocumentsExportFiles == null) {
        break missingId;
      }

      id = R.id.switchDocuments;
      SwitchCompat switchDocuments = ViewBindings.findChildViewById(rootView, id);
      if (switchDocuments == null) {
        break missingId;
      }

      id = R.id.tcsDocumentsLinkedToTransaction;
      ThreeChoiceSelector tcsDocumentsLinkedToTransaction = ViewBindings.findChildViewById(rootView, id);
      if (tcsDocumentsLinkedToTransaction == null) {
        break missingId;
      }

      id = R.id.tvBillers;
      TextView tvBillers = ViewBindings.findChildViewById(rootView, id);
      if (tvBillers == null) {
        break missingId;
      }

      id = R.id.tvDocumentsExportFiles;
      TextView tvDocumentsExportFiles = ViewBindings.findChildViewById(rootView, id);
      if (tvDocumentsExportFiles == null) {
        break missingId;
      }

      id = R.id.tvNumberOfBillers;
      TextView tvNumberOfBillers = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberOfBillers == null) {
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

      // Decorative views are required just like controls. Removing any separator or the space view
      // from the layout makes bind throw.
      id = R.id.vBillersBottomSeparator;
      View vBillersBottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vBillersBottomSeparator == null) {
        break missingId;
      }

      id = R.id.vDocumentsExportFilesSpace;
      View vDocumentsExportFilesSpace = ViewBindings.findChildViewById(rootView, id);
      if (vDocumentsExportFilesSpace == null) {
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

      id = R.id.vgDocumentsExportFiles;
      LinearLayout vgDocumentsExportFiles = ViewBindings.findChildViewById(rootView, id);
      if (vgDocumentsExportFiles == null) {
        break missingId;
      }

      // This is the last check. Only when it passes have all seventeen children been found, and
      // the object is built.
      id = R.id.vgDocumentsSettings;
      ConstraintLayout vgDocumentsSettings = ViewBindings.findChildViewById(rootView, id);
      if (vgDocumentsSettings == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly. The same-typed
      // TextView and View arguments would not be caught by the compiler if reordered.
      return new ViewReportDocumentsBinding((CardView) rootView, btnChooseBillers, btnChooseTags,
          btnDocumentsDontExportFiles, btnDocumentsExportFiles, switchDocuments,
          tcsDocumentsLinkedToTransaction, tvBillers, tvDocumentsExportFiles, tvNumberOfBillers,
          tvNumberOfTags, tvTags, vBillersBottomSeparator, vDocumentsExportFilesSpace,
          vTagsBottomSeparator, vTagsTopSeparator, vgDocumentsExportFiles, vgDocumentsSettings);
    }
    // Example: if only vgDocumentsSettings is absent, the sixteen earlier lookups succeed and id
    // equals R.id.vgDocumentsSettings. When this runs inside FragmentReportBinding.bind, the
    // exception leaves that method unchanged, naming this card's child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
