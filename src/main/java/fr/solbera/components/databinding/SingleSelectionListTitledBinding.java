/*
 * Binds a titled single-choice list. R.layout.single_selection_list_titled is inflated into a
 * caller's parent, which becomes the root. bind finds the list, an expand text, the title and a
 * separator in that order. The first absent id leads to a NullPointerException that names it.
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

public final class SingleSelectionListTitledBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final NoLeakRecyclerView rvFilters;

  @NonNull
  public final TextView tvExpand;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vSeparator;

  private SingleSelectionListTitledBinding(@NonNull View rootView,
      @NonNull NoLeakRecyclerView rvFilters, @NonNull TextView tvExpand, @NonNull TextView tvTitle,
      @NonNull View vSeparator) {
    this.rootView = rootView;
    this.rvFilters = rvFilters;
    this.tvExpand = tvExpand;
    this.tvTitle = tvTitle;
    this.vSeparator = vSeparator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleSelectionListTitledBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected with the message "parent" before inflating, even though the parameter is
    // annotated non-null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's content to parent, so bind(parent) searches
    // beneath the parent and keeps it as root.
    inflater.inflate(R.layout.single_selection_list_titled, parent);
    return bind(parent);
  }

  @NonNull
  public static SingleSelectionListTitledBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.rvFilters;
      // The found view is cast to NoLeakRecyclerView on assignment, so a view of another type
      // under this id throws ClassCastException.
      NoLeakRecyclerView rvFilters = ViewBindings.findChildViewById(rootView, id);
      if (rvFilters == null) {
        break missingId;
      }

      id = R.id.tvExpand;
      TextView tvExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvExpand == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vSeparator;
      View vSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator == null) {
        break missingId;
      }

      return new SingleSelectionListTitledBinding(rootView, rvFilters, tvExpand, tvTitle,
          vSeparator);
    }
    // For example, if only vSeparator is absent, id is R.id.vSeparator when the break happens, and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
