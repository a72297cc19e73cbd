/*
 * Gives typed access to the views of the fragment_new_document_bottomsheet_data layout, whose root
 * is a NestedScrollView. The inflate overloads build the view tree and hand its root to bind. bind
 * looks up fourteen child views by id and passes them, with the root, to the private constructor.
 * Callers then read the public final fields or getRoot. No field changes after construction, and a
 * bind that misses any view throws rather than returning a partly filled binding.
 */
package fr.solbera.newdocument.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import fr.solbera.components.SpinnerImageTitle;
import fr.solbera.newdocument.R;

public final class FragmentNewDocumentBottomsheetDataBinding implements ViewBinding {
  /**
   * Private root of the inflated tree, reachable only through getRoot; its NestedScrollView type
   * comes from the cast in bind.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout bgTags;

  @NonNull
  public final MaterialButton btnRefund;

  @NonNull
  public final MaterialButton btnSend;

  @NonNull
  public final ChipsEditText etTags;

  @NonNull
  public final LinearLayout expandedLayout;

  @NonNull
  public final SpinnerImageTitle sitDocumentsCategories;

  @NonNull
  public final ConstraintLayout tagsLayout;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCommentTitle;

  @NonNull
  public final TextView tvNoTag;

  @NonNull
  public final TextView tvTags;

  @NonNull
  public final View vBottomSheetHandle;

  @NonNull
  public final View vFullscreenSpace;

  @NonNull
  public final View vTagsClickCatcher;

  /**
   * Private so instances come only from bind, which has already checked each argument for null.
   * The argument order must match the call in bind: four TextView and three View parameters sit
   * side by side, and a swap among them would still compile.
   */
  private FragmentNewDocumentBottomsheetDataBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout bgTags, @NonNull MaterialButton btnRefund,
      @NonNull MaterialButton btnSend, @NonNull ChipsEditText etTags,
      @NonNull LinearLayout expandedLayout, @NonNull SpinnerImageTitle sitDocumentsCategories,
      @NonNull ConstraintLayout tagsLayout, @NonNull TextView tvComment,
      @NonNull TextView tvCommentTitle, @NonNull TextView tvNoTag, @NonNull TextView tvTags,
      @NonNull View vBottomSheetHandle, @NonNull View vFullscreenSpace,
      @NonNull View vTagsClickCatcher) {
    this.rootView = rootView;
    this.bgTags = bgTags;
    this.btnRefund = btnRefund;
    this.btnSend = btnSend;
    this.etTags = etTags;
    this.expandedLayout = expandedLayout;
    this.sitDocumentsCategories = sitDocumentsCategories;
    this.tagsLayout = tagsLayout;
    this.tvComment = tvComment;
    this.tvCommentTitle = tvCommentTitle;
    this.tvNoTag = tvNoTag;
    this.tvTags = tvTags;
    this.vBottomSheetHandle = vBottomSheetHandle;
    this.vFullscreenSpace = vFullscreenSpace;
    this.vTagsClickCatcher = vTagsClickCatcher;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false): no parent supplies layout params and nothing is
   * attached.
   */
  @NonNull
  public static FragmentNewDocumentBottomsheetDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater only for layout params, and attachToRoot is always false.
   * When attachToParent is true, the root is added with addView afterwards. Either way bind
   * receives the inflated root, so getRoot returns it and not parent.
   */
  @NonNull
  public static FragmentNewDocumentBottomsheetDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_new_document_bottomsheet_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup must succeed before the next is tried, in the order of the fields. Example: if
   * bgTags and btnRefund are found but btnSend is not, id holds R.id.btnSend when the block is
   * left. The other eleven lookups never run, and the exception names btnSend's resource.
   */
  @NonNull
  public static FragmentNewDocumentBottomsheetDataBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id set to that view's id.
    int id;
    missingId: {
      id = R.id.bgTags;
      FrameLayout bgTags = ViewBindings.findChildViewById(rootView, id);
      if (bgTags == null) {
        break missingId;
      }

      id = R.id.btnRefund;
      MaterialButton btnRefund = ViewBindings.findChildViewById(rootView, id);
      if (btnRefund == null) {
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

      id = R.id.sitDocumentsCategories;
      SpinnerImageTitle sitDocumentsCategories = ViewBindings.findChildViewById(rootView, id);
      if (sitDocumentsCategories == null) {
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

      // Reached only when all fourteen views were found; the cast throws ClassCastException if the
      // layout root is not a NestedScrollView.
      return new FragmentNewDocumentBottomsheetDataBinding((NestedScrollView) rootView, bgTags,
          btnRefund, btnSend, etTags, expandedLayout, sitDocumentsCategories, tagsLayout,
          tvComment, tvCommentTitle, tvNoTag, tvTags, vBottomSheetHandle, vFullscreenSpace,
          vTagsClickCatcher);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name so
    // the message points at the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
