/*
 * Binds the quotation list item: three ImageViews and four TextViews under a ConstraintLayout
 * root, which is exposed both through getRoot and the public field root. bind resolves the seven
 * children by id in declaration order, casting the root partway through, and throws naming the
 * first missing id; inflate only creates the view tree and runs the same bind. Nothing is cached,
 * so each inflate produces a fresh tree and binding.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.invoices.R;

public final class ListitemQuotationsQuotationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCommentIcon;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final ImageView ivTagsIcon;

  /**
   * Same object as rootView; it is not looked up by id, so it is never the missing view in an
   * error.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvBilledStatus;

  @NonNull
  public final TextView tvQuotationNumberAndDate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public static ListitemQuotationsQuotationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemQuotationsQuotationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the returned view is the item root and parent only supplies layout params;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.listitem_quotations_quotation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ListitemQuotationsQuotationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCommentIcon, @NonNull ImageView ivStatus,
      @NonNull ImageView ivTagsIcon, @NonNull ConstraintLayout root,
      @NonNull TextView tvAmount, @NonNull TextView tvBilledStatus,
      @NonNull TextView tvQuotationNumberAndDate, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCommentIcon = ivCommentIcon;
    this.ivStatus = ivStatus;
    this.ivTagsIcon = ivTagsIcon;
    this.root = root;
    this.tvAmount = tvAmount;
    this.tvBilledStatus = tvBilledStatus;
    this.tvQuotationNumberAndDate = tvQuotationNumberAndDate;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ListitemQuotationsQuotationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view is reported by name.
    int id;
    missingId: {
      id = R.id.ivCommentIcon;
      ImageView ivCommentIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentIcon == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.ivTagsIcon;
      ImageView ivTagsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTagsIcon == null) {
        break missingId;
      }

      // This cast sits between lookups: a root that is not a ConstraintLayout passes the three
      // image lookups, then throws ClassCastException before the text views are checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvBilledStatus;
      TextView tvBilledStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBilledStatus == null) {
        break missingId;
      }

      // Order decides the report: if tvQuotationNumberAndDate and tvTitle are both missing, the
      // exception names tvQuotationNumberAndDate.
      id = R.id.tvQuotationNumberAndDate;
      TextView tvQuotationNumberAndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvQuotationNumberAndDate == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ListitemQuotationsQuotationBinding((ConstraintLayout) rootView, ivCommentIcon,
          ivStatus, ivTagsIcon, root, tvAmount, tvBilledStatus, tvQuotationNumberAndDate, tvTitle);
    }
    // id keeps its last assignment, which is the failed lookup, because each break leaves right
    // after id was set.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
