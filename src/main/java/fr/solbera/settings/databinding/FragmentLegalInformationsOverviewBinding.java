/*
 * Binds the tree inflated from fragment_legal_informations_overview: a LinearLayout root with
 * three SettingView children and a CenteredToolbar. The inflate methods create the tree and hand
 * its root to bind. bind resolves the four children by id in a fixed order and either builds the
 * binding or throws for the first one missing.
 */
package fr.solbera.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.core.widget.SettingView;
import fr.solbera.settings.R;

public final class FragmentLegalInformationsOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three SettingView fields have the same type, so bind matches each one to its view only
   * through its id.
   */
  @NonNull
  public final SettingView svGdpr;

  @NonNull
  public final SettingView svLegalNotice;

  @NonNull
  public final SettingView svTermsOfService;

  @NonNull
  public final CenteredToolbar toolbar;

  private FragmentLegalInformationsOverviewBinding(@NonNull LinearLayout rootView,
      @NonNull SettingView svGdpr, @NonNull SettingView svLegalNotice,
      @NonNull SettingView svTermsOfService, @NonNull CenteredToolbar toolbar) {
    this.rootView = rootView;
    this.svGdpr = svGdpr;
    this.svLegalNotice = svLegalNotice;
    this.svTermsOfService = svTermsOfService;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLegalInformationsOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, which leaves the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLegalInformationsOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching during inflation would return the parent to this method, so the root is inflated
    // detached and added to the parent afterwards when asked.
    View root = inflater.inflate(R.layout.fragment_legal_informations_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLegalInformationsOverviewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the order svGdpr, svLegalNotice, svTermsOfService, toolbar. If svLegalNotice
    // and toolbar are both missing, id still holds the id of svLegalNotice when the break leaves
    // the block.
    missingId: {
      id = R.id.svGdpr;
      SettingView svGdpr = ViewBindings.findChildViewById(rootView, id);
      if (svGdpr == null) {
        break missingId;
      }

      id = R.id.svLegalNotice;
      SettingView svLegalNotice = ViewBindings.findChildViewById(rootView, id);
      if (svLegalNotice == null) {
        break missingId;
      }

      id = R.id.svTermsOfService;
      SettingView svTermsOfService = ViewBindings.findChildViewById(rootView, id);
      if (svTermsOfService == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only reachable when every lookup found its view; a root that is not a LinearLayout fails
      // this cast.
      return new FragmentLegalInformationsOverviewBinding((LinearLayout) rootView, svGdpr,
          svLegalNotice, svTermsOfService, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
