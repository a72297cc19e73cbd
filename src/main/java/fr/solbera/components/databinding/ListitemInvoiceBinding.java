/*
 * Inflates or binds a ConstraintLayout-rooted list row and exposes nine children: five ImageViews
 * and four TextViews. Both inflate overloads yield a root that goes through bind, which looks up
 * the children in declaration order and builds the holder only if every one exists. A missing
 * child ends the lookup with a NullPointerException carrying the resource name of that child's ID.
 */
package fr.solbera.components.databinding;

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

import fr.solbera.components.R;

public final class ListitemInvoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCommentIcon;

  @NonNull
  public final ImageView ivDocumentsIcon;

  @NonNull
  public final ImageView ivScheduleIcon;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final ImageView ivTagsIcon;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvInvoiceNumberAndDate;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  private ListitemInvoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCommentIcon, @NonNull ImageView ivDocumentsIcon,
      @NonNull ImageView ivScheduleIcon, @NonNull ImageView ivStatus,
      @NonNull ImageView ivTagsIcon, @NonNull TextView tvAmount,
      @NonNull TextView tvInvoiceNumberAndDate, @NonNull TextView tvStatus,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCommentIcon = ivCommentIcon;
    this.ivDocumentsIcon = ivDocumentsIcon;
    this.ivScheduleIcon = ivScheduleIcon;
    this.ivStatus = ivStatus;
    this.ivTagsIcon = ivTagsIcon;
    this.tvAmount = tvAmount;
    this.tvInvoiceNumberAndDate = tvInvoiceNumberAndDate;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment; the caller is responsible for
    // placing the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params for that
    // parent without adding the view. The addView below does the attaching, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.listitem_invoice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemInvoiceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // On a break, id holds the ID of the lookup that failed. Example: with ivCommentIcon,
    // ivDocumentsIcon and ivScheduleIcon present but ivStatus absent, the fourth check breaks and
    // the message names ivStatus. Later children such as tvTitle are not looked up at all.
    missingId: {
      id = R.id.ivCommentIcon;
      ImageView ivCommentIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentIcon == null) {
        break missingId;
      }

      id = R.id.ivDocumentsIcon;
      ImageView ivDocumentsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDocumentsIcon == null) {
        break missingId;
      }

      id = R.id.ivScheduleIcon;
      ImageView ivScheduleIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleIcon == null) {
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

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvInvoiceNumberAndDate;
      TextView tvInvoiceNumberAndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceNumberAndDate == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after all nine lookups succeed; a root that is not a ConstraintLayout makes this
      // cast throw ClassCastException.
      return new ListitemInvoiceBinding((ConstraintLayout) rootView, ivCommentIcon, ivDocumentsIcon,
          ivScheduleIcon, ivStatus, ivTagsIcon, tvAmount, tvInvoiceNumberAndDate, tvStatus, tvTitle);
    }
    // Resources.getResourceName maps the numeric ID to a readable name for the message. It throws
    // Resources.NotFoundException if the ID has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
