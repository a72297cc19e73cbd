/*
 * Binds the tree inflated from fragment_security_overview: a LinearLayout root and fourteen child
 * views. These are seven SettingView rows, two SolberaBannerView banners, a button, a text view,
 * two LinearLayout groups and a toolbar. inflate builds the tree and forwards its root to bind,
 * which looks up each child by id in alphabetical field order. On the first miss, bind throws with
 * that view's resource name. A returned binding therefore has all fourteen fields set and carries
 * no other state.
 */
package fr.solbera.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.core.widget.SettingView;
import fr.solbera.designsystem.theme.organism.banner.SolberaBannerView;
import fr.solbera.settings.R;

public final class FragmentSecurityOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDoubleAuthVerifyEmail;

  @NonNull
  public final LinearLayout linkPhoneLayout;

  @NonNull
  public final SettingView svBiometric;

  @NonNull
  public final SettingView svCode;

  @NonNull
  public final SettingView svDoubleAuth;

  @NonNull
  public final SettingView svLinkPhone;

  @NonNull
  public final SettingView svPassword;

  @NonNull
  public final SettingView svPrivateMode;

  @NonNull
  public final SettingView svScaRequests;

  /**
   * tibvDoubleAuth and twbvDoubleAuth are both SolberaBannerView, so the two banners are told
   * apart only by the ids bind uses for them.
   */
  @NonNull
  public final SolberaBannerView tibvDoubleAuth;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvDoubleAuthEmail;

  @NonNull
  public final SolberaBannerView twbvDoubleAuth;

  @NonNull
  public final LinearLayout vgDoubleAuth;

  /**
   * Parameters follow the same order as the fields. Several share a type, so bind must pass them
   * in exactly this order, or views would land in the wrong fields without any compile error.
   */
  private FragmentSecurityOverviewBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDoubleAuthVerifyEmail, @NonNull LinearLayout linkPhoneLayout,
      @NonNull SettingView svBiometric, @NonNull SettingView svCode,
      @NonNull SettingView svDoubleAuth, @NonNull SettingView svLinkPhone,
      @NonNull SettingView svPassword, @NonNull SettingView svPrivateMode,
      @NonNull SettingView svScaRequests, @NonNull SolberaBannerView tibvDoubleAuth,
      @NonNull CenteredToolbar toolbar, @NonNull TextView tvDoubleAuthEmail,
      @NonNull SolberaBannerView twbvDoubleAuth, @NonNull LinearLayout vgDoubleAuth) {
    this.rootView = rootView;
    this.btnDoubleAuthVerifyEmail = btnDoubleAuthVerifyEmail;
    this.linkPhoneLayout = linkPhoneLayout;
    this.svBiometric = svBiometric;
    this.svCode = svCode;
    this.svDoubleAuth = svDoubleAuth;
    this.svLinkPhone = svLinkPhone;
    this.svPassword = svPassword;
    this.svPrivateMode = svPrivateMode;
    this.svScaRequests = svScaRequests;
    this.tibvDoubleAuth = tibvDoubleAuth;
    this.toolbar = toolbar;
    this.tvDoubleAuthEmail = tvDoubleAuthEmail;
    this.twbvDoubleAuth = twbvDoubleAuth;
    this.vgDoubleAuth = vgDoubleAuth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecurityOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the returned root is not attached anywhere yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecurityOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false because LayoutInflater would otherwise return the parent. When
    // attachToParent is true, addView attaches the root here instead, and a null parent then
    // causes a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_security_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecurityOverviewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Each of the fourteen lookups below either stores its view or breaks to the error path with
    // id still set to the missing view's id. Searching stops there, so later views are not
    // checked.
    missingId: {
      id = R.id.btnDoubleAuthVerifyEmail;
      Button btnDoubleAuthVerifyEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnDoubleAuthVerifyEmail == null) {
        break missingId;
      }

      id = R.id.linkPhoneLayout;
      LinearLayout linkPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (linkPhoneLayout == null) {
        break missingId;
      }

      id = R.id.svBiometric;
      SettingView svBiometric = ViewBindings.findChildViewById(rootView, id);
      if (svBiometric == null) {
        break missingId;
      }

      id = R.id.svCode;
      SettingView svCode = ViewBindings.findChildViewById(rootView, id);
      if (svCode == null) {
        break missingId;
      }

      id = R.id.svDoubleAuth;
      SettingView svDoubleAuth = ViewBindings.findChildViewById(rootView, id);
      if (svDoubleAuth == null) {
        break missingId;
      }

      id = R.id.svLinkPhone;
      SettingView svLinkPhone = ViewBindings.findChildViewById(rootView, id);
      if (svLinkPhone == null) {
        break missingId;
      }

      id = R.id.svPassword;
      SettingView svPassword = ViewBindings.findChildViewById(rootView, id);
      if (svPassword == null) {
        break missingId;
      }

      id = R.id.svPrivateMode;
      SettingView svPrivateMode = ViewBindings.findChildViewById(rootView, id);
      if (svPrivateMode == null) {
        break missingId;
      }

      id = R.id.svScaRequests;
      SettingView svScaRequests = ViewBindings.findChildViewById(rootView, id);
      if (svScaRequests == null) {
        break missingId;
      }

      // Lookups search beneath rootView, so a banner placed elsewhere in the window is not found
      // here.
      id = R.id.tibvDoubleAuth;
      SolberaBannerView tibvDoubleAuth = ViewBindings.findChildViewById(rootView, id);
      if (tibvDoubleAuth == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDoubleAuthEmail;
      TextView tvDoubleAuthEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvDoubleAuthEmail == null) {
        break missingId;
      }

      id = R.id.twbvDoubleAuth;
      SolberaBannerView twbvDoubleAuth = ViewBindings.findChildViewById(rootView, id);
      if (twbvDoubleAuth == null) {
        break missingId;
      }

      id = R.id.vgDoubleAuth;
      LinearLayout vgDoubleAuth = ViewBindings.findChildViewById(rootView, id);
      if (vgDoubleAuth == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast to LinearLayout throws
      // ClassCastException for any other root type.
      return new FragmentSecurityOverviewBinding((LinearLayout) rootView, btnDoubleAuthVerifyEmail,
          linkPhoneLayout, svBiometric, svCode, svDoubleAuth, svLinkPhone, svPassword,
          svPrivateMode, svScaRequests, tibvDoubleAuth, toolbar, tvDoubleAuthEmail,
          twbvDoubleAuth, vgDoubleAuth);
    }
    // If only svPassword were absent, id would hold its id, and the message would end with the
    // resource name id/svPassword prefixed by the package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
