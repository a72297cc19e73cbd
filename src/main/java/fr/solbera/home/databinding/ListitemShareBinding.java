/*
 * Binds the share row layout, a LinearLayout holding a button and a text view, so callers reach
 * those children through typed fields instead of repeated lookups. inflate builds the view tree
 * and hands the root to bind. bind can also be called on its own for a view already inflated from
 * the same layout.
 */
package fr.solbera.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.home.R;

public final class ListitemShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public static ListitemShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only informs the root's layout params; attachment, if asked for, happens through
    // addView on the next lines.
    View root = inflater.inflate(R.layout.listitem_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private ListitemShareBinding(@NonNull LinearLayout rootView, @NonNull Button btnShare,
      @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.tvShare = tvShare;
  }

  @NonNull
  public static ListitemShareBinding bind(@NonNull View rootView) {
    int id;
    // The ids are checked in field order, button first, so if both are absent the exception
    // reports btnShare. The cast to LinearLayout assumes the layout's root is one and throws
    // ClassCastException otherwise.
    missingId: {
      id = R.id.btnShare;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      return new ListitemShareBinding((LinearLayout) rootView, btnShare, tvShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
