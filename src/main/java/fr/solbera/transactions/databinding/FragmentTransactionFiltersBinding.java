/*
 * Binds the transaction filters layout to typed fields, so callers reach its fourteen child views
 * without repeated id lookups. The inflate overloads turn the layout resource into a view tree and
 * pass its root to bind. bind looks up every required child by id in a fixed order and calls the
 * private constructor only after all of them are found. The constructor stores each reference once
 * and nothing here reassigns them, so a binding stays tied to the one tree it was built from. A
 * missing child stops construction with an exception that names the resource id that failed.
 */
package fr.solbera.transactions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.circularreveal.CircularRevealFrameLayout;

import fr.solbera.components.MultiSelectionList;
import fr.solbera.components.RangeSelector;
import fr.solbera.components.SingleSelectionList;
import fr.solbera.components.SingleSelector;
import fr.solbera.components.ThreeChoiceSelector;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.transactions.R;
import fr.solbera.transactions.filters.MultiSelectionListBankAccount;

public final class FragmentTransactionFiltersBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it already typed as
   * CircularRevealFrameLayout.
   */
  @NonNull
  private final CircularRevealFrameLayout rootView;

  @NonNull
  public final FrameLayout applyLayout;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final MultiSelectionListBankAccount mslBankAccountsFilters;

  @NonNull
  public final MultiSelectionList mslOperationTypesFilters;

  @NonNull
  public final MultiSelectionList mslRequestsTypesFilters;

  @NonNull
  public final MultiSelectionList mslTagsFilters;

  @NonNull
  public final RangeSelector rsAmountFilter;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final SingleSelector ssDateFilter;

  @NonNull
  public final SingleSelectionList sslThirdPartyStatesFilters;

  @NonNull
  public final ThreeChoiceSelector tcsAmountTypesFilters;

  @NonNull
  public final ThreeChoiceSelector tcsMatchesFilters;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvError;

  /**
   * Private so that bind is the only way to build an instance; bind calls it only after every
   * lookup succeeded, which is what makes the NonNull annotations on the fields hold.
   */
  private FragmentTransactionFiltersBinding(@NonNull CircularRevealFrameLayout rootView,
      @NonNull FrameLayout applyLayout, @NonNull Button btnApply,
      @NonNull MultiSelectionListBankAccount mslBankAccountsFilters,
      @NonNull MultiSelectionList mslOperationTypesFilters,
      @NonNull MultiSelectionList mslRequestsTypesFilters,
      @NonNull MultiSelectionList mslTagsFilters, @NonNull RangeSelector rsAmountFilter,
      @NonNull NestedScrollView scrollview, @NonNull SingleSelector ssDateFilter,
      @NonNull SingleSelectionList sslThirdPartyStatesFilters,
      @NonNull ThreeChoiceSelector tcsAmountTypesFilters,
      @NonNull ThreeChoiceSelector tcsMatchesFilters, @NonNull CenteredToolbar toolbar,
      @NonNull TextView tvError) {
    this.rootView = rootView;
    this.applyLayout = applyLayout;
    this.btnApply = btnApply;
    this.mslBankAccountsFilters = mslBankAccountsFilters;
    this.mslOperationTypesFilters = mslOperationTypesFilters;
    this.mslRequestsTypesFilters = mslRequestsTypesFilters;
    this.mslTagsFilters = mslTagsFilters;
    this.rsAmountFilter = rsAmountFilter;
    this.scrollview = scrollview;
    this.ssDateFilter = ssDateFilter;
    this.sslThirdPartyStatesFilters = sslThirdPartyStatesFilters;
    this.tcsAmountTypesFilters = tcsAmountTypesFilters;
    this.tcsMatchesFilters = tcsMatchesFilters;
    this.toolbar = toolbar;
    this.tvError = tvError;
  }

  /**
   * Narrows the View return type of the ViewBinding interface to the layout's concrete root class,
   * so callers need no cast.
   */
  @Override
  @NonNull
  public CircularRevealFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params derived from a container and is
   * not attached anywhere; the caller must add it itself.
   */
  @NonNull
  public static FragmentTransactionFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true requires a non-null parent, because parent.addView is then
   * called on it.
   */
  @NonNull
  public static FragmentTransactionFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the layout's own root
    // rather than the parent; a non-null parent still supplies layout params for that root, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_transaction_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so when a required view is missing the exception is thrown with
    // root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentTransactionFiltersBinding bind(@NonNull View rootView) {
    // Holds the id of the last lookup attempted, so after a break it identifies exactly which view
    // was missing.
    int id;
    // Each lookup breaks out of this labelled block on null, skipping the return; falling out of
    // the block therefore means failure, and the code after it runs only then.
    missingId: {
      id = R.id.applyLayout;
      // findChildViewById is generic, so a view found under this id but of another class fails
      // here with ClassCastException instead of returning null.
      FrameLayout applyLayout = ViewBindings.findChildViewById(rootView, id);
      if (applyLayout == null) {
        break missingId;
      }

      id = R.id.btnApply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.mslBankAccountsFilters;
      MultiSelectionListBankAccount mslBankAccountsFilters = ViewBindings.findChildViewById(rootView, id);
      if (mslBankAccountsFilters == null) {
        break missingId;
      }

      id = R.id.mslOperationTypesFilters;
      MultiSelectionList mslOperationTypesFilters = ViewBindings.findChildViewById(rootView, id);
      if (mslOperationTypesFilters == null) {
        break missingId;
      }

      id = R.id.mslRequestsTypesFilters;
      MultiSelectionList mslRequestsTypesFilters = ViewBindings.findChildViewById(rootView, id);
      if (mslRequestsTypesFilters == null) {
        break missingId;
      }

      id = R.id.mslTagsFilters;
      MultiSelectionList mslTagsFilters = ViewBindings.findChildViewById(rootView, id);
      if (mslTagsFilters == null) {
        break missingId;
      }

      id = R.id.rsAmountFilter;
      RangeSelector rsAmountFilter = ViewBindings.findChildViewById(rootView, id);
      if (rsAmountFilter == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.ssDateFilter;
      SingleSelector ssDateFilter = ViewBindings.findChildViewById(rootView, id);
      if (ssDateFilter == null) {
        break missingId;
      }

      id = R.id.sslThirdPartyStatesFilters;
      SingleSelectionList sslThirdPartyStatesFilters = ViewBindings.findChildViewById(rootView, id);
      if (sslThirdPartyStatesFilters == null) {
        break missingId;
      }

      id = R.id.tcsAmountTypesFilters;
      ThreeChoiceSelector tcsAmountTypesFilters = ViewBindings.findChildViewById(rootView, id);
      if (tcsAmountTypesFilters == null) {
        break missingId;
      }

      id = R.id.tcsMatchesFilters;
      ThreeChoiceSelector tcsMatchesFilters = ViewBindings.findChildViewById(rootView, id);
      if (tcsMatchesFilters == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null views.
      return new FragmentTransactionFiltersBinding((CircularRevealFrameLayout) rootView,
          applyLayout, btnApply, mslBankAccountsFilters, mslOperationTypesFilters,
          mslRequestsTypesFilters, mslTagsFilters, rsAmountFilter, scrollview, ssDateFilter,
          sslThirdPartyStatesFilters, tcsAmountTypesFilters, tcsMatchesFilters, toolbar, tvError);
    }
    // getResourceName gives the full name of the id, a package prefix followed by a part like
    // ":id/btnApply". Example: applyLayout found but btnApply absent leaves id at R.id.btnApply,
    // so the message ends with that name and the later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names only the first missing view in lookup order, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
