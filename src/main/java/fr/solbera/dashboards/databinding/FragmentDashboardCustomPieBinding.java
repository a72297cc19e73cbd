/*
 * Binds the fragment_dashboard_custom_pie layout to typed fields for its compose list view, frame,
 * pie chart, toolbar and two center texts, under a ConstraintLayout root. inflate turns the layout
 * into views and calls bind. bind resolves the six children by id in turn and fails with an
 * exception naming the first one absent.
 */
package fr.solbera.dashboards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.dashboards.R;

public final class FragmentDashboardCustomPieBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView cvDashboardCustomPieDataList;

  @NonNull
  public final FrameLayout flDashboard;

  @NonNull
  public final PieChart pcDashboard;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvDashboardCenterSubtitle;

  @NonNull
  public final TextView tvDashboardCenterTitle;

  private FragmentDashboardCustomPieBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView cvDashboardCustomPieDataList, @NonNull FrameLayout flDashboard,
      @NonNull PieChart pcDashboard, @NonNull CenteredToolbar toolbar,
      @NonNull TextView tvDashboardCenterSubtitle, @NonNull TextView tvDashboardCenterTitle) {
    this.rootView = rootView;
    this.cvDashboardCustomPieDataList = cvDashboardCustomPieDataList;
    this.flDashboard = flDashboard;
    this.pcDashboard = pcDashboard;
    this.toolbar = toolbar;
    this.tvDashboardCenterSubtitle = tvDashboardCenterSubtitle;
    this.tvDashboardCenterTitle = tvDashboardCenterTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardCustomPieBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardCustomPieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here; the root is added to parent below instead, which needs
    // parent to be non-null when the flag is true.
    View root = inflater.inflate(R.layout.fragment_dashboard_custom_pie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardCustomPieBinding bind(@NonNull View rootView) {
    // Holds the id under lookup; a break sends control past the return with that id still set.
    int id;
    missingId: {
      id = R.id.cvDashboardCustomPieDataList;
      ComposeView cvDashboardCustomPieDataList = ViewBindings.findChildViewById(rootView, id);
      if (cvDashboardCustomPieDataList == null) {
        break missingId;
      }

      id = R.id.flDashboard;
      FrameLayout flDashboard = ViewBindings.findChildViewById(rootView, id);
      if (flDashboard == null) {
        break missingId;
      }

      id = R.id.pcDashboard;
      PieChart pcDashboard = ViewBindings.findChildViewById(rootView, id);
      if (pcDashboard == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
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

      // All six children were found at this point; a root of any type other than ConstraintLayout
      // makes this cast throw.
      return new FragmentDashboardCustomPieBinding((ConstraintLayout) rootView,
          cvDashboardCustomPieDataList, flDashboard, pcDashboard, toolbar,
          tvDashboardCenterSubtitle, tvDashboardCenterTitle);
    }
    // With only the toolbar missing, the first three lookups pass, id is R.id.toolbar, and
    // getResourceName turns it into the text appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
