/*
 * Binds the notification settings layout to typed fields so callers get its views without repeated
 * lookups. Both inflate methods build the view tree and hand its root to bind, which looks up five
 * SwitchCompat views and a CenteredToolbar by ID and passes them with the LinearLayout root to the
 * private constructor. Since bind is the only way to create an instance, every field is non-null
 * on any object that exists, and a layout missing one of these views fails inside bind rather than
 * at a later use.
 */
package fr.solbera.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.wallet.R;

public final class FragmentNotificationSettingsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is typed LinearLayout because bind casts the root view to
   * that class before storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The five switches are only looked up and stored here; their checked state and listeners are
   * left to the caller.
   */
  @NonNull
  public final SwitchCompat swCardPayment;

  @NonNull
  public final SwitchCompat swCardThresholdLimit;

  @NonNull
  public final SwitchCompat swCardTransactionRefused;

  @NonNull
  public final SwitchCompat swMoneyIn;

  @NonNull
  public final SwitchCompat swMoneyOut;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public static FragmentNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the caller must place getRoot() into a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater, so it never attaches on its own; the parent only
    // supplies layout params, and attaching happens in the next step when asked. If attachToParent
    // is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_notification_settings, parent, false);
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

  private FragmentNotificationSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat swCardPayment, @NonNull SwitchCompat swCardThresholdLimit,
      @NonNull SwitchCompat swCardTransactionRefused, @NonNull SwitchCompat swMoneyIn,
      @NonNull SwitchCompat swMoneyOut, @NonNull CenteredToolbar toolbar) {
    this.rootView = rootView;
    this.swCardPayment = swCardPayment;
    this.swCardThresholdLimit = swCardThresholdLimit;
    this.swCardTransactionRefused = swCardTransactionRefused;
    this.swMoneyIn = swMoneyIn;
    this.swMoneyOut = swMoneyOut;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentNotificationSettingsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Labeled block: any missing view breaks out past the return, leaving id set to the ID of the
    // view that was not found.
    missingId: {
      id = R.id.swCardPayment;
      SwitchCompat swCardPayment = ViewBindings.findChildViewById(rootView, id);
      if (swCardPayment == null) {
        break missingId;
      }

      id = R.id.swCardThresholdLimit;
      SwitchCompat swCardThresholdLimit = ViewBindings.findChildViewById(rootView, id);
      if (swCardThresholdLimit == null) {
        break missingId;
      }

      id = R.id.swCardTransactionRefused;
      SwitchCompat swCardTransactionRefused = ViewBindings.findChildViewById(rootView, id);
      if (swCardTransactionRefused == null) {
        break missingId;
      }

      id = R.id.swMoneyIn;
      SwitchCompat swMoneyIn = ViewBindings.findChildViewById(rootView, id);
      if (swMoneyIn == null) {
        break missingId;
      }

      id = R.id.swMoneyOut;
      SwitchCompat swMoneyOut = ViewBindings.findChildViewById(rootView, id);
      if (swMoneyOut == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentNotificationSettingsBinding((LinearLayout) rootView, swCardPayment,
          swCardThresholdLimit, swCardTransactionRefused, swMoneyIn, swMoneyOut, toolbar);
    }
    // Example: if swMoneyIn is absent, id still holds R.id.swMoneyIn here, so the message ends
    // with the resource name for that ID (of the form package:id/swMoneyIn). The switches checked
    // before it were found, and toolbar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
