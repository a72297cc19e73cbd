/*
 * Inflates or binds a LinearLayout-rooted layout holding a RadioButton and a TextView. The inflate
 * overloads produce a root and pass it to bind, which resolves rbFilter and then tvFilter. bind
 * constructs the holder only when both exist; otherwise it throws a NullPointerException with the
 * first missing child's resource name.
 */
package fr.solbera.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.R;

public final class ListitemSingleSelectionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rbFilter;

  @NonNull
  public final TextView tvFilter;

  private ListitemSingleSelectionListBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton rbFilter, @NonNull TextView tvFilter) {
    this.rootView = rootView;
    this.rbFilter = rbFilter;
    this.tvFilter = tvFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSingleSelectionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSingleSelectionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the addView below attaches the root; attachToParent true with a null parent throws
    // there.
    View root = inflater.inflate(R.layout.listitem_single_selection_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSingleSelectionListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Example: if rbFilter is absent, the first check breaks with id set to R.id.rbFilter, so the
    // message names rbFilter and tvFilter is not searched.
    missingId: {
      id = R.id.rbFilter;
      RadioButton rbFilter = ViewBindings.findChildViewById(rootView, id);
      if (rbFilter == null) {
        break missingId;
      }

      id = R.id.tvFilter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ListitemSingleSelectionListBinding((LinearLayout) rootView, rbFilter, tvFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
