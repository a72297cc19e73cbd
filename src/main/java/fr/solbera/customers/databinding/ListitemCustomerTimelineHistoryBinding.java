/*
 * Binds the listitem_customer_timeline_history layout. The inflate methods build the item's view
 * tree, and bind looks up its five required child views, from tvHistory through vgCutLine, in the
 * order listed. When all five are found, they go with the root, cast to ConstraintLayout, to the
 * private constructor. The first one missing ends the search and throws with that view's resource
 * name.
 */
package fr.solbera.customers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.customers.R;

public final class ListitemCustomerTimelineHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final View vCutLineBottom;

  @NonNull
  public final View vCutLineTop;

  @NonNull
  public final View vLineTop;

  @NonNull
  public final LinearLayout vgCutLine;

  private ListitemCustomerTimelineHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvHistory, @NonNull View vCutLineBottom, @NonNull View vCutLineTop,
      @NonNull View vLineTop, @NonNull LinearLayout vgCutLine) {
    this.rootView = rootView;
    this.tvHistory = tvHistory;
    this.vCutLineBottom = vCutLineBottom;
    this.vCutLineTop = vCutLineTop;
    this.vLineTop = vLineTop;
    this.vgCutLine = vgCutLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemCustomerTimelineHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemCustomerTimelineHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can create matching layout params; attaching is done by
    // the explicit addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.listitem_customer_timeline_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemCustomerTimelineHistoryBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      // Searches rootView's children in order; if tvHistory is present but vCutLineBottom is not,
      // id stays R.id.vCutLineBottom and the break skips the remaining three lookups.
      id = R.id.tvHistory;
      TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.vCutLineBottom;
      View vCutLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (vCutLineBottom == null) {
        break missingId;
      }

      id = R.id.vCutLineTop;
      View vCutLineTop = ViewBindings.findChildViewById(rootView, id);
      if (vCutLineTop == null) {
        break missingId;
      }

      id = R.id.vLineTop;
      View vLineTop = ViewBindings.findChildViewById(rootView, id);
      if (vLineTop == null) {
        break missingId;
      }

      id = R.id.vgCutLine;
      LinearLayout vgCutLine = ViewBindings.findChildViewById(rootView, id);
      if (vgCutLine == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ListitemCustomerTimelineHistoryBinding((ConstraintLayout) rootView, tvHistory,
          vCutLineBottom, vCutLineTop, vLineTop, vgCutLine);
    }
    // Converts the failed ID to a name such as package:id/vCutLineTop so the exception message
    // shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
