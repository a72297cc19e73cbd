/*
 * Binds R.layout.listitem_customer. inflate builds the tree, and bind finds an image button, an
 * image view and three text views under the root by id, then passes them with the root to the
 * private constructor. The root ConstraintLayout is exposed twice, through getRoot and through the
 * public root field, which refer to the same object. Any missing child stops bind with an
 * exception naming that child.
 */
package fr.solbera.customers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.customers.R;

public final class ListitemCustomerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ibArchivedCustomer;

  @NonNull
  public final ImageView ivSlug;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  private ListitemCustomerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibArchivedCustomer, @NonNull ImageView ivSlug,
      @NonNull ConstraintLayout root, @NonNull TextView tvAmount, @NonNull TextView tvName,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ibArchivedCustomer = ibArchivedCustomer;
    this.ivSlug = ivSlug;
    this.root = root;
    this.tvAmount = tvAmount;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemCustomerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Control leaves this block only by break, with id naming the first absent child. For example,
    // a missing R.id.tvName means tvStatus is never looked up and the message names tvName.
    missingId: {
      id = R.id.ibArchivedCustomer;
      ImageButton ibArchivedCustomer = ViewBindings.findChildViewById(rootView, id);
      if (ibArchivedCustomer == null) {
        break missingId;
      }

      id = R.id.ivSlug;
      ImageView ivSlug = ViewBindings.findChildViewById(rootView, id);
      if (ivSlug == null) {
        break missingId;
      }

      // The root needs no lookup and cannot be missing, so id is not updated and no null check
      // follows. A root of another class fails here with ClassCastException rather than the
      // missing-view message.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // rootView is cast a second time for the private field, so rootView and root end up as the
      // same ConstraintLayout.
      return new ListitemCustomerBinding((ConstraintLayout) rootView, ibArchivedCustomer, ivSlug,
          root, tvAmount, tvName, tvStatus);
    }
    // Turns the id left by the break into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
