/*
 * Gives typed access to the view_multiple_pictures_preview layout, whose views are added directly
 * to a parent the caller supplies. inflate attaches them to that parent and binds the parent
 * itself. bind searches it for three image views, the picture count text and a secondary overlay
 * view, then hands all five with the root to the private constructor. Any absent view makes bind
 * throw, so a returned binding has every field set.
 */
package fr.solbera.newdocument.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.newdocument.R;

public final class ViewMultiplePicturesPreviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivPrimary;

  @NonNull
  public final ImageView ivSecondary;

  @NonNull
  public final TextView tvNbPictures;

  @NonNull
  public final View vSecondaryOverlay;

  private ViewMultiplePicturesPreviewBinding(@NonNull View rootView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivPrimary, @NonNull ImageView ivSecondary, @NonNull TextView tvNbPictures,
      @NonNull View vSecondaryOverlay) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivPrimary = ivPrimary;
    this.ivSecondary = ivSecondary;
    this.tvNbPictures = tvNbPictures;
    this.vSecondaryOverlay = vSecondaryOverlay;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMultiplePicturesPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message parent when no container is given; without one the views would
    // have nowhere to attach and bind would have no root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the layout's views to parent, so the parent, not an inflated
    // root, is what bind receives.
    inflater.inflate(R.layout.view_multiple_pictures_preview, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMultiplePicturesPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id set to that view's id.
    int id;
    // Example: if ivDelete, ivPrimary and ivSecondary are found but tvNbPictures is not, id is
    // R.id.tvNbPictures at the break and the vSecondaryOverlay lookup never runs.
    missingId: {
      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivPrimary;
      ImageView ivPrimary = ViewBindings.findChildViewById(rootView, id);
      if (ivPrimary == null) {
        break missingId;
      }

      id = R.id.ivSecondary;
      ImageView ivSecondary = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondary == null) {
        break missingId;
      }

      id = R.id.tvNbPictures;
      TextView tvNbPictures = ViewBindings.findChildViewById(rootView, id);
      if (tvNbPictures == null) {
        break missingId;
      }

      id = R.id.vSecondaryOverlay;
      View vSecondaryOverlay = ViewBindings.findChildViewById(rootView, id);
      if (vSecondaryOverlay == null) {
        break missingId;
      }

      return new ViewMultiplePicturesPreviewBinding(rootView, ivDelete, ivPrimary, ivSecondary,
          tvNbPictures, vSecondaryOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
