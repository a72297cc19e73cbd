/*
 * Wraps the connection reassurance screen's layout: a ConstraintLayout root plus twenty typed
 * child references. These cover a Barrier, a Button, seven ImageViews, six TextViews, the toolbar,
 * a divider View and three nested containers. inflate builds the tree from the layout resource and
 * hands it to bind, which looks up each child by id in declaration order and calls the private
 * constructor only when every lookup succeeds. A missing child ends bind with a
 * NullPointerException naming that child's id, so an instance always refers to a complete tree.
 */
package fr.solbera.aggregation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.aggregation.R;
import fr.solbera.core.navigation.CenteredToolbar;

@SuppressWarnings("unused")
public final class FragmentConnectionReassuranceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper but still a View with an id, so it is found and
   * required like any visible child.
   */
  @NonNull
  public final Barrier barrierTexts;

  @NonNull
  public final Button btnLinkAccount;

  @NonNull
  public final ImageView ivBiLogo;

  @NonNull
  public final ImageView ivIllustration;

  @NonNull
  public final ImageView ivItem1;

  @NonNull
  public final ImageView ivItem2;

  @NonNull
  public final ImageView ivItem3;

  @NonNull
  public final ImageView ivItem4;

  @NonNull
  public final ImageView ivQardLogo;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvItem1;

  @NonNull
  public final TextView tvItem2;

  @NonNull
  public final TextView tvItem3;

  @NonNull
  public final TextView tvItem4;

  @NonNull
  public final TextView tvPartnerTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vDivider;

  @NonNull
  public final FrameLayout vgContent;

  /**
   * A ConstraintLayout nested inside the root, distinct from rootView, which has the same type.
   */
  @NonNull
  public final ConstraintLayout vgPartnersBank;

  @NonNull
  public final LinearLayout vgPartnersBiller;

  /**
   * Seven parameters are ImageViews and six are TextViews, so the argument order in bind must
   * match this list exactly. A swap between two of the same type still compiles and silently binds
   * the wrong view.
   */
  private FragmentConnectionReassuranceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierTexts, @NonNull Button btnLinkAccount, @NonNull ImageView ivBiLogo,
      @NonNull ImageView ivIllustration, @NonNull ImageView ivItem1, @NonNull ImageView ivItem2,
      @NonNull ImageView ivItem3, @NonNull ImageView ivItem4, @NonNull ImageView ivQardLogo,
      @NonNull CenteredToolbar toolbar, @NonNull TextView tvItem1, @NonNull TextView tvItem2,
      @NonNull TextView tvItem3, @NonNull TextView tvItem4, @NonNull TextView tvPartnerTitle,
      @NonNull TextView tvTitle, @NonNull View vDivider, @NonNull FrameLayout vgContent,
      @NonNull ConstraintLayout vgPartnersBank, @NonNull LinearLayout vgPartnersBiller) {
    this.rootView = rootView;
    this.barrierTexts = barrierTexts;
    this.btnLinkAccount = btnLinkAccount;
    this.ivBiLogo = ivBiLogo;
    this.ivIllustration = ivIllustration;
    this.ivItem1 = ivItem1;
    this.ivItem2 = ivItem2;
    this.ivItem3 = ivItem3;
    this.ivItem4 = ivItem4;
    this.ivQardLogo = ivQardLogo;
    this.toolbar = toolbar;
    this.tvItem1 = tvItem1;
    this.tvItem2 = tvItem2;
    this.tvItem3 = tvItem3;
    this.tvItem4 = tvItem4;
    this.tvPartnerTitle = tvPartnerTitle;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
    this.vgContent = vgContent;
    this.vgPartnersBank = vgPartnersBank;
    this.vgPartnersBiller = vgPartnersBiller;
  }

  /**
   * Returns the root given to bind, typed as ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false, so the root gets no layout params from a container.
   */
  @NonNull
  public static FragmentConnectionReassuranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectionReassuranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflation never attaches. addView below attaches only on
    // request, and with attachToParent true a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_connection_reassurance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectionReassuranceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its id.
    int id;
    // Twenty lookups run in this order. The first failure stops the rest, so only one missing id
    // is reported per call.
    missingId: {
      id = R.id.barrierTexts;
      // findChildViewById searches below rootView and never returns the root. Its result is cast
      // to the declared type, so a view of another class under an expected id throws
      // ClassCastException rather than the missing-view exception.
      Barrier barrierTexts = ViewBindings.findChildViewById(rootView, id);
      if (barrierTexts == null) {
        break missingId;
      }

      id = R.id.btnLinkAccount;
      Button btnLinkAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnLinkAccount == null) {
        break missingId;
      }

      id = R.id.ivBiLogo;
      ImageView ivBiLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivBiLogo == null) {
        break missingId;
      }

      id = R.id.ivIllustration;
      ImageView ivIllustration = ViewBindings.findChildViewById(rootView, id);
      if (ivIllustration == null) {
        break missingId;
      }

      id = R.id.ivItem1;
      ImageView ivItem1 = ViewBindings.findChildViewById(rootView, id);
      if (ivItem1 == null) {
        break missingId;
      }

      id = R.id.ivItem2;
      ImageView ivItem2 = ViewBindings.findChildViewById(rootView, id);
      if (ivItem2 == null) {
        break missingId;
      }

      id = R.id.ivItem3;
      ImageView ivItem3 = ViewBindings.findChildViewById(rootView, id);
      if (ivItem3 == null) {
        break missingId;
      }

      id = R.id.ivItem4;
      ImageView ivItem4 = ViewBindings.findChildViewById(rootView, id);
      if (ivItem4 == null) {
        break missingId;
      }

      id = R.id.ivQardLogo;
      ImageView ivQardLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivQardLogo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvItem1;
      TextView tvItem1 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem1 == null) {
        break missingId;
      }

      id = R.id.tvItem2;
      TextView tvItem2 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem2 == null) {
        break missingId;
      }

      id = R.id.tvItem3;
      TextView tvItem3 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem3 == null) {
        break missingId;
      }

      id = R.id.tvItem4;
      TextView tvItem4 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem4 == null) {
        break missingId;
      }

      id = R.id.tvPartnerTitle;
      TextView tvPartnerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPartnerTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.vgContent;
      FrameLayout vgContent = ViewBindings.findChildViewById(rootView, id);
      if (vgContent == null) {
        break missingId;
      }

      id = R.id.vgPartnersBank;
      ConstraintLayout vgPartnersBank = ViewBindings.findChildViewById(rootView, id);
      if (vgPartnersBank == null) {
        break missingId;
      }

      id = R.id.vgPartnersBiller;
      LinearLayout vgPartnersBiller = ViewBindings.findChildViewById(rootView, id);
      if (vgPartnersBiller == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed. rootView is cast to ConstraintLayout only
      // here, so a wrong root type is detected after the children are found.
      return new FragmentConnectionReassuranceBinding((ConstraintLayout) rootView, barrierTexts,
          btnLinkAccount, ivBiLogo, ivIllustration, ivItem1, ivItem2, ivItem3, ivItem4, ivQardLogo,
          toolbar, tvItem1, tvItem2, tvItem3, tvItem4, tvPartnerTitle, tvTitle, vDivider, vgContent,
          vgPartnersBank, vgPartnersBiller);
    }
    // For example, a missing vgContent leaves id equal to R.id.vgContent, and getResourceName
    // gives its package-qualified name ending in :id/vgContent for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
