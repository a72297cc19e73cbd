/*
 * Wraps the view_filter layout, whose root is a ConstraintLayout holding a LinearLayout and a
 * TextView, so callers reach those views through fields instead of repeated id lookups. Both
 * inflate overloads end in bind, which resolves each child by id and throws, naming the first id
 * it could not find.
 */
package fr.solbera.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.R;

public final class ViewFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llRemoveFilter;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public static ViewFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached so the parent can still supply layout params, and the add
    // is done by hand below; attachToParent true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.view_filter, parent, false);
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

  private ViewFilterBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llRemoveFilter,
      @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.llRemoveFilter = llRemoveFilter;
    this.tvLabel = tvLabel;
  }

  @NonNull
  public static ViewFilterBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be reported by name.
    int id;
    // The id is stored before each search, so a break leaves it on the view that was not found:
    // with llRemoveFilter present and tvLabel absent, the message names tvLabel. Reaching the
    // return also requires the root to be a ConstraintLayout for the cast.
    missingId: {
      id = R.id.llRemoveFilter;
      LinearLayout llRemoveFilter = ViewBindings.findChildViewById(rootView, id);
      if (llRemoveFilter == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      return new ViewFilterBinding((ConstraintLayout) rootView, llRemoveFilter, tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
