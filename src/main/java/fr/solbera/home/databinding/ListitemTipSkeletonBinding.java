/*
 * Holds the placeholder version of the tip card: a ConstraintLayout root and four plain View
 * blocks. Fields are typed as View because bind asks for nothing more specific, so any widget type
 * in the layout satisfies them. inflate creates the tree and passes it to bind, which either finds
 * all four ids under the root or throws.
 */
package fr.solbera.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.home.R;

public final class ListitemTipSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View vBackground;

  @NonNull
  public final View vIllu;

  @NonNull
  public final View vSubtitle;

  @NonNull
  public final View vTitle;

  @NonNull
  public static ListitemTipSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemTipSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching, then an optional addView, means the root handed to bind is
    // always the freshly inflated layout, never the parent.
    View root = inflater.inflate(R.layout.listitem_tip_skeleton, parent, false);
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

  private ListitemTipSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull View vBackground, @NonNull View vIllu, @NonNull View vSubtitle,
      @NonNull View vTitle) {
    this.rootView = rootView;
    this.vBackground = vBackground;
    this.vIllu = vIllu;
    this.vSubtitle = vSubtitle;
    this.vTitle = vTitle;
  }

  @NonNull
  public static ListitemTipSkeletonBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run vBackground, vIllu, vSubtitle, vTitle, and the id left in place at the break is
    // the one reported. With only vTitle missing, the other three succeed first and the message
    // names vTitle.
    missingId: {
      id = R.id.vBackground;
      View vBackground = ViewBindings.findChildViewById(rootView, id);
      if (vBackground == null) {
        break missingId;
      }

      id = R.id.vIllu;
      View vIllu = ViewBindings.findChildViewById(rootView, id);
      if (vIllu == null) {
        break missingId;
      }

      id = R.id.vSubtitle;
      View vSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (vSubtitle == null) {
        break missingId;
      }

      id = R.id.vTitle;
      View vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      return new ListitemTipSkeletonBinding((ConstraintLayout) rootView, vBackground, vIllu,
          vSubtitle, vTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
