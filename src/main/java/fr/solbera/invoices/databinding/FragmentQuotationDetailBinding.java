/*
 * Binds the fragment_quotation_detail layout, a FrameLayout root, and builds the bindings of its
 * two nested sections by passing the views with IDs vgActions and vgContent to
 * FragmentQuotationDetailActionsBinding.bind and FragmentQuotationDetailContentBinding.bind.
 * Lookups run in field order, and each nested bind runs right after its container is found, so a
 * missing view inside a section raises that section's exception before later top-level IDs are
 * checked.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.ShadowView;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.invoices.R;

public final class FragmentQuotationDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CoordinatorLayout clRoot;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final ShadowView vShadow;

  /**
   * A whole binding rather than a view; its root view is reached with vgActions.getRoot().
   */
  @NonNull
  public final FragmentQuotationDetailActionsBinding vgActions;

  @NonNull
  public final FrameLayout vgBottomSheet;

  @NonNull
  public final FragmentQuotationDetailContentBinding vgContent;

  private FragmentQuotationDetailBinding(@NonNull FrameLayout rootView,
      @NonNull CoordinatorLayout clRoot, @NonNull CenteredToolbar toolbar,
      @NonNull ShadowView vShadow, @NonNull FragmentQuotationDetailActionsBinding vgActions,
      @NonNull FrameLayout vgBottomSheet, @NonNull FragmentQuotationDetailContentBinding vgContent) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.toolbar = toolbar;
    this.vShadow = vShadow;
    this.vgActions = vgActions;
    this.vgBottomSheet = vgBottomSheet;
    this.vgContent = vgContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuotationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuotationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same pattern as the other bindings: parent only lends layout params, and attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_quotation_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuotationDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.clRoot;
      CoordinatorLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vShadow;
      ShadowView vShadow = ViewBindings.findChildViewById(rootView, id);
      if (vShadow == null) {
        break missingId;
      }

      id = R.id.vgActions;
      // Kept as a plain View because it is only handed to the nested bind, which casts it to
      // NestedScrollView, so this element must be the root of the actions layout.
      View vgActions = ViewBindings.findChildViewById(rootView, id);
      if (vgActions == null) {
        break missingId;
      }
      // Exceptions from the nested bind, such as a missing btnSend, leave this method unchanged
      // and carry the nested view's ID, not vgActions.
      FragmentQuotationDetailActionsBinding binding_vgActions = FragmentQuotationDetailActionsBinding.bind(vgActions);

      id = R.id.vgBottomSheet;
      FrameLayout vgBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (vgBottomSheet == null) {
        break missingId;
      }

      id = R.id.vgContent;
      View vgContent = ViewBindings.findChildViewById(rootView, id);
      if (vgContent == null) {
        break missingId;
      }
      // The nested bind casts this view to FrameLayout, so the vgContent element must be the
      // content layout's FrameLayout root.
      FragmentQuotationDetailContentBinding binding_vgContent = FragmentQuotationDetailContentBinding.bind(vgContent);

      // rootView is cast to FrameLayout only here, after both nested bindings have been built.
      return new FragmentQuotationDetailBinding((FrameLayout) rootView, clRoot, toolbar, vShadow,
          binding_vgActions, vgBottomSheet, binding_vgContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
