/*
 * Inflates the listitem_accounts_checker layout, whose root must be a CardView, and exposes four
 * of its child views as typed fields. Both inflate overloads end in bind. bind resolves the IDs in
 * declared order and either returns a fully populated object or throws a NullPointerException
 * naming the first ID it could not find.
 */
package fr.solbera.aggregation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.aggregation.R;

public final class ListitemAccountsCheckerBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as CardView, so callers need no cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SwitchCompat swEnabled;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvIban;

  @NonNull
  public final TextView tvName;

  @NonNull
  public static ListitemAccountsCheckerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemAccountsCheckerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_accounts_checker, parent, false);
    // A true flag with a null parent fails inside addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public CardView getRoot() {
    return rootView;
  }

  private ListitemAccountsCheckerBinding(@NonNull CardView rootView,
      @NonNull SwitchCompat swEnabled, @NonNull TextView tvAmount, @NonNull TextView tvIban,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.swEnabled = swEnabled;
    this.tvAmount = tvAmount;
    this.tvIban = tvIban;
    this.tvName = tvName;
  }

  @NonNull
  public static ListitemAccountsCheckerBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.swEnabled;
      // If the switch is absent, nothing else is looked up and the exception names swEnabled.
      SwitchCompat swEnabled = ViewBindings.findChildViewById(rootView, id);
      if (swEnabled == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvIban;
      TextView tvIban = ViewBindings.findChildViewById(rootView, id);
      if (tvIban == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is handed a view that is not a CardView.
      return new ListitemAccountsCheckerBinding((CardView) rootView, swEnabled, tvAmount, tvIban,
          tvName);
    }
    // Runs only after a break, with id left at the value whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
