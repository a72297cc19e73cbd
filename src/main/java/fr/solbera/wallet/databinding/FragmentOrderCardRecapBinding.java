/*
 * Binds the card order recap layout, where the delivery address is shown alongside a radio group,
 * two radio buttons and two MaterialButton views. The inflate methods build the tree and pass its
 * root to bind, which finds each of eight views by ID in a fixed order and throws on the first one
 * missing; only a full set reaches the private constructor. Nothing here reads or sets the radio
 * selection, texts or listeners, so callers own all behaviour of these views.
 */
package fr.solbera.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.wallet.R;

public final class FragmentOrderCardRecapBinding implements ViewBinding {
  /**
   * LinearLayout because bind casts the root to that class; returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnOrderCard;

  @NonNull
  public final MaterialButton btnReportProblem;

  /**
   * The two radio buttons are looked up from the root like every other view, not through
   * rgCheckAddress, so bind does not check that they sit inside that group.
   */
  @NonNull
  public final RadioButton rbCheckAddressKo;

  @NonNull
  public final RadioButton rbCheckAddressOk;

  /**
   * Stored only; which button is checked is decided by the layout and by callers.
   */
  @NonNull
  public final RadioGroup rgCheckAddress;

  @NonNull
  public final CenteredToolbar toolbar;

  /**
   * Both texts are plain references; the address string is not set here.
   */
  @NonNull
  public final TextView tvDeliveryAddress;

  @NonNull
  public final TextView tvValidateDeliveryAddress;

  @NonNull
  public static FragmentOrderCardRecapBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderCardRecapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent serves only for layout params, and
    // attaching runs below when requested. With attachToParent true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_order_card_recap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private FragmentOrderCardRecapBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnOrderCard, @NonNull MaterialButton btnReportProblem,
      @NonNull RadioButton rbCheckAddressKo, @NonNull RadioButton rbCheckAddressOk,
      @NonNull RadioGroup rgCheckAddress, @NonNull CenteredToolbar toolbar,
      @NonNull TextView tvDeliveryAddress, @NonNull TextView tvValidateDeliveryAddress) {
    this.rootView = rootView;
    this.btnOrderCard = btnOrderCard;
    this.btnReportProblem = btnReportProblem;
    this.rbCheckAddressKo = rbCheckAddressKo;
    this.rbCheckAddressOk = rbCheckAddressOk;
    this.rgCheckAddress = rgCheckAddress;
    this.toolbar = toolbar;
    this.tvDeliveryAddress = tvDeliveryAddress;
    this.tvValidateDeliveryAddress = tvValidateDeliveryAddress;
  }

  @NonNull
  public static FragmentOrderCardRecapBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Any null lookup breaks out with id still set to the missing view's ID, so the constructor
    // call is skipped.
    missingId: {
      id = R.id.btnOrderCard;
      MaterialButton btnOrderCard = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderCard == null) {
        break missingId;
      }

      id = R.id.btnReportProblem;
      MaterialButton btnReportProblem = ViewBindings.findChildViewById(rootView, id);
      if (btnReportProblem == null) {
        break missingId;
      }

      id = R.id.rbCheckAddressKo;
      RadioButton rbCheckAddressKo = ViewBindings.findChildViewById(rootView, id);
      if (rbCheckAddressKo == null) {
        break missingId;
      }

      id = R.id.rbCheckAddressOk;
      RadioButton rbCheckAddressOk = ViewBindings.findChildViewById(rootView, id);
      if (rbCheckAddressOk == null) {
        break missingId;
      }

      // The group is checked after its two buttons, so when the group and a button are both absent
      // the button's ID is reported first.
      id = R.id.rgCheckAddress;
      RadioGroup rgCheckAddress = ViewBindings.findChildViewById(rootView, id);
      if (rgCheckAddress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDeliveryAddress;
      TextView tvDeliveryAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryAddress == null) {
        break missingId;
      }

      id = R.id.tvValidateDeliveryAddress;
      TextView tvValidateDeliveryAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvValidateDeliveryAddress == null) {
        break missingId;
      }

      // Reached only with all eight views found; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new FragmentOrderCardRecapBinding((LinearLayout) rootView, btnOrderCard,
          btnReportProblem, rbCheckAddressKo, rbCheckAddressOk, rgCheckAddress, toolbar,
          tvDeliveryAddress, tvValidateDeliveryAddress);
    }
    // Example: if rbCheckAddressOk is absent, id equals R.id.rbCheckAddressOk here; the three
    // views before it were found, the four after it were not looked up, and the message ends with
    // the resource name for that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
