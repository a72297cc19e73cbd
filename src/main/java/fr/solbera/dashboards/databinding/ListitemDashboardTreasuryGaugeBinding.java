/*
 * Binds a treasury gauge dashboard item under a ConstraintLayout root: title, subtitle, gauge
 * image, a values container and texts for incoming and outgoing transactions. Both inflate
 * overloads create that layout and pass its root to bind. bind looks up the six children by id and
 * returns an object only if every one is present. A missing child ends the search at once and
 * becomes a NullPointerException naming it, so a layout that drops or renames an id fails on the
 * first bind rather than on a later field access.
 */
package fr.solbera.dashboards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.dashboards.R;

public final class ListitemDashboardTreasuryGaugeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTreasuryGaugeDashboard;

  @NonNull
  public final LinearLayoutCompat llDashboardValues;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTransactionsInValue;

  @NonNull
  public final TextView tvTransactionsOutValue;

  /**
   * Private; bind is the only caller and passes only views it has confirmed non-null.
   */
  private ListitemDashboardTreasuryGaugeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTreasuryGaugeDashboard, @NonNull LinearLayoutCompat llDashboardValues,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle,
      @NonNull TextView tvTransactionsInValue, @NonNull TextView tvTransactionsOutValue) {
    this.rootView = rootView;
    this.ivTreasuryGaugeDashboard = ivTreasuryGaugeDashboard;
    this.llDashboardValues = llDashboardValues;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvTransactionsInValue = tvTransactionsInValue;
    this.tvTransactionsOutValue = tvTransactionsOutValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemDashboardTreasuryGaugeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent: the root is not attached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemDashboardTreasuryGaugeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the item root, while parent still
    // shapes its layout parameters. If attachToParent is true, addView is called on parent, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.listitem_dashboard_treasury_gauge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemDashboardTreasuryGaugeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order matters only for the error: ids are checked from ivTreasuryGaugeDashboard through
    // tvTransactionsOutValue, and the first null one is reported. Example: with
    // tvTransactionsInValue and tvTransactionsOutValue both absent, id holds
    // R.id.tvTransactionsInValue at the break, and the message names that view.
    missingId: {
      id = R.id.ivTreasuryGaugeDashboard;
      ImageView ivTreasuryGaugeDashboard = ViewBindings.findChildViewById(rootView, id);
      if (ivTreasuryGaugeDashboard == null) {
        break missingId;
      }

      id = R.id.llDashboardValues;
      LinearLayoutCompat llDashboardValues = ViewBindings.findChildViewById(rootView, id);
      if (llDashboardValues == null) {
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

      id = R.id.tvTransactionsInValue;
      TextView tvTransactionsInValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionsInValue == null) {
        break missingId;
      }

      id = R.id.tvTransactionsOutValue;
      TextView tvTransactionsOutValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionsOutValue == null) {
        break missingId;
      }

      // Every local is non-null here. The cast throws ClassCastException if bind was given a root
      // that is not a ConstraintLayout.
      return new ListitemDashboardTreasuryGaugeBinding((ConstraintLayout) rootView,
          ivTreasuryGaugeDashboard, llDashboardValues, tvSubtitle, tvTitle, tvTransactionsInValue,
          tvTransactionsOutValue);
    }
    // Resolves the failing id to its package:type/entry resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
