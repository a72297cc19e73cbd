/*
 * Exposes the views of the transfer scheduling recap layout through typed fields. inflate creates
 * the tree, and bind fetches eight children by id in a fixed order, plus the root under a second
 * field. bind returns a holder once all are found and otherwise throws a NullPointerException
 * naming the first absent id. Because transferScheduleLayout and getRoot() refer to the same
 * ConstraintLayout, changes made through either affect the same view.
 */
package fr.solbera.wallettransfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.wallettransfer.R;

public final class ViewTransferRecapSchedulingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSchedule;

  @NonNull
  public final ImageView ivEndDate;

  @NonNull
  public final ImageView ivFrequency;

  /**
   * Same object as rootView rather than a child found by lookup, so bind gives it no null check.
   */
  @NonNull
  public final ConstraintLayout transferScheduleLayout;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvFrequency;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvSchedule;

  @NonNull
  public final TextView tvScheduleDate;

  /**
   * Private, so only bind creates instances, and only after every child lookup has succeeded.
   */
  private ViewTransferRecapSchedulingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSchedule, @NonNull ImageView ivEndDate,
      @NonNull ImageView ivFrequency, @NonNull ConstraintLayout transferScheduleLayout,
      @NonNull TextView tvEndDate, @NonNull TextView tvFrequency, @NonNull TextView tvLabel,
      @NonNull TextView tvSchedule, @NonNull TextView tvScheduleDate) {
    this.rootView = rootView;
    this.clSchedule = clSchedule;
    this.ivEndDate = ivEndDate;
    this.ivFrequency = ivFrequency;
    this.transferScheduleLayout = transferScheduleLayout;
    this.tvEndDate = tvEndDate;
    this.tvFrequency = tvFrequency;
    this.tvLabel = tvLabel;
    this.tvSchedule = tvSchedule;
    this.tvScheduleDate = tvScheduleDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTransferRecapSchedulingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTransferRecapSchedulingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's ConstraintLayout root is returned and bound even when
    // a parent is given; the parent then only supplies layout params.
    View root = inflater.inflate(R.layout.view_transfer_recap_scheduling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTransferRecapSchedulingBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so a failure can be reported after the labeled block.
    int id;
    missingId: {
      id = R.id.clSchedule;
      ConstraintLayout clSchedule = ViewBindings.findChildViewById(rootView, id);
      if (clSchedule == null) {
        break missingId;
      }

      id = R.id.ivEndDate;
      ImageView ivEndDate = ViewBindings.findChildViewById(rootView, id);
      if (ivEndDate == null) {
        break missingId;
      }

      id = R.id.ivFrequency;
      ImageView ivFrequency = ViewBindings.findChildViewById(rootView, id);
      if (ivFrequency == null) {
        break missingId;
      }

      // The root layout itself is the schedule layout.
      ConstraintLayout transferScheduleLayout = (ConstraintLayout) rootView;

      // Lookups resume after the root assignment. For example, if the first three children are
      // found but tvEndDate is not, id equals R.id.tvEndDate at the break and the later four
      // children are not searched.
      id = R.id.tvEndDate;
      TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tvFrequency;
      TextView tvFrequency = ViewBindings.findChildViewById(rootView, id);
      if (tvFrequency == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvSchedule;
      TextView tvSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvSchedule == null) {
        break missingId;
      }

      id = R.id.tvScheduleDate;
      TextView tvScheduleDate = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleDate == null) {
        break missingId;
      }

      // The first and fifth constructor arguments are the same root view; the cast requires the
      // layout's top element to be a ConstraintLayout.
      return new ViewTransferRecapSchedulingBinding((ConstraintLayout) rootView, clSchedule,
          ivEndDate, ivFrequency, transferScheduleLayout, tvEndDate, tvFrequency, tvLabel,
          tvSchedule, tvScheduleDate);
    }
    // Reached only via break; getResourceName turns the failed id into a readable name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
