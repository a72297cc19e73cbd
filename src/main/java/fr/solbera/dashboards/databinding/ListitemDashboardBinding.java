/*
 * Binds a single dashboard list item layout into typed final references. The layout holds a bar
 * chart and a line chart from the MPAndroidChart library, along with title, legend, footer and
 * toggle views. The inflate methods create the layout and hand its root to bind, and bind can also
 * wrap a view that was inflated elsewhere. bind resolves all eighteen required child ids one after
 * another and calls the private constructor only after every lookup succeeds, so no field of a
 * built binding is null. If a view is absent, the first missing id in lookup order is turned into
 * its resource name and thrown in a NullPointerException.
 */
package fr.solbera.dashboards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

import fr.solbera.dashboards.DashboardLeftShadowView;
import fr.solbera.dashboards.R;

public final class ListitemDashboardBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to ConstraintLayout, so binding a view whose root
   * is another type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This bar chart and lcDashboard, the line chart, are both required; a layout missing either one
   * cannot be bound.
   */
  @NonNull
  public final BarChart bcDashboard;

  @NonNull
  public final Button btnShowDashboardFirst;

  @NonNull
  public final Button btnShowDashboardSecond;

  @NonNull
  public final ImageView ivOpenDashboard;

  @NonNull
  public final LineChart lcDashboard;

  @NonNull
  public final SwitchCompat swShowDashboardCumulated;

  @NonNull
  public final TextView tvFooter;

  @NonNull
  public final TextView tvLegendFirst;

  @NonNull
  public final TextView tvLegendSecond;

  @NonNull
  public final TextView tvLegendThird;

  @NonNull
  public final TextView tvSubfooter;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final DashboardLeftShadowView vDashboardLeftShadow;

  @NonNull
  public final FrameLayout vgDashboard;

  @NonNull
  public final LinearLayout vgFooter;

  @NonNull
  public final LinearLayout vgLegend;

  @NonNull
  public final LinearLayout vgShowDashboardCumulated;

  @NonNull
  public final LinearLayout vgShowOtherDashboard;

  private ListitemDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull BarChart bcDashboard, @NonNull Button btnShowDashboardFirst,
      @NonNull Button btnShowDashboardSecond, @NonNull ImageView ivOpenDashboard,
      @NonNull LineChart lcDashboard, @NonNull SwitchCompat swShowDashboardCumulated,
      @NonNull TextView tvFooter, @NonNull TextView tvLegendFirst, @NonNull TextView tvLegendSecond,
      @NonNull TextView tvLegendThird, @NonNull TextView tvSubfooter, @NonNull TextView tvTitle,
      @NonNull DashboardLeftShadowView vDashboardLeftShadow, @NonNull FrameLayout vgDashboard,
      @NonNull LinearLayout vgFooter, @NonNull LinearLayout vgLegend,
      @NonNull LinearLayout vgShowDashboardCumulated, @NonNull LinearLayout vgShowOtherDashboard) {
    this.rootView = rootView;
    this.bcDashboard = bcDashboard;
    this.btnShowDashboardFirst = btnShowDashboardFirst;
    this.btnShowDashboardSecond = btnShowDashboardSecond;
    this.ivOpenDashboard = ivOpenDashboard;
    this.lcDashboard = lcDashboard;
    this.swShowDashboardCumulated = swShowDashboardCumulated;
    this.tvFooter = tvFooter;
    this.tvLegendFirst = tvLegendFirst;
    this.tvLegendSecond = tvLegendSecond;
    this.tvLegendThird = tvLegendThird;
    this.tvSubfooter = tvSubfooter;
    this.tvTitle = tvTitle;
    this.vDashboardLeftShadow = vDashboardLeftShadow;
    this.vgDashboard = vgDashboard;
    this.vgFooter = vgFooter;
    this.vgLegend = vgLegend;
    this.vgShowDashboardCumulated = vgShowDashboardCumulated;
    this.vgShowOtherDashboard = vgShowOtherDashboard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout parameters in the item's XML root are not resolved
    // against any container; the caller attaches the view later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but never attached here. This lets the inflater build the root's layout
    // parameters from that parent while still returning the item root itself, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.listitem_dashboard, parent, false);
    // When attachToParent is true, the parent must be non-null, or addView throws before any view
    // is bound.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemDashboardBinding bind(@NonNull View rootView) {
    // Assigned right before each lookup, so on failure it still holds the id of the view that was
    // not found.
    int id;
    // A break from any lookup exits this labeled block, skips the return and reaches the exception
    // below; only a pass with no missing view builds the binding.
    missingId: {
      id = R.id.bcDashboard;
      // findChildViewById searches below rootView and returns null when the id is absent. Its
      // result is cast to the declared type on assignment, so a view of another class under this
      // id raises a ClassCastException rather than the missing-view error.
      BarChart bcDashboard = ViewBindings.findChildViewById(rootView, id);
      if (bcDashboard == null) {
        break missingId;
      }

      id = R.id.btnShowDashboardFirst;
      Button btnShowDashboardFirst = ViewBindings.findChildViewById(rootView, id);
      if (btnShowDashboardFirst == null) {
        break missingId;
      }

      id = R.id.btnShowDashboardSecond;
      Button btnShowDashboardSecond = ViewBindings.findChildViewById(rootView, id);
      if (btnShowDashboardSecond == null) {
        break missingId;
      }

      id = R.id.ivOpenDashboard;
      ImageView ivOpenDashboard = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenDashboard == null) {
        break missingId;
      }

      id = R.id.lcDashboard;
      LineChart lcDashboard = ViewBindings.findChildViewById(rootView, id);
      if (lcDashboard == null) {
        break missingId;
      }

      id = R.id.swShowDashboardCumulated;
      SwitchCompat swShowDashboardCumulated = ViewBindings.findChildViewById(rootView, id);
      if (swShowDashboardCumulated == null) {
        break missingId;
      }

      id = R.id.tvFooter;
      TextView tvFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvFooter == null) {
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

      id = R.id.tvSubfooter;
      TextView tvSubfooter = ViewBindings.findChildViewById(rootView, id);
      if (tvSubfooter == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vDashboardLeftShadow;
      // The custom DashboardLeftShadowView is looked up like the platform views, so its absence is
      // reported through the same missing-id exception.
      DashboardLeftShadowView vDashboardLeftShadow = ViewBindings.findChildViewById(rootView, id);
      if (vDashboardLeftShadow == null) {
        break missingId;
      }

      id = R.id.vgDashboard;
      FrameLayout vgDashboard = ViewBindings.findChildViewById(rootView, id);
      if (vgDashboard == null) {
        break missingId;
      }

      id = R.id.vgFooter;
      LinearLayout vgFooter = ViewBindings.findChildViewById(rootView, id);
      if (vgFooter == null) {
        break missingId;
      }

      id = R.id.vgLegend;
      LinearLayout vgLegend = ViewBindings.findChildViewById(rootView, id);
      if (vgLegend == null) {
        break missingId;
      }

      id = R.id.vgShowDashboardCumulated;
      LinearLayout vgShowDashboardCumulated = ViewBindings.findChildViewById(rootView, id);
      if (vgShowDashboardCumulated == null) {
        break missingId;
      }

      id = R.id.vgShowOtherDashboard;
      LinearLayout vgShowOtherDashboard = ViewBindings.findChildViewById(rootView, id);
      if (vgShowOtherDashboard == null) {
        break missingId;
      }

      return new ListitemDashboardBinding((ConstraintLayout) rootView, bcDashboard,
          btnShowDashboardFirst, btnShowDashboardSecond, ivOpenDashboard, lcDashboard,
          swShowDashboardCumulated, tvFooter, tvLegendFirst, tvLegendSecond, tvLegendThird,
          tvSubfooter, tvTitle, vDashboardLeftShadow, vgDashboard, vgFooter, vgLegend,
          vgShowDashboardCumulated, vgShowOtherDashboard);
    }
    // Converts the numeric id to its full resource name. If swShowDashboardCumulated were the
    // first view missing, for example, the message would read "Missing required view with ID:
    // <package>:id/swShowDashboardCumulated".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
