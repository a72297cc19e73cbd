/*
 * Binds the view_transactions_bank_account_logo layout, a ConstraintLayout root holding an
 * ImageView and a TextView. Callers inflate it, optionally attaching it to a parent, or bind an
 * existing root. Either way, both children are resolved by id before the binding is built. If
 * either is absent, a NullPointerException naming its resource id is raised instead of a binding
 * being returned.
 */
package fr.solbera.components.databinding;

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

import fr.solbera.components.R;

public final class ViewTransactionsBankAccountLogoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBankLogo;

  @NonNull
  public final TextView tvBankAccountIndex;

  @NonNull
  public static ViewTransactionsBankAccountLogoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the view detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTransactionsBankAccountLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept separate from inflation, so a non-null parent only supplies layout params
    // unless attachToParent is true. In that case parent must not be null.
    View root = inflater.inflate(R.layout.view_transactions_bank_account_logo, parent, false);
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

  private ViewTransactionsBankAccountLogoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBankLogo, @NonNull TextView tvBankAccountIndex) {
    this.rootView = rootView;
    this.ivBankLogo = ivBankLogo;
    this.tvBankAccountIndex = tvBankAccountIndex;
  }

  @NonNull
  public static ViewTransactionsBankAccountLogoBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be reported by name.
    int id;
    // ivBankLogo is searched before tvBankAccountIndex. If the logo is found and the index text is
    // missing, id is left on R.id.tvBankAccountIndex, and that is the name in the message.
    missingId: {
      id = R.id.ivBankLogo;
      ImageView ivBankLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivBankLogo == null) {
        break missingId;
      }

      id = R.id.tvBankAccountIndex;
      TextView tvBankAccountIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvBankAccountIndex == null) {
        break missingId;
      }

      // Both children are non-null here, and the cast requires the root handed to bind to be a
      // ConstraintLayout.
      return new ViewTransactionsBankAccountLogoBinding((ConstraintLayout) rootView, ivBankLogo,
          tvBankAccountIndex);
    }
    // getResourceName turns the stored numeric id into its resource name, which the message below
    // appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
