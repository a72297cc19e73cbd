/*
 * Binds a single-choice list with an "all" row. R.layout.single_selection_list is inflated into a
 * caller's parent, which becomes the root. bind then finds six views in order: the "all" row's
 * layout, radio button and label, the list, an expand text and a separator. The first id with no
 * view produces a NullPointerException naming it. All fields are set once and never null
 * afterwards.
 */
package fr.solbera.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.R;
import fr.solbera.components.recyclerview.NoLeakRecyclerView;

public final class SingleSelectionListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout allFiltersLayout;

  @NonNull
  public final RadioButton cbAllFilters;

  @NonNull
  public final NoLeakRecyclerView rvFilters;

  @NonNull
  public final TextView tvAllFilters;

  @NonNull
  public final TextView tvExpand;

  @NonNull
  public final View vSeparator;

  private SingleSelectionListBinding(@NonNull View rootView,
      @NonNull LinearLayout allFiltersLayout, @NonNull RadioButton cbAllFilters,
      @NonNull NoLeakRecyclerView rvFilters, @NonNull TextView tvAllFilters,
      @NonNull TextView tvExpand, @NonNull View vSeparator) {
    this.rootView = rootView;
    this.allFiltersLayout = allFiltersLayout;
    this.cbAllFilters = cbAllFilters;
    this.rvFilters = rvFilters;
    this.tvAllFilters = tvAllFilters;
    this.tvExpand = tvExpand;
    this.vSeparator = vSeparator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleSelectionListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected with the message "parent" before the layout is touched, despite the
    // non-null annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's content to parent, so bind(parent) searches
    // under parent and stores it as root.
    inflater.inflate(R.layout.single_selection_list, parent);
    return bind(parent);
  }

  @NonNull
  public static SingleSelectionListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.allFiltersLayout;
      // Each typed lookup casts on assignment. A view of another type under one of these ids
      // throws ClassCastException rather than taking the break.
      LinearLayout allFiltersLayout = ViewBindings.findChildViewById(rootView, id);
      if (allFiltersLayout == null) {
        break missingId;
      }

      id = R.id.cbAllFilters;
      // Typed as RadioButton, so the view under R.id.cbAllFilters must be a RadioButton or a
      // subclass of it.
      RadioButton cbAllFilters = ViewBindings.findChildViewById(rootView, id);
      if (cbAllFilters == null) {
        break missingId;
      }

      id = R.id.rvFilters;
      NoLeakRecyclerView rvFilters = ViewBindings.findChildViewById(rootView, id);
      if (rvFilters == null) {
        break missingId;
      }

      id = R.id.tvAllFilters;
      TextView tvAllFilters = ViewBindings.findChildViewById(rootView, id);
      if (tvAllFilters == null) {
        break missingId;
      }

      id = R.id.tvExpand;
      TextView tvExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvExpand == null) {
        break missingId;
      }

      id = R.id.vSeparator;
      View vSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator == null) {
        break missingId;
      }

      return new SingleSelectionListBinding(rootView, allFiltersLayout, cbAllFilters, rvFilters,
          tvAllFilters, tvExpand, vSeparator);
    }
    // For example, if the first three views exist but tvAllFilters does not, id holds
    // R.id.tvAllFilters, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
