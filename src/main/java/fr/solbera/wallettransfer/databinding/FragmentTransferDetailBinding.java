/*
 * Binds the views of one ConstraintLayout-rooted layout to typed, non-null fields so callers skip
 * repeated ID lookups. A caller either inflates the layout through one of the two inflate methods,
 * both of which end in bind, or passes an already inflated view straight to bind. bind resolves
 * twenty-five child views by ID and throws at the first one it cannot find. Otherwise it hands all
 * of them, with the root, to the private constructor, so an instance exists only once every field
 * is filled. All fields are final and set once, and getRoot returns the same root view that bind
 * received.
 */
package fr.solbera.wallettransfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.core.widget.SolberaTextInput;
import fr.solbera.wallettransfer.R;

/**
 * Instances come only from bind, because the constructor is private; implementing ViewBinding lets
 * generic code reach the root through getRoot.
 */
public final class FragmentTransferDetailBinding implements ViewBinding {
  /**
   * Kept private; callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field refers to the child view whose ID matches its name, as looked up in bind;
   * none can be null once the object exists.
   */
  @NonNull
  public final ConstraintLayout clEndDateLayout;

  @NonNull
  public final ConstraintLayout clTransferScheduleEndDateLayout;

  @NonNull
  public final ConstraintLayout clTransferScheduleStartDateLayout;

  @NonNull
  public final ConstraintLayout clTransferStartDateLayout;

  @NonNull
  public final ConstraintLayout endDateLayout;

  @NonNull
  public final ConstraintLayout frequencyLayout;

  @NonNull
  public final ImageView ivEndDate;

  @NonNull
  public final ImageView ivStartDate;

  @NonNull
  public final RadioButton rbTransferEnd;

  @NonNull
  public final RadioButton rbTransferEndDate;

  @NonNull
  public final RadioButton rbTransferScheduleMonth;

  @NonNull
  public final RadioButton rbTransferScheduleOnce;

  @NonNull
  public final RadioButton rbTransferScheduleStartDate;

  @NonNull
  public final RadioButton rbTransferScheduleWeek;

  @NonNull
  public final RadioButton rbTransferStartDateToday;

  @NonNull
  public final RadioGroup rgTransferScheduleFrequency;

  /**
   * Declared with the core module's own widget classes here and for ttiLabel, so the layout must
   * use those classes under these IDs, or the assignment in bind fails.
   */
  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final SolberaTextInput ttiLabel;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvEndDateTitle;

  @NonNull
  public final TextView tvFrequencyTitle;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvStartDateTitle;

  @NonNull
  public final TextView tvTransferScheduleEndDateTitle;

  @NonNull
  public final TextView tvTransferScheduleStartDateTitle;

  /**
   * Stores views that bind has already resolved and runs no checks of its own; the non-null
   * annotations describe what bind guarantees, not anything enforced here.
   */
  private FragmentTransferDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEndDateLayout,
      @NonNull ConstraintLayout clTransferScheduleEndDateLayout,
      @NonNull ConstraintLayout clTransferScheduleStartDateLayout,
      @NonNull ConstraintLayout clTransferStartDateLayout,
      @NonNull ConstraintLayout endDateLayout, @NonNull ConstraintLayout frequencyLayout,
      @NonNull ImageView ivEndDate, @NonNull ImageView ivStartDate,
      @NonNull RadioButton rbTransferEnd, @NonNull RadioButton rbTransferEndDate,
      @NonNull RadioButton rbTransferScheduleMonth, @NonNull RadioButton rbTransferScheduleOnce,
      @NonNull RadioButton rbTransferScheduleStartDate,
      @NonNull RadioButton rbTransferScheduleWeek, @NonNull RadioButton rbTransferStartDateToday,
      @NonNull RadioGroup rgTransferScheduleFrequency, @NonNull CenteredToolbar toolbar,
      @NonNull SolberaTextInput ttiLabel, @NonNull TextView tvEndDate,
      @NonNull TextView tvEndDateTitle, @NonNull TextView tvFrequencyTitle,
      @NonNull TextView tvStartDate, @NonNull TextView tvStartDateTitle,
      @NonNull TextView tvTransferScheduleEndDateTitle,
      @NonNull TextView tvTransferScheduleStartDateTitle) {
    this.rootView = rootView;
    this.clEndDateLayout = clEndDateLayout;
    this.clTransferScheduleEndDateLayout = clTransferScheduleEndDateLayout;
    this.clTransferScheduleStartDateLayout = clTransferScheduleStartDateLayout;
    this.clTransferStartDateLayout = clTransferStartDateLayout;
    this.endDateLayout = endDateLayout;
    this.frequencyLayout = frequencyLayout;
    this.ivEndDate = ivEndDate;
    this.ivStartDate = ivStartDate;
    this.rbTransferEnd = rbTransferEnd;
    this.rbTransferEndDate = rbTransferEndDate;
    this.rbTransferScheduleMonth = rbTransferScheduleMonth;
    this.rbTransferScheduleOnce = rbTransferScheduleOnce;
    this.rbTransferScheduleStartDate = rbTransferScheduleStartDate;
    this.rbTransferScheduleWeek = rbTransferScheduleWeek;
    this.rbTransferStartDateToday = rbTransferStartDateToday;
    this.rgTransferScheduleFrequency = rgTransferScheduleFrequency;
    this.toolbar = toolbar;
    this.ttiLabel = ttiLabel;
    this.tvEndDate = tvEndDate;
    this.tvEndDateTitle = tvEndDateTitle;
    this.tvFrequencyTitle = tvFrequencyTitle;
    this.tvStartDate = tvStartDate;
    this.tvStartDateTitle = tvStartDateTitle;
    this.tvTransferScheduleEndDateTitle = tvTransferScheduleEndDateTitle;
    this.tvTransferScheduleStartDateTitle = tvTransferScheduleStartDateTitle;
  }

  /**
   * Narrows the return type to ConstraintLayout through a covariant override, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot build layout params for the root, so the layout_
   * attributes on the root element are not applied until the view is added to a container.
   */
  @NonNull
  public static FragmentTransferDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because addView is then
   * called on it directly.
   */
  @NonNull
  public static FragmentTransferDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to parent without
    // attaching. Attaching by hand below keeps the returned view as the layout root: inflating
    // with true would return parent instead.
    View root = inflater.inflate(R.layout.fragment_transfer_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs in both cases, so a layout that lacks a required ID throws here even after root
    // has been added to parent, and root stays attached.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a ConstraintLayout. Any other class fails the cast in the final
   * return with ClassCastException, but only after all twenty-five lookups succeed.
   */
  @NonNull
  public static FragmentTransferDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // The labeled block gives every failed lookup a single exit. A break skips the return and
    // falls through to the throw, while success returns from inside. Because id is reassigned just
    // before each lookup, it holds the ID that failed when the block is left.
    missingId: {
      id = R.id.clEndDateLayout;
      // The generic result is assigned to a ConstraintLayout variable, so a view found under this
      // ID but of another class throws ClassCastException here rather than reaching the null
      // check.
      ConstraintLayout clEndDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (clEndDateLayout == null) {
        break missingId;
      }

      id = R.id.clTransferScheduleEndDateLayout;
      ConstraintLayout clTransferScheduleEndDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (clTransferScheduleEndDateLayout == null) {
        break missingId;
      }

      id = R.id.clTransferScheduleStartDateLayout;
      ConstraintLayout clTransferScheduleStartDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (clTransferScheduleStartDateLayout == null) {
        break missingId;
      }

      id = R.id.clTransferStartDateLayout;
      ConstraintLayout clTransferStartDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (clTransferStartDateLayout == null) {
        break missingId;
      }

      id = R.id.endDateLayout;
      ConstraintLayout endDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (endDateLayout == null) {
        break missingId;
      }

      id = R.id.frequencyLayout;
      ConstraintLayout frequencyLayout = ViewBindings.findChildViewById(rootView, id);
      if (frequencyLayout == null) {
        break missingId;
      }

      // The order of lookups decides which ID is reported when several are missing. For example,
      // if both ivEndDate and toolbar are absent, the break fires at ivEndDate and toolbar is
      // never checked.
      id = R.id.ivEndDate;
      ImageView ivEndDate = ViewBindings.findChildViewById(rootView, id);
      if (ivEndDate == null) {
        break missingId;
      }

      id = R.id.ivStartDate;
      ImageView ivStartDate = ViewBindings.findChildViewById(rootView, id);
      if (ivStartDate == null) {
        break missingId;
      }

      id = R.id.rbTransferEnd;
      RadioButton rbTransferEnd = ViewBindings.findChildViewById(rootView, id);
      if (rbTransferEnd == null) {
        break missingId;
      }

      id = R.id.rbTransferEndDate;
      RadioButton rbTransferEndDate = ViewBindings.findChildViewById(rootView, id);
      if (rbTransferEndDate == null) {
        break missingId;
      }

      id = R.id.rbTransferScheduleMonth;
      RadioButton rbTransferScheduleMonth = ViewBindings.findChildViewById(rootView, id);
      if (rbTransferScheduleMonth == null) {
        break missingId;
      }

      id = R.id.rbTransferScheduleOnce;
      RadioButton rbTransferScheduleOnce = ViewBindings.findChildViewById(rootView, id);
      if (rbTransferScheduleOnce == null) {
        break missingId;
      }

      id = R.id.rbTransferScheduleStartDate;
      RadioButton rbTransferScheduleStartDate = ViewBindings.findChildViewById(rootView, id);
      if (rbTransferScheduleStartDate == null) {
        break missingId;
      }

      id = R.id.rbTransferScheduleWeek;
      RadioButton rbTransferScheduleWeek = ViewBindings.findChildViewById(rootView, id);
      if (rbTransferScheduleWeek == null) {
        break missingId;
      }

      id = R.id.rbTransferStartDateToday;
      RadioButton rbTransferStartDateToday = ViewBindings.findChildViewById(rootView, id);
      if (rbTransferStartDateToday == null) {
        break missingId;
      }

      // The group is looked up on its own, separately from the radio buttons, so each radio button
      // needs its own ID in the layout.
      id = R.id.rgTransferScheduleFrequency;
      RadioGroup rgTransferScheduleFrequency = ViewBindings.findChildViewById(rootView, id);
      if (rgTransferScheduleFrequency == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ttiLabel;
      SolberaTextInput ttiLabel = ViewBindings.findChildViewById(rootView, id);
      if (ttiLabel == null) {
        break missingId;
      }

      id = R.id.tvEndDate;
      TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tvEndDateTitle;
      TextView tvEndDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDateTitle == null) {
        break missingId;
      }

      id = R.id.tvFrequencyTitle;
      TextView tvFrequencyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFrequencyTitle == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tvStartDateTitle;
      TextView tvStartDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDateTitle == null) {
        break missingId;
      }

      id = R.id.tvTransferScheduleEndDateTitle;
      TextView tvTransferScheduleEndDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferScheduleEndDateTitle == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all twenty-five views were found.
      id = R.id.tvTransferScheduleStartDateTitle;
      TextView tvTransferScheduleStartDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferScheduleStartDateTitle == null) {
        break missingId;
      }

      // The cast applies to rootView itself, whose type none of the lookups above checked.
      return new FragmentTransferDetailBinding((ConstraintLayout) rootView, clEndDateLayout,
          clTransferScheduleEndDateLayout, clTransferScheduleStartDateLayout,
          clTransferStartDateLayout, endDateLayout, frequencyLayout, ivEndDate, ivStartDate,
          rbTransferEnd, rbTransferEndDate, rbTransferScheduleMonth, rbTransferScheduleOnce,
          rbTransferScheduleStartDate, rbTransferScheduleWeek, rbTransferStartDateToday,
          rgTransferScheduleFrequency, toolbar, ttiLabel, tvEndDate, tvEndDateTitle,
          tvFrequencyTitle, tvStartDate, tvStartDateTitle, tvTransferScheduleEndDateTitle,
          tvTransferScheduleStartDateTitle);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // names the view by its layout ID, for example ending in id/ivEndDate.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind, and both inflate methods, never hand back a
    // partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
