/*
 * Gives typed access to the views of the fragment_bank_accounts layout: a bank logo, a recycler
 * list of accounts, a toolbar, a header with an update button, an options panel of text actions
 * and a background shadow view. Callers go through one of the inflate overloads or call bind on a
 * view tree they already hold. Both paths reach bind, which resolves all sixteen children in a
 * fixed order before calling the private constructor, so no instance has a missing view. Nothing
 * is shared between instances. Each one only holds final references into the tree it was bound
 * from, and getRoot hands back the outer ConstraintLayout.
 */
package fr.solbera.aggregation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.aggregation.R;
import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.core.navigation.CenteredToolbar;

public final class FragmentBankAccountsBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot as the layout's outer ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnUpdateDesyncedBankConnection;

  @NonNull
  public final ConstraintLayout clDesyncedStatusHeader;

  @NonNull
  public final ImageView ivBankLogo;

  @NonNull
  public final ImageView ivDesyncedStatusHeader;

  @NonNull
  public final LinearLayout llBankAccountOptions;

  @NonNull
  public final ConstraintLayout llOptions;

  @NonNull
  public final NoLeakRecyclerView rvBankAccounts;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvCloseBankAccount;

  @NonNull
  public final TextView tvCloseOptions;

  @NonNull
  public final TextView tvDeleteBankConnection;

  @NonNull
  public final TextView tvDesyncedStatusHeaderContent;

  @NonNull
  public final TextView tvDesyncedStatusHeaderTitle;

  @NonNull
  public final TextView tvOptionsTitle;

  @NonNull
  public final TextView tvUpdateBankAccountName;

  @NonNull
  public final View vBackgroundShadow;

  /**
   * Private so that bind is the only way in, and bind calls it only after every lookup has
   * succeeded.
   */
  private FragmentBankAccountsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnUpdateDesyncedBankConnection,
      @NonNull ConstraintLayout clDesyncedStatusHeader, @NonNull ImageView ivBankLogo,
      @NonNull ImageView ivDesyncedStatusHeader, @NonNull LinearLayout llBankAccountOptions,
      @NonNull ConstraintLayout llOptions, @NonNull NoLeakRecyclerView rvBankAccounts,
      @NonNull CenteredToolbar toolbar, @NonNull TextView tvCloseBankAccount,
      @NonNull TextView tvCloseOptions, @NonNull TextView tvDeleteBankConnection,
      @NonNull TextView tvDesyncedStatusHeaderContent,
      @NonNull TextView tvDesyncedStatusHeaderTitle, @NonNull TextView tvOptionsTitle,
      @NonNull TextView tvUpdateBankAccountName, @NonNull View vBackgroundShadow) {
    this.rootView = rootView;
    this.btnUpdateDesyncedBankConnection = btnUpdateDesyncedBankConnection;
    this.clDesyncedStatusHeader = clDesyncedStatusHeader;
    this.ivBankLogo = ivBankLogo;
    this.ivDesyncedStatusHeader = ivDesyncedStatusHeader;
    this.llBankAccountOptions = llBankAccountOptions;
    this.llOptions = llOptions;
    this.rvBankAccounts = rvBankAccounts;
    this.toolbar = toolbar;
    this.tvCloseBankAccount = tvCloseBankAccount;
    this.tvCloseOptions = tvCloseOptions;
    this.tvDeleteBankConnection = tvDeleteBankConnection;
    this.tvDesyncedStatusHeaderContent = tvDesyncedStatusHeaderContent;
    this.tvDesyncedStatusHeaderTitle = tvDesyncedStatusHeaderTitle;
    this.tvOptionsTitle = tvOptionsTitle;
    this.tvUpdateBankAccountName = tvUpdateBankAccountName;
    this.vBackgroundShadow = vBackgroundShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBankAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to derive the root's layout params from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBankAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root rather than the
    // parent, which is the view bind must receive. Attaching happens separately just below.
    View root = inflater.inflate(R.layout.fragment_bank_accounts, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBankAccountsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // A break leaves this labeled block with id holding the first ID whose lookup returned null.
    // The code after the block turns that ID into the exception message.
    missingId: {
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself. It
      // returns null when rootView is not a ViewGroup, so in that case this first check already
      // fails.
      id = R.id.btnUpdateDesyncedBankConnection;
      Button btnUpdateDesyncedBankConnection = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateDesyncedBankConnection == null) {
        break missingId;
      }

      id = R.id.clDesyncedStatusHeader;
      ConstraintLayout clDesyncedStatusHeader = ViewBindings.findChildViewById(rootView, id);
      if (clDesyncedStatusHeader == null) {
        break missingId;
      }

      id = R.id.ivBankLogo;
      ImageView ivBankLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivBankLogo == null) {
        break missingId;
      }

      id = R.id.ivDesyncedStatusHeader;
      ImageView ivDesyncedStatusHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivDesyncedStatusHeader == null) {
        break missingId;
      }

      // The lookup is generic, so the result is cast to the declared type at this assignment. If a
      // view of another class carries this ID, a ClassCastException is thrown here rather than
      // taking the missing-ID path.
      id = R.id.llBankAccountOptions;
      LinearLayout llBankAccountOptions = ViewBindings.findChildViewById(rootView, id);
      if (llBankAccountOptions == null) {
        break missingId;
      }

      id = R.id.llOptions;
      ConstraintLayout llOptions = ViewBindings.findChildViewById(rootView, id);
      if (llOptions == null) {
        break missingId;
      }

      id = R.id.rvBankAccounts;
      NoLeakRecyclerView rvBankAccounts = ViewBindings.findChildViewById(rootView, id);
      if (rvBankAccounts == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCloseBankAccount;
      TextView tvCloseBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseBankAccount == null) {
        break missingId;
      }

      id = R.id.tvCloseOptions;
      TextView tvCloseOptions = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseOptions == null) {
        break missingId;
      }

      id = R.id.tvDeleteBankConnection;
      TextView tvDeleteBankConnection = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteBankConnection == null) {
        break missingId;
      }

      id = R.id.tvDesyncedStatusHeaderContent;
      TextView tvDesyncedStatusHeaderContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDesyncedStatusHeaderContent == null) {
        break missingId;
      }

      id = R.id.tvDesyncedStatusHeaderTitle;
      TextView tvDesyncedStatusHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDesyncedStatusHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tvOptionsTitle;
      TextView tvOptionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionsTitle == null) {
        break missingId;
      }

      id = R.id.tvUpdateBankAccountName;
      TextView tvUpdateBankAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateBankAccountName == null) {
        break missingId;
      }

      // Declared as plain View, so any view class with this ID passes the type check.
      id = R.id.vBackgroundShadow;
      View vBackgroundShadow = ViewBindings.findChildViewById(rootView, id);
      if (vBackgroundShadow == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many of them are
      // TextViews, so swapping two would still compile and silently bind the wrong views.
      return new FragmentBankAccountsBinding((ConstraintLayout) rootView,
          btnUpdateDesyncedBankConnection, clDesyncedStatusHeader, ivBankLogo,
          ivDesyncedStatusHeader, llBankAccountOptions, llOptions, rvBankAccounts, toolbar,
          tvCloseBankAccount, tvCloseOptions, tvDeleteBankConnection, tvDesyncedStatusHeaderContent,
          tvDesyncedStatusHeaderTitle, tvOptionsTitle, tvUpdateBankAccountName,
          vBackgroundShadow);
    }
    // getResourceName maps the numeric ID back to its full resource name, so the message names the
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
