/*
 * Wraps the fragment_transfer_document layout, whose FrameLayout root holds seven required child
 * views, among them a PhotoView and a PDFLayoutView. Callers either inflate the layout or bind an
 * existing tree. bind finds each view by id and throws at the first one that is missing; otherwise
 * it hands them all to the private constructor, so every field of a built instance is set.
 */
package fr.solbera.documents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.radaee.reader.PDFLayoutView;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.documents.R;

public final class FragmentTransferDocumentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Both ivDocument and pvDocument are required by bind, so the layout must define both under
   * these ids for binding to succeed.
   */
  @NonNull
  public final PhotoView ivDocument;

  @NonNull
  public final ImageView ivEmptyStateSkeleton;

  @NonNull
  public final PDFLayoutView pvDocument;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvEmptyState;

  @NonNull
  public final ConstraintLayout vgContent;

  @NonNull
  public final FrameLayout vgEmptyState;

  /**
   * Only bind calls this, so the arguments are the exact views it found, in the same order as its
   * lookups.
   */
  private FragmentTransferDocumentBinding(@NonNull FrameLayout rootView,
      @NonNull PhotoView ivDocument, @NonNull ImageView ivEmptyStateSkeleton,
      @NonNull PDFLayoutView pvDocument, @NonNull CenteredToolbar toolbar,
      @NonNull TextView tvEmptyState, @NonNull ConstraintLayout vgContent,
      @NonNull FrameLayout vgEmptyState) {
    this.rootView = rootView;
    this.ivDocument = ivDocument;
    this.ivEmptyStateSkeleton = ivEmptyStateSkeleton;
    this.pvDocument = pvDocument;
    this.toolbar = toolbar;
    this.tvEmptyState = tvEmptyState;
    this.vgContent = vgContent;
    this.vgEmptyState = vgEmptyState;
  }

  /**
   * Returns the root typed as FrameLayout, matching the cast done in bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransferDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root is neither attached nor given layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransferDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the result is this layout's root; a non-null parent still
    // supplies layout params for it.
    View root = inflater.inflate(R.layout.fragment_transfer_document, parent, false);
    // Requires a non-null parent when true; addView on a null parent throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransferDocumentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ivDocument;
      PhotoView ivDocument = ViewBindings.findChildViewById(rootView, id);
      if (ivDocument == null) {
        break missingId;
      }

      id = R.id.ivEmptyStateSkeleton;
      ImageView ivEmptyStateSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyStateSkeleton == null) {
        break missingId;
      }

      id = R.id.pvDocument;
      PDFLayoutView pvDocument = ViewBindings.findChildViewById(rootView, id);
      if (pvDocument == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmptyState;
      TextView tvEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyState == null) {
        break missingId;
      }

      id = R.id.vgContent;
      ConstraintLayout vgContent = ViewBindings.findChildViewById(rootView, id);
      if (vgContent == null) {
        break missingId;
      }

      id = R.id.vgEmptyState;
      FrameLayout vgEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (vgEmptyState == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the layout's root element is not a
      // FrameLayout.
      return new FragmentTransferDocumentBinding((FrameLayout) rootView, ivDocument,
          ivEmptyStateSkeleton, pvDocument, toolbar, tvEmptyState, vgContent, vgEmptyState);
    }
    // Only reachable through a break; the resource name of the id left in id makes the thrown
    // message point to the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
