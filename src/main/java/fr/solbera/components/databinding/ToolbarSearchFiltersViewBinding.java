/*
 * Holds typed references to the six views of a search toolbar with a filters button and badge.
 * inflate places the layout's views inside the given parent and binds that same parent, so getRoot
 * returns the caller's container. bind resolves each child id in declaration order. The first one
 * not found stops the scan and its resource name goes into a NullPointerException, so a half-built
 * binding is never returned.
 */
package fr.solbera.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.R;

/**
 * A view binding for the toolbar_search_filters_view layout.
 * @see ToolbarSearchFiltersViewBinding#inflate
 * @see ToolbarSearchFiltersViewBinding#bind
 */
public final class ToolbarSearchFiltersViewBinding implements ViewBinding {
  /**
   * Whatever view bind received; it is exposed only through getRoot.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageButton ibFilters;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivFiltersBadge;

  @NonNull
  public final ImageView ivLeftIcon;

  @NonNull
  public final ConstraintLayout vgSearch;

  /**
   * Private, so instances come only from bind after every child is found non-null.
   */
  private ToolbarSearchFiltersViewBinding(@NonNull View rootView, @NonNull EditText etSearch,
      @NonNull ImageButton ibFilters, @NonNull ImageView ivClear,
      @NonNull ImageView ivFiltersBadge, @NonNull ImageView ivLeftIcon,
      @NonNull ConstraintLayout vgSearch) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ibFilters = ibFilters;
    this.ivClear = ivClear;
    this.ivFiltersBadge = ivFiltersBadge;
    this.ivLeftIcon = ivLeftIcon;
    this.vgSearch = vgSearch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource and use it as a child of
   * parent.
   *
   * @return a new instance of the binding for the inflated layout resource.
   */
  @NonNull
  public static ToolbarSearchFiltersViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check, since the NonNull annotation does not stop a null at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Without a third argument, inflate attaches the layout to parent, which is why bind is called
    // on parent rather than on the returned view.
    inflater.inflate(R.layout.toolbar_search_filters_view, parent);
    return ToolbarSearchFiltersViewBinding.bind(parent);
  }

  @NonNull
  public static ToolbarSearchFiltersViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // A labeled block: each failed lookup breaks out with id pointing at the missing view and
    // skips the constructor; reaching the return means all six were found.
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ibFilters;
      ImageButton ibFilters = ViewBindings.findChildViewById(rootView, id);
      if (ibFilters == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      // Example: if ivFiltersBadge is absent, the etSearch, ibFilters and ivClear lookups have
      // passed and the error names ivFiltersBadge, even if later views are missing too.
      id = R.id.ivFiltersBadge;
      ImageView ivFiltersBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivFiltersBadge == null) {
        break missingId;
      }

      id = R.id.ivLeftIcon;
      ImageView ivLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftIcon == null) {
        break missingId;
      }

      id = R.id.vgSearch;
      ConstraintLayout vgSearch = ViewBindings.findChildViewById(rootView, id);
      if (vgSearch == null) {
        break missingId;
      }

      return new ToolbarSearchFiltersViewBinding(rootView, etSearch, ibFilters,
          ivClear, ivFiltersBadge, ivLeftIcon, vgSearch);
    }
    // getResourceName gives the id's full name rather than its integer, making the exception
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
