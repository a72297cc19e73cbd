/*
 * Binds the fragment_bank_connections layout to typed fields: an add-account button, a Lottie
 * loading view, a recycler list inside a swipe-to-refresh container, a toolbar, an error label, an
 * options panel with a shadow view and an empty-state block. Both inflate overloads finish in
 * bind, which checks every child in order before calling the private constructor. The empty-state
 * block is a nested layout, so bind wraps the found view in a ViewNoBankAccountBinding and stores
 * that binding. Callers therefore reach the block's inner views through that field.
 */
package fr.solbera.aggregation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import fr.solbera.aggregation.R;
import fr.solbera.components.databinding.ViewNoBankAccountBinding;
import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.core.navigation.CenteredToolbar;

public final class FragmentBankConnectionsBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as ConstraintLayout, matching the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAddBankAccount;

  @NonNull
  public final ConstraintLayout llOptions;

  @NonNull
  public final LottieAnimationView loading;

  @NonNull
  public final NoLeakRecyclerView rvBankConnections;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvCloseOptions;

  @NonNull
  public final TextView tvDeleteBankConnection;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvOptionsTitle;

  @NonNull
  public final View vBackgroundShadow;

  @NonNull
  public final ViewNoBankAccountBinding vEmptyStateNoBankAccount;

  /**
   * Reached only from bind, after all lookups and the nested bind have returned.
   */
  private FragmentBankConnectionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAddBankAccount, @NonNull ConstraintLayout llOptions,
      @NonNull LottieAnimationView loading, @NonNull NoLeakRecyclerView rvBankConnections,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull CenteredToolbar toolbar,
      @NonNull TextView tvCloseOptions, @NonNull TextView tvDeleteBankConnection,
      @NonNull TextView tvError, @NonNull TextView tvOptionsTitle, @NonNull View vBackgroundShadow,
      @NonNull ViewNoBankAccountBinding vEmptyStateNoBankAccount) {
    this.rootView = rootView;
    this.btnAddBankAccount = btnAddBankAccount;
    this.llOptions = llOptions;
    this.loading = loading;
    this.rvBankConnections = rvBankConnections;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.tvCloseOptions = tvCloseOptions;
    this.tvDeleteBankConnection = tvDeleteBankConnection;
    this.tvError = tvError;
    this.tvOptionsTitle = tvOptionsTitle;
    this.vBackgroundShadow = vBackgroundShadow;
    this.vEmptyStateNoBankAccount = vEmptyStateNoBankAccount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBankConnectionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params are derived for the root, and attachToParent is false
    // so nothing is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBankConnectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only supplies layout params here. Attaching is done by hand so the
    // returned view stays the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_bank_connections, parent, false);
    // Passing true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBankConnectionsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Each failed lookup breaks here with id set to that view's ID. Because the checks are
    // ordered, the earliest missing view is the one reported.
    missingId: {
      id = R.id.btnAddBankAccount;
      Button btnAddBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnAddBankAccount == null) {
        break missingId;
      }

      id = R.id.llOptions;
      ConstraintLayout llOptions = ViewBindings.findChildViewById(rootView, id);
      if (llOptions == null) {
        break missingId;
      }

      id = R.id.loading;
      LottieAnimationView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.rvBankConnections;
      NoLeakRecyclerView rvBankConnections = ViewBindings.findChildViewById(rootView, id);
      if (rvBankConnections == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      // The lookup searches descendants of the root, so views nested inside other containers, such
      // as the list inside this refresh layout, are still found.
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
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

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvOptionsTitle;
      TextView tvOptionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionsTitle == null) {
        break missingId;
      }

      id = R.id.vBackgroundShadow;
      View vBackgroundShadow = ViewBindings.findChildViewById(rootView, id);
      if (vBackgroundShadow == null) {
        break missingId;
      }

      // Found as a plain View, since only its existence is checked here. Its own children are
      // resolved by the nested binding below.
      id = R.id.vEmptyStateNoBankAccount;
      View vEmptyStateNoBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyStateNoBankAccount == null) {
        break missingId;
      }
      // This runs only after every lookup above has succeeded. The resulting binding, not the raw
      // view, is what the constructor stores.
      ViewNoBankAccountBinding binding_vEmptyStateNoBankAccount = ViewNoBankAccountBinding.bind(vEmptyStateNoBankAccount);

      // The argument order must match the constructor. Several TextView arguments sit side by
      // side, so a swap would still compile.
      return new FragmentBankConnectionsBinding((ConstraintLayout) rootView, btnAddBankAccount,
          llOptions, loading, rvBankConnections, swipeRefresh, toolbar, tvCloseOptions,
          tvDeleteBankConnection, tvError, tvOptionsTitle, vBackgroundShadow,
          binding_vEmptyStateNoBankAccount);
    }
    // Turns the numeric ID into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
