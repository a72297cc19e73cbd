/*
 * Inflates or binds a LinearLayout-rooted list row and exposes eleven child views: six ImageViews,
 * a Space, three TextViews and a plain View. The inflate overloads produce the row's root and pass
 * it to bind. bind resolves every child under that root in a fixed order and constructs the holder
 * only when all eleven are found; otherwise it throws a NullPointerException that names the first
 * absent ID. The holder keeps final references, so it reflects the views present at bind time and
 * is not refreshed.
 */
package fr.solbera.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.R;

public final class ListitemDocumentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final ImageView ivExpenseReport;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivIconPending;

  @NonNull
  public final ImageView ivTags;

  @NonNull
  public final ImageView ivTransactions;

  @NonNull
  public final Space spTagsExpenseReport;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  /**
   * Typed only as View, so the layout may use any view class for it without breaking bind.
   */
  @NonNull
  public final View vBottomSeparator;

  private ListitemDocumentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivComment,
      @NonNull ImageView ivExpenseReport, @NonNull ImageView ivIcon,
      @NonNull ImageView ivIconPending, @NonNull ImageView ivTags,
      @NonNull ImageView ivTransactions, @NonNull Space spTagsExpenseReport,
      @NonNull TextView tvAmount, @NonNull TextView tvDate, @NonNull TextView tvName,
      @NonNull View vBottomSeparator) {
    this.rootView = rootView;
    this.ivComment = ivComment;
    this.ivExpenseReport = ivExpenseReport;
    this.ivIcon = ivIcon;
    this.ivIconPending = ivIconPending;
    this.ivTags = ivTags;
    this.ivTransactions = ivTransactions;
    this.spTagsExpenseReport = spTagsExpenseReport;
    this.tvAmount = tvAmount;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.vBottomSeparator = vBottomSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView below rather than by the inflater. When it is true,
    // parent must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.listitem_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemDocumentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // id is set just before each lookup, so on a break it still holds the failing child's ID.
    // Example: if ivComment through ivTransactions are found but spTagsExpenseReport is not, id
    // equals R.id.spTagsExpenseReport when control leaves the block.
    missingId: {
      id = R.id.ivComment;
      ImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.ivExpenseReport;
      ImageView ivExpenseReport = ViewBindings.findChildViewById(rootView, id);
      if (ivExpenseReport == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivIconPending;
      ImageView ivIconPending = ViewBindings.findChildViewById(rootView, id);
      if (ivIconPending == null) {
        break missingId;
      }

      id = R.id.ivTags;
      ImageView ivTags = ViewBindings.findChildViewById(rootView, id);
      if (ivTags == null) {
        break missingId;
      }

      id = R.id.ivTransactions;
      ImageView ivTransactions = ViewBindings.findChildViewById(rootView, id);
      if (ivTransactions == null) {
        break missingId;
      }

      id = R.id.spTagsExpenseReport;
      Space spTagsExpenseReport = ViewBindings.findChildViewById(rootView, id);
      if (spTagsExpenseReport == null) {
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

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vBottomSeparator;
      View vBottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vBottomSeparator == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast needs the root to be a
      // LinearLayout; otherwise it throws ClassCastException.
      return new ListitemDocumentBinding((LinearLayout) rootView, ivComment, ivExpenseReport, ivIcon,
          ivIconPending, ivTags, ivTransactions, spTagsExpenseReport, tvAmount, tvDate, tvName,
          vBottomSeparator);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so in the example
    // above the message ends in id/spTagsExpenseReport.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
