/*
 * Binds the views of the listitem_customer_timeline_document layout to typed fields, so callers
 * can reach them without doing their own lookups. Either inflate method builds the item's view
 * tree and passes its root to bind. bind searches for nineteen required child views by ID in a
 * fixed order and, when all are present, hands them with the root to the private constructor. The
 * first view that is absent stops the search and raises an exception naming its resource, so every
 * instance holds all nineteen views.
 */
package fr.solbera.customers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.customers.R;

public final class ListitemCustomerTimelineDocumentBinding implements ViewBinding {
  /**
   * Root of the item, kept private and exposed through getRoot; it is typed as ConstraintLayout
   * because bind casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field below is final and assigned once by the constructor. bind calls the
   * constructor only after checking that every view is non-null, which is what the NonNull
   * annotations rely on.
   */
  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final ImageButton ibIllu;

  @NonNull
  public final ImageView ivIsMatchedEnd;

  @NonNull
  public final ImageView ivIsMatchedStart;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvBalanceAmount;

  @NonNull
  public final TextView tvBalanceDate;

  @NonNull
  public final TextView tvCredits;

  @NonNull
  public final TextView tvDebits;

  @NonNull
  public final TextView tvStatusEnd;

  @NonNull
  public final TextView tvStatusStart;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vCardLayoutConstraintEnd;

  @NonNull
  public final View vCardLayoutConstraintStart;

  @NonNull
  public final View vLineBalance;

  @NonNull
  public final View vLineMiddle;

  @NonNull
  public final View vLineTop;

  @NonNull
  public final LinearLayout vgBalance;

  private ListitemCustomerTimelineDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout cardLayout, @NonNull ImageButton ibIllu,
      @NonNull ImageView ivIsMatchedEnd, @NonNull ImageView ivIsMatchedStart,
      @NonNull TextView tvAmount, @NonNull TextView tvBalanceAmount, @NonNull TextView tvBalanceDate,
      @NonNull TextView tvCredits, @NonNull TextView tvDebits, @NonNull TextView tvStatusEnd,
      @NonNull TextView tvStatusStart, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle,
      @NonNull View vCardLayoutConstraintEnd, @NonNull View vCardLayoutConstraintStart,
      @NonNull View vLineBalance, @NonNull View vLineMiddle, @NonNull View vLineTop,
      @NonNull LinearLayout vgBalance) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.ibIllu = ibIllu;
    this.ivIsMatchedEnd = ivIsMatchedEnd;
    this.ivIsMatchedStart = ivIsMatchedStart;
    this.tvAmount = tvAmount;
    this.tvBalanceAmount = tvBalanceAmount;
    this.tvBalanceDate = tvBalanceDate;
    this.tvCredits = tvCredits;
    this.tvDebits = tvDebits;
    this.tvStatusEnd = tvStatusEnd;
    this.tvStatusStart = tvStatusStart;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.vCardLayoutConstraintEnd = vCardLayoutConstraintEnd;
    this.vCardLayoutConstraintStart = vCardLayoutConstraintStart;
    this.vLineBalance = vLineBalance;
    this.vLineMiddle = vLineMiddle;
    this.vLineTop = vLineTop;
    this.vgBalance = vgBalance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemCustomerTimelineDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root's own layout parameters are not resolved against
    // any container, and the caller must attach the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemCustomerTimelineDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout params
    // suited to parent from the XML, but leaves adding the view to the step below. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.listitem_customer_timeline_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the inflated root rather than parent keeps every child lookup scoped to this item's
    // own tree.
    return bind(root);
  }

  @NonNull
  public static ListitemCustomerTimelineDocumentBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the resource
    // ID of the lookup that failed, and the message below can report it.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. For example, if cardLayout and
      // ibIllu are found but ivIsMatchedEnd is not, id ends as R.id.ivIsMatchedEnd, and the
      // sixteen later views are never searched.
      id = R.id.cardLayout;
      // findChildViewById searches the children of rootView, so a match on the root's own ID does
      // not count.
      LinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.ibIllu;
      ImageButton ibIllu = ViewBindings.findChildViewById(rootView, id);
      if (ibIllu == null) {
        break missingId;
      }

      id = R.id.ivIsMatchedEnd;
      ImageView ivIsMatchedEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivIsMatchedEnd == null) {
        break missingId;
      }

      id = R.id.ivIsMatchedStart;
      ImageView ivIsMatchedStart = ViewBindings.findChildViewById(rootView, id);
      if (ivIsMatchedStart == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvBalanceAmount;
      TextView tvBalanceAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceAmount == null) {
        break missingId;
      }

      id = R.id.tvBalanceDate;
      TextView tvBalanceDate = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceDate == null) {
        break missingId;
      }

      id = R.id.tvCredits;
      TextView tvCredits = ViewBindings.findChildViewById(rootView, id);
      if (tvCredits == null) {
        break missingId;
      }

      id = R.id.tvDebits;
      TextView tvDebits = ViewBindings.findChildViewById(rootView, id);
      if (tvDebits == null) {
        break missingId;
      }

      id = R.id.tvStatusEnd;
      TextView tvStatusEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusEnd == null) {
        break missingId;
      }

      id = R.id.tvStatusStart;
      TextView tvStatusStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusStart == null) {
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

      id = R.id.vCardLayoutConstraintEnd;
      View vCardLayoutConstraintEnd = ViewBindings.findChildViewById(rootView, id);
      if (vCardLayoutConstraintEnd == null) {
        break missingId;
      }

      id = R.id.vCardLayoutConstraintStart;
      View vCardLayoutConstraintStart = ViewBindings.findChildViewById(rootView, id);
      if (vCardLayoutConstraintStart == null) {
        break missingId;
      }

      id = R.id.vLineBalance;
      View vLineBalance = ViewBindings.findChildViewById(rootView, id);
      if (vLineBalance == null) {
        break missingId;
      }

      id = R.id.vLineMiddle;
      View vLineMiddle = ViewBindings.findChildViewById(rootView, id);
      if (vLineMiddle == null) {
        break missingId;
      }

      id = R.id.vLineTop;
      View vLineTop = ViewBindings.findChildViewById(rootView, id);
      if (vLineTop == null) {
        break missingId;
      }

      id = R.id.vgBalance;
      LinearLayout vgBalance = ViewBindings.findChildViewById(rootView, id);
      if (vgBalance == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed. The cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ListitemCustomerTimelineDocumentBinding((ConstraintLayout) rootView, cardLayout,
          ibIllu, ivIsMatchedEnd, ivIsMatchedStart, tvAmount, tvBalanceAmount, tvBalanceDate,
          tvCredits, tvDebits, tvStatusEnd, tvStatusStart, tvSubtitle, tvTitle,
          vCardLayoutConstraintEnd, vCardLayoutConstraintStart, vLineBalance, vLineMiddle, vLineTop,
          vgBalance);
    }
    // getResourceName turns the saved numeric ID into a readable name of the form
    // package:id/entry, ending in id/tvCredits when that view is the one absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, instead of returning a binding with null fields, upholds the NonNull contract
    // on every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
