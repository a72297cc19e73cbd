/*
 * Binds the view_add_third_party layout, whose FrameLayout root also stands for
 * addThirdPartyLayout and holds one required TextView.
 */
package fr.solbera.transactions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.transactions.R;

public final class ViewAddThirdPartyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same reference as rootView, so changes made through either affect one view.
   */
  @NonNull
  public final FrameLayout addThirdPartyLayout;

  @NonNull
  public final TextView tvAddThirdParty;

  private ViewAddThirdPartyBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout addThirdPartyLayout, @NonNull TextView tvAddThirdParty) {
    this.rootView = rootView;
    this.addThirdPartyLayout = addThirdPartyLayout;
    this.tvAddThirdParty = tvAddThirdParty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddThirdPartyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddThirdPartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only supplies layout params here; addView below attaches only when
    // attachToParent is true, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_add_third_party, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ViewAddThirdPartyBinding.bind(root);
  }

  @NonNull
  public static ViewAddThirdPartyBinding bind(@NonNull View rootView) {
    // The root view itself serves as addThirdPartyLayout.
    FrameLayout addThirdPartyLayout = (FrameLayout) rootView;

    // Only tvAddThirdParty is searched by id; if it is missing, id stays R.id.tvAddThirdParty and
    // the exception below names it.
    int id;
    missingId: {
      id = R.id.tvAddThirdParty;
      TextView tvAddThirdParty = ViewBindings.findChildViewById(rootView, id);
      if (tvAddThirdParty == null) {
        break missingId;
      }

      // This cast repeats the one above, so a non-FrameLayout root would already have thrown
      // ClassCastException before any lookup.
      return new ViewAddThirdPartyBinding((FrameLayout) rootView, addThirdPartyLayout,
          tvAddThirdParty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
