/*
 * Binds the fourteen id-carrying views of the fragment_pick_third_party layout to public final
 * fields, giving callers direct typed access. Control flows from either inflate overload into
 * bind, which resolves each id in declaration order and builds the object only if every lookup
 * succeeds. Unlike the document picker binding, every view here is taken as found, with no nested
 * binding objects. A missing id ends bind with a NullPointerException that names the resource.
 */
package fr.solbera.transactions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.transactions.R;

/**
 * Instances hold no state beyond the view references, so a new one must be bound whenever the
 * layout is inflated again.
 */
public final class FragmentPickThirdPartyBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind assumes, via a cast, that this root is a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout emptyStateLayout;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivEmptyStateIllu;

  /**
   * Typed NoLeakRecyclerView, so the view under R.id.rvThirdParties must be that class; the
   * generic lookup result is assigned to it without an explicit check.
   */
  @NonNull
  public final NoLeakRecyclerView rvThirdParties;

  @NonNull
  public final ConstraintLayout thirdPartiesLayout;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvAddTag;

  @NonNull
  public final TextView tvAddThirdParty;

  @NonNull
  public final TextView tvEmptyStateSubtitle;

  @NonNull
  public final TextView tvEmptyStateTitle;

  @NonNull
  public final TextView tvError;

  /**
   * Declared as plain View, so any view class placed under R.id.vSearchShadow satisfies bind.
   */
  @NonNull
  public final View vSearchShadow;

  /**
   * Also a plain View, accepted by bind whatever its concrete class.
   */
  @NonNull
  public final View vThirdPartiesShadow;

  @NonNull
  public final LinearLayout vgImputeTransaction;

  /**
   * Reached only from bind, which passes the fourteen looked-up views in this parameter order
   * after confirming none is null.
   */
  private FragmentPickThirdPartyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emptyStateLayout, @NonNull EditText etSearch,
      @NonNull ImageView ivEmptyStateIllu, @NonNull NoLeakRecyclerView rvThirdParties,
      @NonNull ConstraintLayout thirdPartiesLayout, @NonNull CenteredToolbar toolbar,
      @NonNull TextView tvAddTag, @NonNull TextView tvAddThirdParty,
      @NonNull TextView tvEmptyStateSubtitle, @NonNull TextView tvEmptyStateTitle,
      @NonNull TextView tvError, @NonNull View vSearchShadow, @NonNull View vThirdPartiesShadow,
      @NonNull LinearLayout vgImputeTransaction) {
    this.rootView = rootView;
    this.emptyStateLayout = emptyStateLayout;
    this.etSearch = etSearch;
    this.ivEmptyStateIllu = ivEmptyStateIllu;
    this.rvThirdParties = rvThirdParties;
    this.thirdPartiesLayout = thirdPartiesLayout;
    this.toolbar = toolbar;
    this.tvAddTag = tvAddTag;
    this.tvAddThirdParty = tvAddThirdParty;
    this.tvEmptyStateSubtitle = tvEmptyStateSubtitle;
    this.tvEmptyStateTitle = tvEmptyStateTitle;
    this.tvError = tvError;
    this.vSearchShadow = vSearchShadow;
    this.vThirdPartiesShadow = vThirdPartiesShadow;
    this.vgImputeTransaction = vgImputeTransaction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment; the caller must add getRoot() to a
   * container itself.
   */
  @NonNull
  public static FragmentPickThirdPartyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPickThirdPartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view equal to the layout root, which
    // bind expects, while a non-null parent still provides layout params.
    View root = inflater.inflate(R.layout.fragment_pick_third_party, parent, false);
    // A true attachToParent with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPickThirdPartyBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that it always names the view whose search just failed.
    int id;
    // A break from this labeled block jumps straight to the error lines after it, skipping the
    // constructor call.
    missingId: {
      id = R.id.emptyStateLayout;
      // The lookup covers only the root's descendants, not the root itself.
      ConstraintLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.etSearch;
      // A wrong concrete class under this id would not return null here but would fail when the
      // generic result is cast to EditText.
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivEmptyStateIllu;
      ImageView ivEmptyStateIllu = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyStateIllu == null) {
        break missingId;
      }

      id = R.id.rvThirdParties;
      NoLeakRecyclerView rvThirdParties = ViewBindings.findChildViewById(rootView, id);
      if (rvThirdParties == null) {
        break missingId;
      }

      id = R.id.thirdPartiesLayout;
      ConstraintLayout thirdPartiesLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartiesLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAddTag;
      TextView tvAddTag = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTag == null) {
        break missingId;
      }

      id = R.id.tvAddThirdParty;
      TextView tvAddThirdParty = ViewBindings.findChildViewById(rootView, id);
      if (tvAddThirdParty == null) {
        break missingId;
      }

      id = R.id.tvEmptyStateSubtitle;
      TextView tvEmptyStateSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyStateSubtitle == null) {
        break missingId;
      }

      id = R.id.tvEmptyStateTitle;
      TextView tvEmptyStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyStateTitle == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.vSearchShadow;
      View vSearchShadow = ViewBindings.findChildViewById(rootView, id);
      if (vSearchShadow == null) {
        break missingId;
      }

      id = R.id.vThirdPartiesShadow;
      View vThirdPartiesShadow = ViewBindings.findChildViewById(rootView, id);
      if (vThirdPartiesShadow == null) {
        break missingId;
      }

      id = R.id.vgImputeTransaction;
      LinearLayout vgImputeTransaction = ViewBindings.findChildViewById(rootView, id);
      if (vgImputeTransaction == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups have returned non-null views.
      return new FragmentPickThirdPartyBinding((ConstraintLayout) rootView, emptyStateLayout,
          etSearch, ivEmptyStateIllu, rvThirdParties, thirdPartiesLayout, toolbar, tvAddTag,
          tvAddThirdParty, tvEmptyStateSubtitle, tvEmptyStateTitle, tvError, vSearchShadow,
          vThirdPartiesShadow, vgImputeTransaction);
    }
    // Example: if the first eleven ids resolve and vSearchShadow is absent, id equals
    // R.id.vSearchShadow, and the message reports its full resource name, so later views such as
    // vgImputeTransaction are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
