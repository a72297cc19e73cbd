/*
 * Inflates or binds a ConstraintLayout-rooted list-item layout holding a CheckBox, an ImageView, a
 * Space and three TextViews. Each inflate overload hands its root to bind. bind resolves the six
 * children in order and constructs the holder only if all are present; otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package fr.solbera.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.R;

public final class ListitemMultiSelectionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbFilter;

  @NonNull
  public final ImageView ivValue;

  /**
   * A Space draws nothing, yet bind still requires it, so removing it from the layout makes bind
   * throw.
   */
  @NonNull
  public final Space spStart;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvValue;

  private ListitemMultiSelectionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbFilter, @NonNull ImageView ivValue, @NonNull Space spStart,
      @NonNull TextView tvFilter, @NonNull TextView tvSubtitle, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.cbFilter = cbFilter;
    this.ivValue = ivValue;
    this.spStart = spStart;
    this.tvFilter = tvFilter;
    this.tvSubtitle = tvSubtitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemMultiSelectionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root gets no parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemMultiSelectionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true, the addView below adds the root,
    // so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.listitem_multi_selection_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemMultiSelectionListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Example: if cbFilter, ivValue and spStart resolve but tvFilter does not, id is R.id.tvFilter
    // at the break, and tvSubtitle and tvValue are never searched.
    missingId: {
      id = R.id.cbFilter;
      CheckBox cbFilter = ViewBindings.findChildViewById(rootView, id);
      if (cbFilter == null) {
        break missingId;
      }

      id = R.id.ivValue;
      ImageView ivValue = ViewBindings.findChildViewById(rootView, id);
      if (ivValue == null) {
        break missingId;
      }

      id = R.id.spStart;
      Space spStart = ViewBindings.findChildViewById(rootView, id);
      if (spStart == null) {
        break missingId;
      }

      id = R.id.tvFilter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException
      // here.
      return new ListitemMultiSelectionListBinding((ConstraintLayout) rootView, cbFilter, ivValue,
          spStart, tvFilter, tvSubtitle, tvValue);
    }
    // The message uses the resource name of the failed ID rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
