/*
 * Binds the views of R.layout.multi_selection_list. The layout's content is inflated directly into
 * a caller-supplied parent, so that parent becomes the binding's root. bind requires four
 * children, looked up in order, and turns allFilters into its own nested binding. The first absent
 * id ends in a NullPointerException naming it.
 */
package fr.solbera.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.R;
import fr.solbera.components.recyclerview.NoLeakRecyclerView;

public final class MultiSelectionListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ListitemMultiSelectionListBinding allFilters;

  @NonNull
  public final NoLeakRecyclerView rvFilters;

  @NonNull
  public final TextView tvExpand;

  @NonNull
  public final View vSeparator;

  private MultiSelectionListBinding(@NonNull View rootView,
      @NonNull ListitemMultiSelectionListBinding allFilters,
      @NonNull NoLeakRecyclerView rvFilters, @NonNull TextView tvExpand,
      @NonNull View vSeparator) {
    this.rootView = rootView;
    this.allFilters = allFilters;
    this.rvFilters = rvFilters;
    this.tvExpand = tvExpand;
    this.vSeparator = vSeparator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiSelectionListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly despite the annotation, so a null parent fails with the message "parent"
    // before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's content to parent. bind(parent) then searches
    // among the parent's descendants, and parent itself is stored as the root.
    inflater.inflate(R.layout.multi_selection_list, parent);
    return bind(parent);
  }

  @NonNull
  public static MultiSelectionListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.allFilters;
      View allFilters = ViewBindings.findChildViewById(rootView, id);
      if (allFilters == null) {
        break missingId;
      }
      // The nested bind runs as soon as allFilters is found, before rvFilters is looked up. Any
      // exception it throws propagates from here instead of reaching the missing-id message below.
      ListitemMultiSelectionListBinding binding_allFilters = ListitemMultiSelectionListBinding.bind(allFilters);

      id = R.id.rvFilters;
      NoLeakRecyclerView rvFilters = ViewBindings.findChildViewById(rootView, id);
      if (rvFilters == null) {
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

      return new MultiSelectionListBinding(rootView, binding_allFilters, rvFilters, tvExpand,
          vSeparator);
    }
    // For example, if tvExpand is absent, id was last set to R.id.tvExpand, and the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
