/*
 * Gives typed access to the listitem_new_document_picture layout: a FrameLayout root holding a
 * PhotoView and an overlay view. inflate builds the tree and passes its root to bind. bind finds
 * both children by id and, through the private constructor, stores them with the root in final
 * fields. If either is absent, bind throws with the missing id's resource name instead of
 * returning a binding.
 */
package fr.solbera.newdocument.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;

import fr.solbera.newdocument.R;

public final class ListitemNewDocumentPictureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PhotoView ivPicture;

  @NonNull
  public final View vPhotoOverlay;

  private ListitemNewDocumentPictureBinding(@NonNull FrameLayout rootView,
      @NonNull PhotoView ivPicture, @NonNull View vPhotoOverlay) {
    this.rootView = rootView;
    this.ivPicture = ivPicture;
    this.vPhotoOverlay = vPhotoOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemNewDocumentPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemNewDocumentPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; attaching is left to addView below, so
    // bind always gets the item's own root.
    View root = inflater.inflate(R.layout.listitem_new_document_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemNewDocumentPictureBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id set to that view's id.
    int id;
    missingId: {
      id = R.id.ivPicture;
      PhotoView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.vPhotoOverlay;
      View vPhotoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (vPhotoOverlay == null) {
        break missingId;
      }

      // Reached once both lookups succeed; the cast requires the layout root to be a FrameLayout,
      // the type getRoot returns.
      return new ListitemNewDocumentPictureBinding((FrameLayout) rootView, ivPicture,
          vPhotoOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
