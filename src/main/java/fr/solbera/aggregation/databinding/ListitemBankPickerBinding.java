/*
 * Inflates the listitem_bank_picker layout, whose root must be a LinearLayout, and exposes its
 * ivBankLogo and tvConnectorName children. The inflate overloads hand the new root to bind. bind
 * returns a populated object or throws a NullPointerException naming the first absent ID.
 */
package fr.solbera.aggregation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.aggregation.R;

public final class ListitemBankPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBankLogo;

  @NonNull
  public final TextView tvConnectorName;

  @NonNull
  public static ListitemBankPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemBankPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the inflated view, which bind needs;
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.listitem_bank_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private ListitemBankPickerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBankLogo,
      @NonNull TextView tvConnectorName) {
    this.rootView = rootView;
    this.ivBankLogo = ivBankLogo;
    this.tvConnectorName = tvConnectorName;
  }

  @NonNull
  public static ListitemBankPickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivBankLogo;
      ImageView ivBankLogo = ViewBindings.findChildViewById(rootView, id);
      // If both IDs are absent, this break fires first and the message names ivBankLogo.
      if (ivBankLogo == null) {
        break missingId;
      }

      id = R.id.tvConnectorName;
      TextView tvConnectorName = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectorName == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ListitemBankPickerBinding((LinearLayout) rootView, ivBankLogo, tvConnectorName);
    }
    // Turns the integer ID into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
