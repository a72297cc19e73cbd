/*
 * Binds the views of the fragment_dashboard layout to typed fields. inflate builds the view tree
 * and hands it to bind, which looks up each required child by id and builds the binding only when
 * all nine are found. The root must be a LinearLayout, and getRoot returns it. A missing child
 * stops binding with an exception that names its id.
 */
package fr.solbera.dashboards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.dashboards.DashboardLeftShadowView;
import fr.solbera.dashboards.R;

public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BarChart bcDashboard;

  @NonNull
  public final LineChart lcDashboard;

  @NonNull
  public final NoLeakRecyclerView rvDashboardData;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvLegendFirst;

  @NonNull
  public final TextView tvLegendSecond;

  @NonNull
  public final TextView tvLegendThird;

  @NonNull
  public final DashboardLeftShadowView vDashboardLeftShadow;

  @NonNull
  public final LinearLayout vgLegend;

  private FragmentDashboardBinding(@NonNull LinearLayout rootView, @NonNull BarChart bcDashboard,
      @NonNull LineChart lcDashboard, @NonNull NoLeakRecyclerView rvDashboardData,
      @NonNull CenteredToolbar toolbar, @NonNull TextView tvLegendFirst,
      @NonNull TextView tvLegendSecond, @NonNull TextView tvLegendThird,
      @NonNull DashboardLeftShadowView vDashboardLeftShadow, @NonNull LinearLayout vgLegend) {
    this.rootView = rootView;
    this.bcDashboard = bcDashboard;
    this.lcDashboard = lcDashboard;
    this.rvDashboardData = rvDashboardData;
    this.toolbar = toolbar;
    this.tvLegendFirst = tvLegendFirst;
    this.tvLegendSecond = tvLegendSecond;
    this.tvLegendThird = tvLegendThird;
    this.vDashboardLeftShadow = vDashboardLeftShadow;
    this.vgLegend = vgLegend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container layout params are applied to the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params shape the root, and attaching is left to the
    // next step. So attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // id is assigned before every lookup so that, after a break, it still holds the id of the
    // first view that was not found.
    int id;
    // Lookups run in a fixed order and stop at the first miss. Breaking out of the labeled block
    // skips the constructor and reaches the throw below.
    missingId: {
      id = R.id.bcDashboard;
      BarChart bcDashboard = ViewBindings.findChildViewById(rootView, id);
      if (bcDashboard == null) {
        break missingId;
      }

      id = R.id.lcDashboard;
      LineChart lcDashboard = ViewBindings.findChildViewById(rootView, id);
      if (lcDashboard == null) {
        break missingId;
      }

      id = R.id.rvDashboardData;
      NoLeakRecyclerView rvDashboardData = ViewBindings.findChildViewById(rootView, id);
      if (rvDashboardData == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvLegendFirst;
      TextView tvLegendFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvLegendFirst == null) {
        break missingId;
      }

      id = R.id.tvLegendSecond;
      TextView tvLegendSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvLegendSecond == null) {
        break missingId;
      }

      id = R.id.tvLegendThird;
      TextView tvLegendThird = ViewBindings.findChildViewById(rootView, id);
      if (tvLegendThird == null) {
        break missingId;
      }

      id = R.id.vDashboardLeftShadow;
      DashboardLeftShadowView vDashboardLeftShadow = ViewBindings.findChildViewById(rootView, id);
      if (vDashboardLeftShadow == null) {
        break missingId;
      }

      id = R.id.vgLegend;
      LinearLayout vgLegend = ViewBindings.findChildViewById(rootView, id);
      if (vgLegend == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast throws ClassCastException if the root
      // passed in is not a LinearLayout.
      return new FragmentDashboardBinding((LinearLayout) rootView, bcDashboard, lcDashboard,
          rvDashboardData, toolbar, tvLegendFirst, tvLegendSecond, tvLegendThird,
          vDashboardLeftShadow, vgLegend);
    }
    // If all three legend texts are missing, id is R.id.tvLegendFirst, the first of them checked,
    // and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
