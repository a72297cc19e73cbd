/*
 * Gives typed access to the thirteen child views of the listitem_multi_selection_list_bank_account
 * layout: a CheckBox, an ImageView, two LinearLayouts, a Space and eight TextViews. Either inflate
 * overload builds the view tree and passes its root to bind. bind resolves each id in turn and
 * then either constructs the binding with all thirteen views or throws, naming the first id it
 * could not find. Fields are public and final, so callers read views directly but cannot replace
 * them.
 */
package fr.solbera.transactions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.transactions.R;

public final class ListitemMultiSelectionListBankAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbFilter;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llSubtitleAmounts;

  @NonNull
  public final LinearLayout llTitles;

  /**
   * spStart is required like every other field, so a layout without it makes bind throw.
   */
  @NonNull
  public final Space spStart;

  @NonNull
  public final TextView tvBankAccountIndex;

  @NonNull
  public final TextView tvExecutedAmount;

  @NonNull
  public final TextView tvExecutedAmountLabel;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvInProgressAmount;

  @NonNull
  public final TextView tvInProgressAmountLabel;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvValue;

  /**
   * Inflates without a parent or attachment, so the root gets no layout params from a container
   * until it is given some or added somewhere.
   */
  @NonNull
  public static ListitemMultiSelectionListBankAccountBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only for layout params and is told not to attach, so it returns the
   * new root that bind needs. addView then attaches it when attachToParent is true, which requires
   * a non-null parent.
   */
  @NonNull
  public static ListitemMultiSelectionListBankAccountBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    final View root = inflater.inflate(R.layout.listitem_multi_selection_list_bank_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Parameters arrive in the same order bind passes them. Eight share the type TextView, so
   * reordering them here or in bind still compiles but binds fields to the wrong views.
   */
  private ListitemMultiSelectionListBankAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbFilter, @NonNull ImageView ivLogo,
      @NonNull LinearLayout llSubtitleAmounts, @NonNull LinearLayout llTitles,
      @NonNull Space spStart, @NonNull TextView tvBankAccountIndex,
      @NonNull TextView tvExecutedAmount, @NonNull TextView tvExecutedAmountLabel,
      @NonNull TextView tvFilter, @NonNull TextView tvInProgressAmount,
      @NonNull TextView tvInProgressAmountLabel, @NonNull TextView tvSubtitle,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.cbFilter = cbFilter;
    this.ivLogo = ivLogo;
    this.llSubtitleAmounts = llSubtitleAmounts;
    this.llTitles = llTitles;
    this.spStart = spStart;
    this.tvBankAccountIndex = tvBankAccountIndex;
    this.tvExecutedAmount = tvExecutedAmount;
    this.tvExecutedAmountLabel = tvExecutedAmountLabel;
    this.tvFilter = tvFilter;
    this.tvInProgressAmount = tvInProgressAmount;
    this.tvInProgressAmountLabel = tvInProgressAmountLabel;
    this.tvSubtitle = tvSubtitle;
    this.tvValue = tvValue;
  }

  @NonNull
  public static ListitemMultiSelectionListBankAccountBinding bind(@NonNull View rootView) {
    int id;
    // Thirteen lookups run in field order, and each assigns id first, so whichever lookup returns
    // null leaves its own id behind for the error message.
    missingId: {
      id = R.id.cbFilter;
      CheckBox cbFilter = ViewBindings.findChildViewById(rootView, id);
      if (cbFilter == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.llSubtitleAmounts;
      LinearLayout llSubtitleAmounts = ViewBindings.findChildViewById(rootView, id);
      if (llSubtitleAmounts == null) {
        break missingId;
      }

      id = R.id.llTitles;
      LinearLayout llTitles = ViewBindings.findChildViewById(rootView, id);
      if (llTitles == null) {
        break missingId;
      }

      id = R.id.spStart;
      Space spStart = ViewBindings.findChildViewById(rootView, id);
      if (spStart == null) {
        break missingId;
      }

      id = R.id.tvBankAccountIndex;
      TextView tvBankAccountIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvBankAccountIndex == null) {
        break missingId;
      }

      id = R.id.tvExecutedAmount;
      TextView tvExecutedAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvExecutedAmount == null) {
        break missingId;
      }

      id = R.id.tvExecutedAmountLabel;
      TextView tvExecutedAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvExecutedAmountLabel == null) {
        break missingId;
      }

      id = R.id.tvFilter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tvInProgressAmount;
      TextView tvInProgressAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvInProgressAmount == null) {
        break missingId;
      }

      id = R.id.tvInProgressAmountLabel;
      TextView tvInProgressAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvInProgressAmountLabel == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // All thirteen views were found; the cast to ConstraintLayout throws ClassCastException if
      // the layout root is another kind of view.
      return new ListitemMultiSelectionListBankAccountBinding((ConstraintLayout) rootView, cbFilter,
          ivLogo, llSubtitleAmounts, llTitles, spStart, tvBankAccountIndex, tvExecutedAmount,
          tvExecutedAmountLabel, tvFilter, tvInProgressAmount, tvInProgressAmountLabel, tvSubtitle,
          tvValue);
    }
    // Example: if only tvFilter is missing, the first eight lookups succeed, the ninth breaks out
    // with id equal to R.id.tvFilter, and the exception message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
