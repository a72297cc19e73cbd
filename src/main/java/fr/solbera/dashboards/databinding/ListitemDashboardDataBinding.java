/*
 * Binds the four text views of one dashboard data row to typed fields, under a LinearLayout root.
 * inflate creates the layout and passes its root to bind. bind looks up tvAmountFirst,
 * tvAmountSecond, tvAmountThird and tvDate in that order and throws if one is absent, so an object
 * exists only when all four were found.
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

import fr.solbera.dashboards.R;

public final class ListitemDashboardDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAmountFirst;

  @NonNull
  public final TextView tvAmountSecond;

  @NonNull
  public final TextView tvAmountThird;

  @NonNull
  public final TextView tvDate;

  /**
   * Called only from bind, so each argument is non-null.
   */
  private ListitemDashboardDataBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAmountFirst, @NonNull TextView tvAmountSecond,
      @NonNull TextView tvAmountThird, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.tvAmountFirst = tvAmountFirst;
    this.tvAmountSecond = tvAmountSecond;
    this.tvAmountThird = tvAmountThird;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemDashboardDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemDashboardDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the row root itself; parent only supplies
    // layout parameters. addView below does the attaching and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.listitem_dashboard_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemDashboardDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if the first three views are found but tvDate is not, id still holds R.id.tvDate
    // when the break runs, so the exception names tvDate.
    missingId: {
      id = R.id.tvAmountFirst;
      TextView tvAmountFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountFirst == null) {
        break missingId;
      }

      id = R.id.tvAmountSecond;
      TextView tvAmountSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountSecond == null) {
        break missingId;
      }

      id = R.id.tvAmountThird;
      TextView tvAmountThird = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountThird == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other view type fails here with
      // ClassCastException even after all lookups succeed.
      return new ListitemDashboardDataBinding((LinearLayout) rootView, tvAmountFirst,
          tvAmountSecond, tvAmountThird, tvDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
