/*
 * Holds typed references to the views of the quotation edit screen, whose root is a MotionLayout,
 * so callers reach those views without doing their own lookups. The inflate overloads build
 * R.layout.quotation_edit_fragment and pass the root to bind. bind resolves each required child by
 * ID in a fixed order. It either returns one instance holding them all or throws on the first one
 * that is absent. The vgContent entry is not a plain view but a nested
 * QuotationEditContentBinding, built from the view found under that ID.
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

/**
 * Every field is final, so an instance never changes after bind creates it.
 */
public final class QuotationEditFragmentBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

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

  @NonNull
  public final View vEditCustomerSeparator;

  @NonNull
  public final CollapsibleToolbarBackground vInnerBackground;

  @NonNull
  public final CollapsibleToolbarBackground vOuterBackground;

  @NonNull
  public final ConstraintLayout vgActions;

  @NonNull
  public final QuotationEditContentBinding vgContent;

  @NonNull
  public final LinearLayout vgCustomer;

  @NonNull
  public static QuotationEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuotationEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the call returns the layout root rather than
    // the parent, while a non-null parent still supplies layout params; the attaching is done by
    // addView below.
    View root = inflater.inflate(R.layout.quotation_edit_fragment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, because parent is dereferenced
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * Private, so an instance comes only from bind, after every lookup has succeeded.
   */
  private QuotationEditFragmentBinding(@NonNull MotionLayout rootView,
      @NonNull MaterialButton btnSaveChanges, @NonNull ImageView ivEditCustomer,
      @NonNull NestedScrollView svContent, @NonNull CenteredToolbar toolbar,
      @NonNull TextView tvCustomerName, @NonNull TextView tvError, @NonNull TextView tvInvoiceAmount,
      @NonNull TextView tvInvoiceStatusAndNumber, @NonNull View vEditCustomerSeparator,
      @NonNull CollapsibleToolbarBackground vInnerBackground,
      @NonNull CollapsibleToolbarBackground vOuterBackground,
      @NonNull ConstraintLayout vgActions, @NonNull QuotationEditContentBinding vgContent,
      @NonNull LinearLayout vgCustomer) {
    this.rootView = rootView;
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

  @NonNull
  public static QuotationEditFragmentBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // Any break leaves this labeled block with id still naming the view that failed and skips the
    // return. For example, if btnSaveChanges is found but ivEditCustomer is not, id is
    // R.id.ivEditCustomer at the break, the message names ivEditCustomer, and the later views are
    // never looked up.
    missingId: {
      id = R.id.btnSaveChanges;
      // findChildViewById searches below rootView, not rootView itself, and returns null when
      // nothing has the ID; a view of another class under this ID fails with ClassCastException at
      // this assignment instead.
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
      // Looked up as a plain View because only the nested binding is stored; it must be non-null
      // before it is handed to QuotationEditContentBinding.bind.
      View vgContent = ViewBindings.findChildViewById(rootView, id);
      if (vgContent == null) {
        break missingId;
      }
      // Delegates to that class's bind to resolve the included section's own views, before
      // vgCustomer is checked.
      QuotationEditContentBinding binding_vgContent = QuotationEditContentBinding.bind(vgContent);

      id = R.id.vgCustomer;
      LinearLayout vgCustomer = ViewBindings.findChildViewById(rootView, id);
      if (vgCustomer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a MotionLayout; any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new QuotationEditFragmentBinding((MotionLayout) rootView, btnSaveChanges, ivEditCustomer,
          svContent, toolbar, tvCustomerName, tvError, tvInvoiceAmount, tvInvoiceStatusAndNumber,
          vEditCustomerSeparator, vInnerBackground, vOuterBackground, vgActions, binding_vgContent,
          vgCustomer);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full name, of
    // the form package:id/entry, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
