/*
 * Binds the short customer detail layout: a ConstraintLayout root with a back button, a balance
 * icon and texts, a detail container, the customer name and a divider. It also holds six labelled
 * fields: tvAddress, tvRestOfAddress, tvEmail, tvPhone, tvSirenOrSiret and tvTva. bind looks up
 * thirteen children by id in a fixed order and throws on the first missing one. The content field
 * is taken from the root itself rather than looked up. Instances exist only after every lookup
 * succeeds, so all fields are non-null.
 */
package fr.solbera.customers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import fr.solbera.core.widget.SolberaLabelTextView;
import fr.solbera.customers.R;

public final class FragmentCustomerShortDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnBack;

  /**
   * Same object as rootView and as getRoot's result. bind assigns it from the root without an id
   * lookup, so it can never be the id named in a missing-view exception.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView ivBalance;

  @NonNull
  public final LinearLayout llDetail;

  @NonNull
  public final SolberaLabelTextView tvAddress;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvBalanceTitle;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final SolberaLabelTextView tvEmail;

  @NonNull
  public final SolberaLabelTextView tvPhone;

  @NonNull
  public final SolberaLabelTextView tvRestOfAddress;

  @NonNull
  public final SolberaLabelTextView tvSirenOrSiret;

  @NonNull
  public final SolberaLabelTextView tvTva;

  /**
   * Typed as a plain View, so any view type with this id is accepted.
   */
  @NonNull
  public final View vDivider;

  @NonNull
  public static FragmentCustomerShortDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomerShortDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout params during inflation. Attaching happens through addView and
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_customer_short_detail, parent, false);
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

  private FragmentCustomerShortDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnBack, @NonNull ConstraintLayout content,
      @NonNull ImageView ivBalance, @NonNull LinearLayout llDetail,
      @NonNull SolberaLabelTextView tvAddress, @NonNull TextView tvBalance,
      @NonNull TextView tvBalanceTitle, @NonNull TextView tvCustomerName,
      @NonNull SolberaLabelTextView tvEmail, @NonNull SolberaLabelTextView tvPhone,
      @NonNull SolberaLabelTextView tvRestOfAddress, @NonNull SolberaLabelTextView tvSirenOrSiret,
      @NonNull SolberaLabelTextView tvTva, @NonNull View vDivider) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.content = content;
    this.ivBalance = ivBalance;
    this.llDetail = llDetail;
    this.tvAddress = tvAddress;
    this.tvBalance = tvBalance;
    this.tvBalanceTitle = tvBalanceTitle;
    this.tvCustomerName = tvCustomerName;
    this.tvEmail = tvEmail;
    this.tvPhone = tvPhone;
    this.tvRestOfAddress = tvRestOfAddress;
    this.tvSirenOrSiret = tvSirenOrSiret;
    this.tvTva = tvTva;
    this.vDivider = vDivider;
  }

  /**
   * Resolves the children in the order written. For example, if llDetail and tvTva are both
   * missing, the llDetail step runs first and its name is the one reported.
   */
  @NonNull
  public static FragmentCustomerShortDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btnBack;
      MaterialButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // No lookup and no null check here: the root itself is cast and stored. If the root is not a
      // ConstraintLayout, this cast throws ClassCastException right after the btnBack check,
      // before any later child is searched.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.ivBalance;
      ImageView ivBalance = ViewBindings.findChildViewById(rootView, id);
      if (ivBalance == null) {
        break missingId;
      }

      id = R.id.llDetail;
      LinearLayout llDetail = ViewBindings.findChildViewById(rootView, id);
      if (llDetail == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      SolberaLabelTextView tvAddress = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tvCustomerName;
      TextView tvCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerName == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      // The SolberaLabelTextView fields need that class or a subclass in the layout. A plain
      // TextView with the same id fails the typed assignment with ClassCastException, not the null
      // check.
      SolberaLabelTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      SolberaLabelTextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvRestOfAddress;
      SolberaLabelTextView tvRestOfAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvRestOfAddress == null) {
        break missingId;
      }

      id = R.id.tvSirenOrSiret;
      SolberaLabelTextView tvSirenOrSiret = ViewBindings.findChildViewById(rootView, id);
      if (tvSirenOrSiret == null) {
        break missingId;
      }

      id = R.id.tvTva;
      SolberaLabelTextView tvTva = ViewBindings.findChildViewById(rootView, id);
      if (tvTva == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The root is cast again for the rootView field. It already passed the earlier cast, so
      // rootView and content reference one view.
      return new FragmentCustomerShortDetailBinding((ConstraintLayout) rootView, btnBack, content,
          ivBalance, llDetail, tvAddress, tvBalance, tvBalanceTitle, tvCustomerName, tvEmail,
          tvPhone, tvRestOfAddress, tvSirenOrSiret, tvTva, vDivider);
    }
    // Reached only via break, so id holds one of the thirteen looked-up ids and never the content
    // one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
