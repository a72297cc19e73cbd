/*
 * Binds the invoice detail screen: a FrameLayout root holding a coordinator layout, a toolbar, a
 * shadow view and a bottom sheet container, plus two included sections that are exposed as their
 * own bindings. bind finds each child by id in order. For the actions and content sections, it
 * finds the included root view and hands it to that section's bind, so a missing view inside
 * either section fails with that section's exception. inflate follows the same inflate-then-bind
 * path as the actions binding.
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

public final class FragmentInvoiceDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CoordinatorLayout clRoot;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final ShadowView vShadow;

  /**
   * Holds the nested binding for the actions section rather than a view. Its getRoot gives the
   * NestedScrollView found under vgActions.
   */
  @NonNull
  public final FragmentInvoiceDetailActionsBinding vgActions;

  @NonNull
  public final FrameLayout vgBottomSheet;

  @NonNull
  public final FragmentInvoiceDetailContentBinding vgContent;

  private FragmentInvoiceDetailBinding(@NonNull FrameLayout rootView,
      @NonNull CoordinatorLayout clRoot, @NonNull CenteredToolbar toolbar,
      @NonNull ShadowView vShadow, @NonNull FragmentInvoiceDetailActionsBinding vgActions,
      @NonNull FrameLayout vgBottomSheet, @NonNull FragmentInvoiceDetailContentBinding vgContent) {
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
  public static FragmentInvoiceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInvoiceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_invoice_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInvoiceDetailBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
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
      View vgActions = ViewBindings.findChildViewById(rootView, id);
      if (vgActions == null) {
        break missingId;
      }
      // The nested bind runs at once. If any of its 41 required views is missing, it throws from
      // here before vgBottomSheet or vgContent is checked, and that exception bypasses the
      // missing-id message below.
      FragmentInvoiceDetailActionsBinding binding_vgActions = FragmentInvoiceDetailActionsBinding.bind(vgActions);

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
      // The content section is bound the same way; what it requires is set by
      // FragmentInvoiceDetailContentBinding.bind.
      FragmentInvoiceDetailContentBinding binding_vgContent = FragmentInvoiceDetailContentBinding.bind(vgContent);

      // The root is cast to FrameLayout only after both nested bindings exist. A root of another
      // class throws ClassCastException here.
      return new FragmentInvoiceDetailBinding((FrameLayout) rootView, clRoot, toolbar, vShadow,
          binding_vgActions, vgBottomSheet, binding_vgContent);
    }
    // Reached only through a break in this method; failures inside the nested bindings have
    // already thrown their own exceptions.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
