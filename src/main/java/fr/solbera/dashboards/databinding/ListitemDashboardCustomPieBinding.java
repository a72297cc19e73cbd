/*
 * Ties the views of one pie-chart dashboard list item to typed fields. Either inflate overload
 * builds the layout and hands its root to bind. bind looks up eight child views by id in a fixed
 * order and builds the object only when every one is found; otherwise it throws an exception that
 * names the first absent id. Callers then read the public fields and getRoot, all of which are
 * final and fixed for the object's lifetime.
 */
package fr.solbera.dashboards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;

import fr.solbera.dashboards.R;

public final class ListitemDashboardCustomPieBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivOpenDashboard;

  @NonNull
  public final LinearLayoutCompat llDashboardLegend;

  @NonNull
  public final PieChart pcDashboard;

  @NonNull
  public final TextView tvDashboardCenterSubtitle;

  @NonNull
  public final TextView tvDashboardCenterTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout vgDashboard;

  /**
   * Private, so bind is the only way to get an instance, and by then every argument has been
   * checked to be non-null.
   */
  private ListitemDashboardCustomPieBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivOpenDashboard, @NonNull LinearLayoutCompat llDashboardLegend,
      @NonNull PieChart pcDashboard, @NonNull TextView tvDashboardCenterSubtitle,
      @NonNull TextView tvDashboardCenterTitle, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle, @NonNull FrameLayout vgDashboard) {
    this.rootView = rootView;
    this.ivOpenDashboard = ivOpenDashboard;
    this.llDashboardLegend = llDashboardLegend;
    this.pcDashboard = pcDashboard;
    this.tvDashboardCenterSubtitle = tvDashboardCenterSubtitle;
    this.tvDashboardCenterTitle = tvDashboardCenterTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.vgDashboard = vgDashboard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemDashboardCustomPieBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is not attached and gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemDashboardCustomPieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the item's own root rather than the
    // parent. The parent is still used to build the root's layout parameters. Attaching is done by
    // hand below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.listitem_dashboard_custom_pie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemDashboardCustomPieBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, so the id at the break is the one that failed.
    // Example: if ivOpenDashboard and llDashboardLegend are found but pcDashboard is not, id holds
    // R.id.pcDashboard, the five later lookups are skipped and the exception names pcDashboard.
    missingId: {
      id = R.id.ivOpenDashboard;
      ImageView ivOpenDashboard = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenDashboard == null) {
        break missingId;
      }

      id = R.id.llDashboardLegend;
      LinearLayoutCompat llDashboardLegend = ViewBindings.findChildViewById(rootView, id);
      if (llDashboardLegend == null) {
        break missingId;
      }

      id = R.id.pcDashboard;
      PieChart pcDashboard = ViewBindings.findChildViewById(rootView, id);
      if (pcDashboard == null) {
        break missingId;
      }

      id = R.id.tvDashboardCenterSubtitle;
      TextView tvDashboardCenterSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDashboardCenterSubtitle == null) {
        break missingId;
      }

      id = R.id.tvDashboardCenterTitle;
      TextView tvDashboardCenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDashboardCenterTitle == null) {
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

      id = R.id.vgDashboard;
      FrameLayout vgDashboard = ViewBindings.findChildViewById(rootView, id);
      if (vgDashboard == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast throws ClassCastException if the
      // view given to bind is not a ConstraintLayout.
      return new ListitemDashboardCustomPieBinding((ConstraintLayout) rootView, ivOpenDashboard,
          llDashboardLegend, pcDashboard, tvDashboardCenterSubtitle, tvDashboardCenterTitle,
          tvSubtitle, tvTitle, vgDashboard);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows a readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
