/*
 * Wraps the view_card_remaining_amount layout, whose CardView root holds a single TextView;
 * inflate creates the layout and bind resolves that one child or throws naming it.
 */
package fr.solbera.transactions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.transactions.R;

public final class ViewCardRemainingAmountBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvRemainingAmount;

  private ViewCardRemainingAmountBinding(@NonNull CardView rootView,
      @NonNull TextView tvRemainingAmount) {
    this.rootView = rootView;
    this.tvRemainingAmount = tvRemainingAmount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardRemainingAmountBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from one and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardRemainingAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand below keeps the layout root, not parent, as the view that reaches bind.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_card_remaining_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardRemainingAmountBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.tvRemainingAmount;
      TextView tvRemainingAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingAmount == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a CardView.
      return new ViewCardRemainingAmountBinding((CardView) rootView, tvRemainingAmount);
    }
    // This line is reached only when tvRemainingAmount is absent, so the message names that id in
    // every failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
