/*
 * Binds a dashboard list item under a ConstraintLayout root: title, subtitle, an open icon, a
 * RecyclerView and an empty-state text. Both inflate overloads produce the root and hand it to
 * bind. bind finds the five children by id in a fixed order. It either returns a fully populated
 * object or throws an exception naming the first id that was not found.
 */
package fr.solbera.dashboards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.dashboards.R;

public final class ListitemDashboardListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivOpenDashboard;

  @NonNull
  public final RecyclerView rvDashboard;

  @NonNull
  public final TextView tvEmptyState;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; instances come only from bind, after every view has been found.
   */
  private ListitemDashboardListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivOpenDashboard, @NonNull RecyclerView rvDashboard,
      @NonNull TextView tvEmptyState, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivOpenDashboard = ivOpenDashboard;
    this.rvDashboard = rvDashboard;
    this.tvEmptyState = tvEmptyState;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemDashboardListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemDashboardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the item root as the returned view. Attaching
    // happens only through addView below, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.listitem_dashboard_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemDashboardListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order ivOpenDashboard, rvDashboard, tvEmptyState, tvSubtitle, tvTitle.
    // For example, a layout lacking both rvDashboard and tvTitle reports only rvDashboard, because
    // the break happens before tvTitle is searched.
    missingId: {
      id = R.id.ivOpenDashboard;
      ImageView ivOpenDashboard = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenDashboard == null) {
        break missingId;
      }

      id = R.id.rvDashboard;
      RecyclerView rvDashboard = ViewBindings.findChildViewById(rootView, id);
      if (rvDashboard == null) {
        break missingId;
      }

      id = R.id.tvEmptyState;
      TextView tvEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyState == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only with all five views non-null. The cast fails with ClassCastException if the
      // view given to bind is not a ConstraintLayout.
      return new ListitemDashboardListBinding((ConstraintLayout) rootView, ivOpenDashboard,
          rvDashboard, tvEmptyState, tvSubtitle, tvTitle);
    }
    // Converts the id recorded before the break into its resource name for the message. The
    // NullPointerException that follows means no half-filled binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
