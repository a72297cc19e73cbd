/*
 * Holds typed references to the views of the add-document-for-large-transfer layout, so callers
 * can reach them without repeated lookups. Either inflate overload inflates the layout and hands
 * its root to bind. bind looks up each required child by id and builds the holder only when all
 * ten are present. Otherwise it throws a NullPointerException that names the missing resource.
 * Every field is final and set once, so the references stay tied to the single view tree they were
 * found in.
 */
package fr.solbera.wallettransfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.wallettransfer.R;

public final class ViewAddDocumentForLargeTransferViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView ivClose;

  @NonNull
  public final ImageView ivSpinnerArrow;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final LinearLayout llChildrenStep;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final NoLeakRecyclerView rvSpinnerItems;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vBackgroundShadow;

  private ViewAddDocumentForLargeTransferViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView ivClose, @NonNull ImageView ivSpinnerArrow, @NonNull ImageView ivTitle,
      @NonNull LinearLayout llChildrenStep, @NonNull LinearLayout llTitle,
      @NonNull NoLeakRecyclerView rvSpinnerItems, @NonNull TextView tvDescription,
      @NonNull TextView tvHint, @NonNull TextView tvTitle, @NonNull View vBackgroundShadow) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivSpinnerArrow = ivSpinnerArrow;
    this.ivTitle = ivTitle;
    this.llChildrenStep = llChildrenStep;
    this.llTitle = llTitle;
    this.rvSpinnerItems = rvSpinnerItems;
    this.tvDescription = tvDescription;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
    this.vBackgroundShadow = vBackgroundShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddDocumentForLargeTransferViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and gets no layout params from a container;
    // the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddDocumentForLargeTransferViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root rather than parent, and that
    // root is what bind casts. A non-null parent still lends layout params here, and attaching is
    // done just below, only when asked for.
    View root = inflater.inflate(R.layout.view_add_document_for_large_transfer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddDocumentForLargeTransferViewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after any break it still holds the id of the
    // lookup that failed.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first missing child. For example, if ivClose
      // and ivSpinnerArrow are found but ivTitle is not, id equals R.id.ivTitle at the break, the
      // remaining seven children are not searched, and the message names ivTitle.
      id = R.id.ivClose;
      CardView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivSpinnerArrow;
      ImageView ivSpinnerArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSpinnerArrow == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.llChildrenStep;
      LinearLayout llChildrenStep = ViewBindings.findChildViewById(rootView, id);
      if (llChildrenStep == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rvSpinnerItems;
      NoLeakRecyclerView rvSpinnerItems = ViewBindings.findChildViewById(rootView, id);
      if (rvSpinnerItems == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vBackgroundShadow;
      View vBackgroundShadow = ViewBindings.findChildViewById(rootView, id);
      if (vBackgroundShadow == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast assumes the layout's top element is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ViewAddDocumentForLargeTransferViewBinding((ConstraintLayout) rootView, ivClose,
          ivSpinnerArrow, ivTitle, llChildrenStep, llTitle, rvSpinnerItems, tvDescription, tvHint,
          tvTitle, vBackgroundShadow);
    }
    // Reached only through a break; getResourceName turns the stored numeric id into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
