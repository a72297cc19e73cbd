/*
 * Gives typed access to the view_multipages_pictures_preview layout, whose views are inflated
 * straight into a caller-supplied parent instead of under a root of their own. inflate attaches
 * them to that parent and binds the parent, so getRoot returns it. bind finds the three image
 * views and the picture count text inside that parent. If any is absent, bind throws naming the
 * first missing id rather than returning a binding with a null view.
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

public final class ViewMultipagesPicturesPreviewBinding implements ViewBinding {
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

  private ViewMultipagesPicturesPreviewBinding(@NonNull View rootView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivPrimary, @NonNull ImageView ivSecondary,
      @NonNull TextView tvNbPictures) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivPrimary = ivPrimary;
    this.ivSecondary = ivSecondary;
    this.tvNbPictures = tvNbPictures;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only this two-argument form exists because bind runs on the parent; the explicit null check
   * fails at once with the message parent instead of deeper in the inflater.
   */
  @NonNull
  public static ViewMultipagesPicturesPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_multipages_pictures_preview, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMultipagesPicturesPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id set to that view's id.
    int id;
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

      // No cast: the root stays a plain View, so bind accepts any view that contains all four ids.
      return new ViewMultipagesPicturesPreviewBinding(rootView, ivDelete, ivPrimary, ivSecondary,
          tvNbPictures);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
