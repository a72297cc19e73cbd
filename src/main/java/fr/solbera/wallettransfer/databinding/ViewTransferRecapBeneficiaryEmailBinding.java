/*
 * Binds the three required children of the beneficiary email recap layout to typed fields. inflate
 * creates the layout and delegates to bind. bind finds each child by id below the root and either
 * returns a complete holder or throws a NullPointerException naming the first id it could not
 * find.
 */
package fr.solbera.wallettransfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.core.widget.SolberaEditText;
import fr.solbera.wallettransfer.R;

public final class ViewTransferRecapBeneficiaryEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SolberaEditText etEmail;

  @NonNull
  public final SwitchCompat swEmail;

  @NonNull
  public final TextView tvEmail;

  private ViewTransferRecapBeneficiaryEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull SolberaEditText etEmail, @NonNull SwitchCompat swEmail, @NonNull TextView tvEmail) {
    this.rootView = rootView;
    this.etEmail = etEmail;
    this.swEmail = swEmail;
    this.tvEmail = tvEmail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTransferRecapBeneficiaryEmailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTransferRecapBeneficiaryEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the inflated root is what gets bound, not parent. parent only
    // lends layout params, and attaching happens explicitly below when requested.
    View root = inflater.inflate(R.layout.view_transfer_recap_beneficiary_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTransferRecapBeneficiaryEmailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each failed lookup breaks out with id still set to that child. For example, a layout
      // lacking swEmail ends with a message naming swEmail's resource, and tvEmail is never
      // searched.
      id = R.id.etEmail;
      SolberaEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.swEmail;
      SwitchCompat swEmail = ViewBindings.findChildViewById(rootView, id);
      if (swEmail == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      // Reached only after all three checks pass; casting the root assumes the layout's top
      // element is a ConstraintLayout.
      return new ViewTransferRecapBeneficiaryEmailBinding((ConstraintLayout) rootView, etEmail,
          swEmail, tvEmail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
