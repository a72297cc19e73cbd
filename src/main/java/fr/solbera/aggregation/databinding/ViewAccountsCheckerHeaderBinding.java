/*
 * Binds the view_accounts_checker_header layout: a LinearLayout root holding an image view and a
 * text view. inflate creates the layout and hands its root to bind, which looks up both children
 * by ID and fails at once if either is absent. The binding keeps the three views as final
 * references.
 */
package fr.solbera.aggregation.databinding;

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

import fr.solbera.aggregation.R;

public final class ViewAccountsCheckerHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBankLogo;

  @NonNull
  public final TextView tvNbBankAccountsToSynchronize;

  @NonNull
  public static ViewAccountsCheckerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not
    // attached; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAccountsCheckerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_accounts_checker_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private ViewAccountsCheckerHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBankLogo, @NonNull TextView tvNbBankAccountsToSynchronize) {
    this.rootView = rootView;
    this.ivBankLogo = ivBankLogo;
    this.tvNbBankAccountsToSynchronize = tvNbBankAccountsToSynchronize;
  }

  @NonNull
  public static ViewAccountsCheckerHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    // Lookups run in field order, and only the first missing view is reported. For example, with
    // both children absent the message names ivBankLogo.
    missingId: {
      id = R.id.ivBankLogo;
      ImageView ivBankLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivBankLogo == null) {
        break missingId;
      }

      id = R.id.tvNbBankAccountsToSynchronize;
      TextView tvNbBankAccountsToSynchronize = ViewBindings.findChildViewById(rootView, id);
      if (tvNbBankAccountsToSynchronize == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here, and only after both children were found.
      return new ViewAccountsCheckerHeaderBinding((LinearLayout) rootView, ivBankLogo,
          tvNbBankAccountsToSynchronize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
