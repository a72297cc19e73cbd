package fr.solbera.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.R;

/**
 * A view binding for the toolbar_search_view layout.
 * @see ToolbarSearchViewBinding#inflate
 * @see ToolbarSearchViewBinding#bind
 */
public final class ToolbarSearchViewBinding implements ViewBinding {
  /**
   * After inflate this is the parent passed in, not a view created here.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivLeftIcon;

  @NonNull
  public final ConstraintLayout vgSearch;

  /**
   * Reached only from bind, once all four views were found.
   */
  private ToolbarSearchViewBinding(@NonNull View rootView, @NonNull EditText etSearch,
      @NonNull ImageView ivClear, @NonNull ImageView ivLeftIcon,
      @NonNull ConstraintLayout vgSearch) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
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
  public static ToolbarSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at runtime; this fails with a named message before anything is
    // inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the children directly to parent, which bind then searches; a second inflate into
    // the same parent duplicates every id.
    inflater.inflate(R.layout.toolbar_search_view, parent);
    return ToolbarSearchViewBinding.bind(parent);
  }

  @NonNull
  public static ToolbarSearchViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // Checked in field order; only the first missing view is named. A rootView that is not a
    // ViewGroup fails on etSearch.
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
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

      return new ToolbarSearchViewBinding(rootView, etSearch, ivClear, ivLeftIcon,
          vgSearch);
    }
    // id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
