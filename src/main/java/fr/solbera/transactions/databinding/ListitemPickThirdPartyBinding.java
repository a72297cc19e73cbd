/*
 * Gives typed access to the four child views of the listitem_pick_third_party layout: three
 * ImageViews and one TextView. bind is the only path to an instance, and both inflate overloads
 * reach it after building the view tree. It looks up each id in order and throws on the first one
 * that is absent.
 */
package fr.solbera.transactions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.transactions.R;

public final class ListitemPickThirdPartyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDisabled;

  @NonNull
  public final ImageView ivThirdParty;

  @NonNull
  public final ImageView ivThirdPartyInvoice;

  @NonNull
  public final TextView tvThirdParty;

  @NonNull
  public static ListitemPickThirdPartyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation uses parent for layout params but never lets the inflater attach, so the root comes
   * back for bind. addView attaches it only when attachToParent is true, and then parent must be
   * non-null.
   */
  @NonNull
  public static ListitemPickThirdPartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    final View root = inflater.inflate(R.layout.listitem_pick_third_party, parent, false);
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

  private ListitemPickThirdPartyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDisabled, @NonNull ImageView ivThirdParty,
      @NonNull ImageView ivThirdPartyInvoice, @NonNull TextView tvThirdParty) {
    this.rootView = rootView;
    this.ivDisabled = ivDisabled;
    this.ivThirdParty = ivThirdParty;
    this.ivThirdPartyInvoice = ivThirdPartyInvoice;
    this.tvThirdParty = tvThirdParty;
  }

  @NonNull
  public static ListitemPickThirdPartyBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to the missing view, so the throw below can
    // name it.
    missingId: {
      id = R.id.ivDisabled;
      ImageView ivDisabled = ViewBindings.findChildViewById(rootView, id);
      if (ivDisabled == null) {
        break missingId;
      }

      id = R.id.ivThirdParty;
      ImageView ivThirdParty = ViewBindings.findChildViewById(rootView, id);
      if (ivThirdParty == null) {
        break missingId;
      }

      id = R.id.ivThirdPartyInvoice;
      ImageView ivThirdPartyInvoice = ViewBindings.findChildViewById(rootView, id);
      if (ivThirdPartyInvoice == null) {
        break missingId;
      }

      id = R.id.tvThirdParty;
      TextView tvThirdParty = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdParty == null) {
        break missingId;
      }

      // Reached only with all four views present; the root must be a ConstraintLayout or the cast
      // throws ClassCastException.
      return new ListitemPickThirdPartyBinding((ConstraintLayout) rootView, ivDisabled, ivThirdParty,
          ivThirdPartyInvoice, tvThirdParty);
    }
    // Example: if ivThirdPartyInvoice is absent, id holds R.id.ivThirdPartyInvoice and the message
    // ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
