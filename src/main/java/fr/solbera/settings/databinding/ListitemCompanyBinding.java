/*
 * Binds a company row layout to typed fields for two images and a name label. inflate loads
 * R.layout.listitem_company. bind resolves the three children by id and wraps them together with
 * the ConstraintLayout root.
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

public final class ListitemCompanyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSlug;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView tvName;

  private ListitemCompanyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSlug, @NonNull ImageView ivStatus, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivSlug = ivSlug;
    this.ivStatus = ivStatus;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding by hand makes the returned root the row itself. With
    // attachToParent true, the parent must not be null.
    View root = inflater.inflate(R.layout.listitem_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemCompanyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null and leave that view's id in id for the message below. For
    // example, a row without ivStatus fails with ivStatus's resource name even though ivSlug was
    // found.
    missingId: {
      id = R.id.ivSlug;
      ImageView ivSlug = ViewBindings.findChildViewById(rootView, id);
      if (ivSlug == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the row's root to be a ConstraintLayout.
      return new ListitemCompanyBinding((ConstraintLayout) rootView, ivSlug, ivStatus, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
