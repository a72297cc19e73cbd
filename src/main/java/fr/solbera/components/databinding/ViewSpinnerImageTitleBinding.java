/*
 * Gives typed access to three ImageViews and a TextView from the view_spinner_image_title layout,
 * which is inflated into a parent the caller supplies. inflate adds the content to that parent and
 * binds the parent, so the parent becomes the binding's root. bind can also be called directly on
 * any view that already holds the four ids, and it fails on the first id it cannot find.
 */
package fr.solbera.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.R;

public final class ViewSpinnerImageTitleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivIconPending;

  @NonNull
  public final ImageView ivRightDrawable;

  @NonNull
  public final TextView tvCategory;

  /**
   * The constructor is private, so instances come only from bind, after all four views have been
   * found.
   */
  private ViewSpinnerImageTitleBinding(@NonNull View rootView, @NonNull ImageView ivIcon,
      @NonNull ImageView ivIconPending, @NonNull ImageView ivRightDrawable,
      @NonNull TextView tvCategory) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivIconPending = ivIconPending;
    this.ivRightDrawable = ivRightDrawable;
    this.tvCategory = tvCategory;
  }

  @NonNull
  public static ViewSpinnerImageTitleBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be reported by name.
    int id;
    // The search order is ivIcon, ivIconPending, ivRightDrawable, tvCategory. If ivIcon is present
    // but ivIconPending is not, the block breaks with id on ivIconPending, and that name is
    // reported.
    missingId: {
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

      id = R.id.ivRightDrawable;
      ImageView ivRightDrawable = ViewBindings.findChildViewById(rootView, id);
      if (ivRightDrawable == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      // No cast is applied, so the root keeps whatever View type the caller passed in.
      return new ViewSpinnerImageTitleBinding(rootView, ivIcon, ivIconPending, ivRightDrawable,
          tvCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewSpinnerImageTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws before inflating, so a null parent never reaches the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null parent and no attach flag attaches the content. Binding parent
    // afterwards makes getRoot return the caller's own container.
    inflater.inflate(R.layout.view_spinner_image_title, parent);
    return bind(parent);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
