/*
 * Wraps the bank picker screen's layout, holding the root ConstraintLayout and twelve typed
 * references to its children, one of which is itself a nested binding. inflate builds the view
 * tree from the layout resource and passes it to bind, and bind can also be called on a tree
 * inflated elsewhere. bind resolves every child by id in a fixed order and calls the private
 * constructor only after all lookups succeed. Each instance therefore refers to one complete tree,
 * and its final fields never change.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import fr.solbera.aggregation.R;
import fr.solbera.components.databinding.EmptyStateNoSearchResultBinding;
import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.core.widget.SolberaChipsInput;

@SuppressWarnings("unused")
public final class FragmentBankPickerBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts its argument to ConstraintLayout before storing it
   * here, so a root of another type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnSecuredConnection;

  @NonNull
  public final CardView card;

  @NonNull
  public final SolberaChipsInput etFilter;

  @NonNull
  public final ImageView ivIllustration;

  @NonNull
  public final LottieAnimationView lavProgress;

  @NonNull
  public final ConstraintLayout progressLayout;

  @NonNull
  public final NoLeakRecyclerView rvBankConnectors;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvProgress;

  /**
   * Stores the binding of the included empty-state layout rather than the included View, so its
   * inner views are reached through that binding's fields.
   */
  @NonNull
  public final EmptyStateNoSearchResultBinding vEmptyStateNoSearchResult;

  @NonNull
  public final View vShadow;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already passed
   * its lookup.
   */
  private FragmentBankPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnSecuredConnection, @NonNull CardView card,
      @NonNull SolberaChipsInput etFilter, @NonNull ImageView ivIllustration,
      @NonNull LottieAnimationView lavProgress, @NonNull ConstraintLayout progressLayout,
      @NonNull NoLeakRecyclerView rvBankConnectors, @NonNull CenteredToolbar toolbar,
      @NonNull TextView tvMessage, @NonNull TextView tvProgress,
      @NonNull EmptyStateNoSearchResultBinding vEmptyStateNoSearchResult, @NonNull View vShadow) {
    this.rootView = rootView;
    this.btnSecuredConnection = btnSecuredConnection;
    this.card = card;
    this.etFilter = etFilter;
    this.ivIllustration = ivIllustration;
    this.lavProgress = lavProgress;
    this.progressLayout = progressLayout;
    this.rvBankConnectors = rvBankConnectors;
    this.toolbar = toolbar;
    this.tvMessage = tvMessage;
    this.tvProgress = tvProgress;
    this.vEmptyStateNoSearchResult = vEmptyStateNoSearchResult;
    this.vShadow = vShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBankPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBankPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the parent only supplies the root's layout params.
    // Attaching happens through addView below, and attachToParent true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_bank_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBankPickerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its id.
    int id;
    // When several children are absent, only the first in this order is reported; the later
    // lookups never run.
    missingId: {
      id = R.id.btnSecuredConnection;
      // findChildViewById searches below rootView and never matches the root itself. Its result is
      // cast to the declared type, so a view of another class under this id throws
      // ClassCastException.
      LinearLayout btnSecuredConnection = ViewBindings.findChildViewById(rootView, id);
      if (btnSecuredConnection == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.etFilter;
      SolberaChipsInput etFilter = ViewBindings.findChildViewById(rootView, id);
      if (etFilter == null) {
        break missingId;
      }

      id = R.id.ivIllustration;
      ImageView ivIllustration = ViewBindings.findChildViewById(rootView, id);
      if (ivIllustration == null) {
        break missingId;
      }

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

      id = R.id.rvBankConnectors;
      NoLeakRecyclerView rvBankConnectors = ViewBindings.findChildViewById(rootView, id);
      if (rvBankConnectors == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.vEmptyStateNoSearchResult;
      View vEmptyStateNoSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyStateNoSearchResult == null) {
        break missingId;
      }
      // The included view is wrapped before vShadow is looked up, so an exception from
      // EmptyStateNoSearchResultBinding.bind would come before a missing vShadow is reported.
      EmptyStateNoSearchResultBinding binding_vEmptyStateNoSearchResult = EmptyStateNoSearchResultBinding.bind(vEmptyStateNoSearchResult);

      id = R.id.vShadow;
      View vShadow = ViewBindings.findChildViewById(rootView, id);
      if (vShadow == null) {
        break missingId;
      }

      return new FragmentBankPickerBinding((ConstraintLayout) rootView, btnSecuredConnection, card,
          etFilter, ivIllustration, lavProgress, progressLayout, rvBankConnectors, toolbar, tvMessage,
          tvProgress, binding_vEmptyStateNoSearchResult, vShadow);
    }
    // For example, if card is absent, id still holds R.id.card. getResourceName then returns the
    // package-qualified form ending in :id/card, which completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
