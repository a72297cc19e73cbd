/*
 * Wraps the views of the fragment_accounts_checker layout in typed, final fields: a progress area
 * with a Lottie animation and a label, a recycler list and a toolbar. Both inflate overloads end
 * in bind, which looks up every child by ID and only then calls the private constructor. As a
 * result, a binding exists only if all five views were found. The fields are set once, so a
 * binding keeps pointing at the tree it was bound from.
 */
package fr.solbera.aggregation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import fr.solbera.aggregation.R;
import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.core.navigation.CenteredToolbar;

public final class FragmentAccountsCheckerBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; its type is ConstraintLayout because bind casts the
   * given root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lavProgress;

  @NonNull
  public final ConstraintLayout progressLayout;

  @NonNull
  public final NoLeakRecyclerView rvAccounts;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvProgress;

  private FragmentAccountsCheckerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lavProgress, @NonNull ConstraintLayout progressLayout,
      @NonNull NoLeakRecyclerView rvAccounts, @NonNull CenteredToolbar toolbar,
      @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.lavProgress = lavProgress;
    this.progressLayout = progressLayout;
    this.rvAccounts = rvAccounts;
    this.toolbar = toolbar;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountsCheckerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountsCheckerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false still lets a non-null parent supply layout params for the root.
    // If attachToRoot were true, the inflater would return the parent instead of the layout root,
    // and bind would cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_accounts_checker, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountsCheckerBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // The lookups run in a fixed order. If toolbar and tvProgress were both absent, id would still
    // hold toolbar's ID when the break fires, so toolbar is the one named.
    missingId: {
      id = R.id.lavProgress;
      LottieAnimationView lavProgress = ViewBindings.findChildViewById(rootView, id);
      if (lavProgress == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      ConstraintLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.rvAccounts;
      NoLeakRecyclerView rvAccounts = ViewBindings.findChildViewById(rootView, id);
      if (rvAccounts == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      return new FragmentAccountsCheckerBinding((ConstraintLayout) rootView, lavProgress,
          progressLayout, rvAccounts, toolbar, tvProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
