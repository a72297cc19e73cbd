/*
 * Wraps an inflated invoice_edit_fragment layout, rooted in a MotionLayout, in typed references to
 * its toolbar, customer header, action buttons, error text, scroll container and editing content.
 * Both inflate overloads end in bind, which resolves each required child by ID in a fixed order.
 * The object is built only when all of them are present; otherwise bind throws a
 * NullPointerException naming the first missing ID. The content area is not kept as a view: bind
 * passes it to InvoiceEditContentBinding.bind, so every field of that nested binding is reachable
 * through vgContent.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import fr.solbera.components.CollapsibleToolbarBackground;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.invoices.R;

public final class InvoiceEditFragmentBinding implements ViewBinding {
  /**
   * The given root is cast to MotionLayout only when the constructor is called, after every child
   * lookup, including the nested content bind, has succeeded; a root of another class fails there
   * with ClassCastException.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final MaterialButton btnCreateInvoice;

  @NonNull
  public final MaterialButton btnSaveChanges;

  @NonNull
  public final ImageView ivEditCustomer;

  @NonNull
  public final NestedScrollView svContent;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvInvoiceAmount;

  @NonNull
  public final TextView tvInvoiceStatusAndNumber;

  /**
   * Typed as plain View, so a view of any class that carries this ID is accepted.
   */
  @NonNull
  public final View vEditCustomerSeparator;

  @NonNull
  public final CollapsibleToolbarBackground vInnerBackground;

  @NonNull
  public final CollapsibleToolbarBackground vOuterBackground;

  @NonNull
  public final ConstraintLayout vgActions;

  /**
   * Nested binding over the content subtree; its getRoot() and its editContent field both return
   * that subtree's LinearLayout.
   */
  @NonNull
  public final InvoiceEditContentBinding vgContent;

  @NonNull
  public final LinearLayout vgCustomer;

  /**
   * Called only from bind, once every lookup has produced a view.
   */
  private InvoiceEditFragmentBinding(@NonNull MotionLayout rootView,
      @NonNull MaterialButton btnCreateInvoice, @NonNull MaterialButton btnSaveChanges,
      @NonNull ImageView ivEditCustomer, @NonNull NestedScrollView svContent,
      @NonNull CenteredToolbar toolbar, @NonNull TextView tvCustomerName, @NonNull TextView tvError,
      @NonNull TextView tvInvoiceAmount, @NonNull TextView tvInvoiceStatusAndNumber,
      @NonNull View vEditCustomerSeparator, @NonNull CollapsibleToolbarBackground vInnerBackground,
      @NonNull CollapsibleToolbarBackground vOuterBackground, @NonNull ConstraintLayout vgActions,
      @NonNull InvoiceEditContentBinding vgContent, @NonNull LinearLayout vgCustomer) {
    this.rootView = rootView;
    this.btnCreateInvoice = btnCreateInvoice;
    this.btnSaveChanges = btnSaveChanges;
    this.ivEditCustomer = ivEditCustomer;
    this.svContent = svContent;
    this.toolbar = toolbar;
    this.tvCustomerName = tvCustomerName;
    this.tvError = tvError;
    this.tvInvoiceAmount = tvInvoiceAmount;
    this.tvInvoiceStatusAndNumber = tvInvoiceStatusAndNumber;
    this.vEditCustomerSeparator = vEditCustomerSeparator;
    this.vInnerBackground = vInnerBackground;
    this.vOuterBackground = vOuterBackground;
    this.vgActions = vgActions;
    this.vgContent = vgContent;
    this.vgCustomer = vgCustomer;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvoiceEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's own layout attributes get no LayoutParams from a
    // container, and the caller must attach the returned view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvoiceEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the layout root itself comes back and parent only supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.invoice_edit_fragment, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvoiceEditFragmentBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so the failing ID is still available after the break.
    int id;
    // Lookups run in this order; the first null leaves the block with id set to that view's ID,
    // and the views after it are not checked.
    missingId: {
      id = R.id.btnCreateInvoice;
      MaterialButton btnCreateInvoice = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateInvoice == null) {
        break missingId;
      }

      id = R.id.btnSaveChanges;
      MaterialButton btnSaveChanges = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveChanges == null) {
        break missingId;
      }

      id = R.id.ivEditCustomer;
      ImageView ivEditCustomer = ViewBindings.findChildViewById(rootView, id);
      if (ivEditCustomer == null) {
        break missingId;
      }

      id = R.id.svContent;
      NestedScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCustomerName;
      TextView tvCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerName == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvInvoiceAmount;
      TextView tvInvoiceAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceAmount == null) {
        break missingId;
      }

      id = R.id.tvInvoiceStatusAndNumber;
      TextView tvInvoiceStatusAndNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceStatusAndNumber == null) {
        break missingId;
      }

      id = R.id.vEditCustomerSeparator;
      View vEditCustomerSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vEditCustomerSeparator == null) {
        break missingId;
      }

      id = R.id.vInnerBackground;
      CollapsibleToolbarBackground vInnerBackground = ViewBindings.findChildViewById(rootView, id);
      if (vInnerBackground == null) {
        break missingId;
      }

      id = R.id.vOuterBackground;
      CollapsibleToolbarBackground vOuterBackground = ViewBindings.findChildViewById(rootView, id);
      if (vOuterBackground == null) {
        break missingId;
      }

      id = R.id.vgActions;
      ConstraintLayout vgActions = ViewBindings.findChildViewById(rootView, id);
      if (vgActions == null) {
        break missingId;
      }

      id = R.id.vgContent;
      View vgContent = ViewBindings.findChildViewById(rootView, id);
      if (vgContent == null) {
        break missingId;
      }
      // The nested bind runs before vgCustomer is looked up, so a content root that is not a
      // LinearLayout, or a missing view inside it, surfaces as that binding's own exception and
      // names the nested ID, even when vgCustomer is missing too.
      InvoiceEditContentBinding binding_vgContent = InvoiceEditContentBinding.bind(vgContent);

      id = R.id.vgCustomer;
      LinearLayout vgCustomer = ViewBindings.findChildViewById(rootView, id);
      if (vgCustomer == null) {
        break missingId;
      }

      return new InvoiceEditFragmentBinding((MotionLayout) rootView, btnCreateInvoice,
          btnSaveChanges, ivEditCustomer, svContent, toolbar, tvCustomerName, tvError,
          tvInvoiceAmount, tvInvoiceStatusAndNumber, vEditCustomerSeparator, vInnerBackground,
          vOuterBackground, vgActions, binding_vgContent, vgCustomer);
    }
    // Resolves the ID left by the failed step to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
