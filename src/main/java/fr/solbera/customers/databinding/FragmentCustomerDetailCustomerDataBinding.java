/*
 * Gives typed access to a customer data block whose ConstraintLayout root contains tvName,
 * tvAddress, tvEmail, tvPhone, tvSirenOrSiret and tvVat. It also holds a balance group
 * (balanceLayout, ivBalance, tvBalance, tvBalanceTitle), ivArrow, ibEditCustomer, vgEditCustomer,
 * customerLayout and customerHiddenLayout. inflate builds
 * R.layout.fragment_customer_detail_customer_data and calls bind, which searches for all fifteen
 * children in a fixed order. A binding is built only when every lookup succeeds; otherwise bind
 * throws NullPointerException with the resource name of the first missing id.
 */
package fr.solbera.customers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.customers.R;

public final class FragmentCustomerDetailCustomerDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout balanceLayout;

  @NonNull
  public final LinearLayout customerHiddenLayout;

  @NonNull
  public final ConstraintLayout customerLayout;

  @NonNull
  public final ImageButton ibEditCustomer;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivBalance;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvBalanceTitle;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvSirenOrSiret;

  @NonNull
  public final TextView tvVat;

  @NonNull
  public final LinearLayout vgEditCustomer;

  @NonNull
  public static FragmentCustomerDetailCustomerDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomerDetailCustomerDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent shape the layout params; attaching is done by hand
    // below, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_customer_detail_customer_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Parameters follow the alphabetical order of the ids, the same order bind resolves them in.
   * Many share a type (nine TextViews, three ConstraintLayouts counting the root), so swapping two
   * arguments would compile but wire the wrong widget to a field.
   */
  private FragmentCustomerDetailCustomerDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout balanceLayout, @NonNull LinearLayout customerHiddenLayout,
      @NonNull ConstraintLayout customerLayout, @NonNull ImageButton ibEditCustomer,
      @NonNull ImageView ivArrow, @NonNull ImageView ivBalance, @NonNull TextView tvAddress,
      @NonNull TextView tvBalance, @NonNull TextView tvBalanceTitle, @NonNull TextView tvEmail,
      @NonNull TextView tvName, @NonNull TextView tvPhone, @NonNull TextView tvSirenOrSiret,
      @NonNull TextView tvVat, @NonNull LinearLayout vgEditCustomer) {
    this.rootView = rootView;
    this.balanceLayout = balanceLayout;
    this.customerHiddenLayout = customerHiddenLayout;
    this.customerLayout = customerLayout;
    this.ibEditCustomer = ibEditCustomer;
    this.ivArrow = ivArrow;
    this.ivBalance = ivBalance;
    this.tvAddress = tvAddress;
    this.tvBalance = tvBalance;
    this.tvBalanceTitle = tvBalanceTitle;
    this.tvEmail = tvEmail;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvSirenOrSiret = tvSirenOrSiret;
    this.tvVat = tvVat;
    this.vgEditCustomer = vgEditCustomer;
  }

  @NonNull
  public static FragmentCustomerDetailCustomerDataBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Fifteen lookups, each a guard that breaks out on null; their order only decides which id is
    // reported. With tvEmail and tvVat both missing, id stops at R.id.tvEmail.
    missingId: {
      id = R.id.balanceLayout;
      ConstraintLayout balanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (balanceLayout == null) {
        break missingId;
      }

      id = R.id.customerHiddenLayout;
      LinearLayout customerHiddenLayout = ViewBindings.findChildViewById(rootView, id);
      if (customerHiddenLayout == null) {
        break missingId;
      }

      // findChildViewById infers its return type from the variable, so a view of another class
      // under this id fails with ClassCastException instead of returning null.
      id = R.id.customerLayout;
      ConstraintLayout customerLayout = ViewBindings.findChildViewById(rootView, id);
      if (customerLayout == null) {
        break missingId;
      }

      id = R.id.ibEditCustomer;
      ImageButton ibEditCustomer = ViewBindings.findChildViewById(rootView, id);
      if (ibEditCustomer == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivBalance;
      ImageView ivBalance = ViewBindings.findChildViewById(rootView, id);
      if (ivBalance == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvBalanceTitle;
      TextView tvBalanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceTitle == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvSirenOrSiret;
      TextView tvSirenOrSiret = ViewBindings.findChildViewById(rootView, id);
      if (tvSirenOrSiret == null) {
        break missingId;
      }

      id = R.id.tvVat;
      TextView tvVat = ViewBindings.findChildViewById(rootView, id);
      if (tvVat == null) {
        break missingId;
      }

      id = R.id.vgEditCustomer;
      LinearLayout vgEditCustomer = ViewBindings.findChildViewById(rootView, id);
      if (vgEditCustomer == null) {
        break missingId;
      }

      // Reaching here means all fifteen views were found, matching the fields' @NonNull
      // annotations; the root cast still assumes a ConstraintLayout root.
      return new FragmentCustomerDetailCustomerDataBinding((ConstraintLayout) rootView, balanceLayout,
          customerHiddenLayout, customerLayout, ibEditCustomer, ivArrow, ivBalance, tvAddress,
          tvBalance, tvBalanceTitle, tvEmail, tvName, tvPhone, tvSirenOrSiret, tvVat, vgEditCustomer
          );
    }
    // getResourceName turns the numeric id into its full resource name for the message; an id
    // unknown to these resources makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
