/*
 * Gives typed access to the three children of the view_filters layout: an ImageButton and two
 * LinearLayouts under a ConstraintLayout root. A caller either inflates the layout, optionally
 * adding it to a parent, or passes an already inflated root to bind. Either way, bind checks that
 * every child exists before building the immutable binding.
 */
package fr.solbera.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.R;

public final class ViewFiltersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ivClearFilters;

  @NonNull
  public final LinearLayout llClearFilters;

  @NonNull
  public final LinearLayout llFilters;

  @NonNull
  public static ViewFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated view gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFiltersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while not attaching lets the inflater size the root for that parent; when
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.view_filters, parent, false);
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

  private ViewFiltersBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton ivClearFilters,
      @NonNull LinearLayout llClearFilters, @NonNull LinearLayout llFilters) {
    this.rootView = rootView;
    this.ivClearFilters = ivClearFilters;
    this.llClearFilters = llClearFilters;
    this.llFilters = llFilters;
  }

  @NonNull
  public static ViewFiltersBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be reported by name.
    int id;
    // The lookups run in the order ivClearFilters, llClearFilters, llFilters, and the first one
    // that returns null ends the block. For example, if only llFilters is missing, id still holds
    // R.id.llFilters and the exception names it.
    missingId: {
      id = R.id.ivClearFilters;
      ImageButton ivClearFilters = ViewBindings.findChildViewById(rootView, id);
      if (ivClearFilters == null) {
        break missingId;
      }

      id = R.id.llClearFilters;
      LinearLayout llClearFilters = ViewBindings.findChildViewById(rootView, id);
      if (llClearFilters == null) {
        break missingId;
      }

      id = R.id.llFilters;
      LinearLayout llFilters = ViewBindings.findChildViewById(rootView, id);
      if (llFilters == null) {
        break missingId;
      }

      // Every field is non-null by the time this line runs, and the cast needs the root to be a
      // ConstraintLayout.
      return new ViewFiltersBinding((ConstraintLayout) rootView, ivClearFilters, llClearFilters, llFilters);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
