/*
 * Inflates the listitem_bank_account layout and collects seventeen of its child views behind typed
 * final fields: buttons, nested ConstraintLayouts, images, a switch, text views and two plain
 * Views. The two inflate overloads delegate to bind. bind checks the IDs one after another in
 * declared order and builds the object only if every lookup succeeds. Any absent ID stops the
 * checks and becomes a NullPointerException carrying that ID's resource name. The layout root must
 * be a ConstraintLayout, because bind casts to it.
 */
package fr.solbera.aggregation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.aggregation.R;

public final class ListitemBankAccountBinding implements ViewBinding {
  /**
   * Private; getRoot hands it out typed as ConstraintLayout rather than as the View the interface
   * declares.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is assigned exactly once and is never null, because the constructor is
   * reached only after bind has found all seventeen views.
   */
  @NonNull
  public final Button btnAddIban;

  @NonNull
  public final Button btnClosedStatusInfo;

  @NonNull
  public final ConstraintLayout clStatus;

  @NonNull
  public final ConstraintLayout clStatusClosed;

  @NonNull
  public final ConstraintLayout clStatusOpen;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ImageView ivClosedBankAccount;

  @NonNull
  public final ImageView ivOptions;

  @NonNull
  public final SwitchCompat swEnableBankAccount;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvClosedBankAccount;

  @NonNull
  public final TextView tvCounter;

  @NonNull
  public final TextView tvDisabledBankAccount;

  @NonNull
  public final TextView tvIban;

  @NonNull
  public final TextView tvName;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vSeparator;

  @NonNull
  public final View vSwitchDisabledClickZone;

  /**
   * Inflates without a parent, so the root stays detached and lacks layout params derived from a
   * container.
   */
  @NonNull
  public static ListitemBankAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemBankAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true the inflater would return parent instead of the inflated view, and
    // bind would be given the wrong root. Here parent is used only for layout params, and
    // attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.listitem_bank_account, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when the flag is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Private, so bind is the only way to create an instance.
   */
  private ListitemBankAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAddIban, @NonNull Button btnClosedStatusInfo,
      @NonNull ConstraintLayout clStatus, @NonNull ConstraintLayout clStatusClosed,
      @NonNull ConstraintLayout clStatusOpen, @NonNull ConstraintLayout clTitle,
      @NonNull ImageView ivClosedBankAccount, @NonNull ImageView ivOptions,
      @NonNull SwitchCompat swEnableBankAccount, @NonNull TextView tvAmount,
      @NonNull TextView tvClosedBankAccount, @NonNull TextView tvCounter,
      @NonNull TextView tvDisabledBankAccount, @NonNull TextView tvIban, @NonNull TextView tvName,
      @NonNull View vSeparator, @NonNull View vSwitchDisabledClickZone) {
    this.rootView = rootView;
    this.btnAddIban = btnAddIban;
    this.btnClosedStatusInfo = btnClosedStatusInfo;
    this.clStatus = clStatus;
    this.clStatusClosed = clStatusClosed;
    this.clStatusOpen = clStatusOpen;
    this.clTitle = clTitle;
    this.ivClosedBankAccount = ivClosedBankAccount;
    this.ivOptions = ivOptions;
    this.swEnableBankAccount = swEnableBankAccount;
    this.tvAmount = tvAmount;
    this.tvClosedBankAccount = tvClosedBankAccount;
    this.tvCounter = tvCounter;
    this.tvDisabledBankAccount = tvDisabledBankAccount;
    this.tvIban = tvIban;
    this.tvName = tvName;
    this.vSeparator = vSeparator;
    this.vSwitchDisabledClickZone = vSwitchDisabledClickZone;
  }

  /**
   * Each call repeats all seventeen lookups, so keeping the returned object avoids searching the
   * view tree again.
   */
  @NonNull
  public static ListitemBankAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnAddIban;
      // If the view under this ID is not a Button, the assignment throws ClassCastException rather
      // than taking the missing-ID path.
      Button btnAddIban = ViewBindings.findChildViewById(rootView, id);
      if (btnAddIban == null) {
        break missingId;
      }

      id = R.id.btnClosedStatusInfo;
      Button btnClosedStatusInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnClosedStatusInfo == null) {
        break missingId;
      }

      id = R.id.clStatus;
      ConstraintLayout clStatus = ViewBindings.findChildViewById(rootView, id);
      if (clStatus == null) {
        break missingId;
      }

      id = R.id.clStatusClosed;
      ConstraintLayout clStatusClosed = ViewBindings.findChildViewById(rootView, id);
      if (clStatusClosed == null) {
        break missingId;
      }

      id = R.id.clStatusOpen;
      ConstraintLayout clStatusOpen = ViewBindings.findChildViewById(rootView, id);
      if (clStatusOpen == null) {
        break missingId;
      }

      id = R.id.clTitle;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.ivClosedBankAccount;
      ImageView ivClosedBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivClosedBankAccount == null) {
        break missingId;
      }

      id = R.id.ivOptions;
      ImageView ivOptions = ViewBindings.findChildViewById(rootView, id);
      if (ivOptions == null) {
        break missingId;
      }

      id = R.id.swEnableBankAccount;
      SwitchCompat swEnableBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (swEnableBankAccount == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvClosedBankAccount;
      TextView tvClosedBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvClosedBankAccount == null) {
        break missingId;
      }

      id = R.id.tvCounter;
      TextView tvCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvCounter == null) {
        break missingId;
      }

      id = R.id.tvDisabledBankAccount;
      TextView tvDisabledBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvDisabledBankAccount == null) {
        break missingId;
      }

      id = R.id.tvIban;
      TextView tvIban = ViewBindings.findChildViewById(rootView, id);
      if (tvIban == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vSeparator;
      View vSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator == null) {
        break missingId;
      }

      id = R.id.vSwitchDisabledClickZone;
      View vSwitchDisabledClickZone = ViewBindings.findChildViewById(rootView, id);
      // Last check; reaching the return below means all seventeen views exist.
      if (vSwitchDisabledClickZone == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, even when every child was
      // found.
      return new ListitemBankAccountBinding((ConstraintLayout) rootView, btnAddIban,
          btnClosedStatusInfo, clStatus, clStatusClosed, clStatusOpen, clTitle, ivClosedBankAccount,
          ivOptions, swEnableBankAccount, tvAmount, tvClosedBankAccount, tvCounter,
          tvDisabledBankAccount, tvIban, tvName, vSeparator, vSwitchDisabledClickZone);
    }
    // For example, if clStatusOpen and tvCounter are both absent, the break at clStatusOpen fires
    // first, so the message names clStatusOpen in package:id/clStatusOpen form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
