/*
 * Holds typed references to the views of the offer layout so callers avoid repeated id lookups.
 * Both inflate overloads inflate the layout and hand its root to bind. bind can also be called
 * directly on a view inflated elsewhere. It looks up the five required child views by id and
 * stores them, with the root, in one instance whose fields never change. If any child is missing,
 * bind throws a NullPointerException naming the resource of the first absent id, in lookup order.
 */
package fr.solbera.settings.databinding;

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

import fr.solbera.settings.R;

public final class ViewOfferBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; it is typed as ConstraintLayout because bind casts
   * the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vPriceSeparator;

  private ViewOfferBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvInfo, @NonNull TextView tvPrice, @NonNull TextView tvTitle,
      @NonNull View vPriceSeparator) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvInfo = tvInfo;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.vPriceSeparator = vPriceSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout-params attributes on the layout's root element are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the parent still builds layout params for
    // the root, while attaching stays under the attachToParent flag.
    View root = inflater.inflate(R.layout.view_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOfferBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the id of a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vPriceSeparator;
      View vPriceSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vPriceSeparator == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException if the
      // given root is not a ConstraintLayout.
      return new ViewOfferBinding((ConstraintLayout) rootView, ivIcon, tvInfo, tvPrice, tvTitle,
          vPriceSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
