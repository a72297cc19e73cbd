/*
 * Binds the listitem_customer_timeline_initial_balance layout, a smaller variant with six required
 * child views. inflate builds the view tree and delegates to bind, which finds each view by ID in
 * the listed order. When every view exists, bind passes them with the root, cast to
 * ConstraintLayout, to the private constructor. Otherwise it stops at the first miss and throws,
 * naming that view's resource.
 */
package fr.solbera.customers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.customers.R;

public final class ListitemCustomerTimelineInitialBalanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public view fields are final and are set only by the constructor, which bind reaches after
   * confirming all six views exist, so none is ever null.
   */
  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final ImageButton ibIllu;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLineMiddle;

  @NonNull
  public final View vLineTop;

  private ListitemCustomerTimelineInitialBalanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout cardLayout, @NonNull ImageButton ibIllu, @NonNull TextView tvAmount,
      @NonNull TextView tvTitle, @NonNull View vLineMiddle, @NonNull View vLineTop) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.ibIllu = ibIllu;
    this.tvAmount = tvAmount;
    this.tvTitle = tvTitle;
    this.vLineMiddle = vLineMiddle;
    this.vLineTop = vLineTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemCustomerTimelineInitialBalanceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemCustomerTimelineInitialBalanceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attachToRoot false lets the inflater create layout params for parent
    // without adding the view. The addView below requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.listitem_customer_timeline_initial_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemCustomerTimelineInitialBalanceBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so its last value survives a break and identifies the missing
    // view.
    int id;
    missingId: {
      // Order matters for the error: if cardLayout, ibIllu and tvAmount are found but tvTitle is
      // not, id is left at R.id.tvTitle and vLineMiddle and vLineTop are never searched.
      id = R.id.cardLayout;
      LinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.ibIllu;
      ImageButton ibIllu = ViewBindings.findChildViewById(rootView, id);
      if (ibIllu == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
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

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ListitemCustomerTimelineInitialBalanceBinding((ConstraintLayout) rootView,
          cardLayout, ibIllu, tvAmount, tvTitle, vLineMiddle, vLineTop);
    }
    // getResourceName yields a readable name such as package:id/tvTitle for the message. Throwing
    // here keeps the NonNull contract on every field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
