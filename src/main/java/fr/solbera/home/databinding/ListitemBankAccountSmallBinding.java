/*
 * Binds the listitem_bank_account_small layout to typed fields for its logo and three text views.
 * The inflate overloads build the tree and pass it to bind, which looks up the four children in a
 * fixed order and throws on the first one missing. As a result, a returned binding always has
 * every field set.
 */
package fr.solbera.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.home.R;

/**
 * Binding for listitem_bank_account_small: one bank account with its logo, index badge, name
 * and amount.
 */
public final class ListitemBankAccountSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBankLogo;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvBankAccountIndex;

  @NonNull
  public final TextView tvName;

  private ListitemBankAccountSmallBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBankLogo, @NonNull TextView tvAmount,
      @NonNull TextView tvBankAccountIndex, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivBankLogo = ivBankLogo;
    this.tvAmount = tvAmount;
    this.tvBankAccountIndex = tvBankAccountIndex;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemBankAccountSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemBankAccountSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating with false, so the value returned here is the item
    // root and not the parent.
    View root = inflater.inflate(R.layout.listitem_bank_account_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemBankAccountSmallBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup and read only after a break, so it always holds the
    // missing view: if ivBankLogo and tvAmount are found but tvBankAccountIndex is not, the
    // exception names tvBankAccountIndex and tvName is not searched.
    missingId: {
      id = R.id.ivBankLogo;
      ImageView ivBankLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivBankLogo == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvBankAccountIndex;
      TextView tvBankAccountIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvBankAccountIndex == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ListitemBankAccountSmallBinding((LinearLayout) rootView, ivBankLogo, tvAmount,
          tvBankAccountIndex, tvName);
    }
    // getResourceName turns the integer ID into its full package:type/entry name for the message;
    // it runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
