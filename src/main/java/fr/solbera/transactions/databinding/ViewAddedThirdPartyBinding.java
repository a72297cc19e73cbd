/*
 * Holds typed references to the children of the view_added_third_party layout, whose root is a
 * CardView. Either inflate overload creates the layout and passes its root to bind. bind looks up
 * each required child by id in a fixed order, then either builds the instance or throws an
 * exception naming the first view it could not find. Instances keep only these references, all set
 * once in the private constructor.
 */
package fr.solbera.transactions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.transactions.R;

/**
 * Instances come only from bind, so every field is non-null once one exists.
 */
public final class ViewAddedThirdPartyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivThirdParty;

  @NonNull
  public final ImageView ivThirdPartyInvoice;

  @NonNull
  public final ConstraintLayout thirdPartyIconLayout;

  @NonNull
  public final ConstraintLayout thirdPartyLayout;

  @NonNull
  public final TextView tvThirdParty;

  @NonNull
  public final TextView tvThirdPartyAcronym;

  @NonNull
  public final LinearLayout vgRemoveThirdParty;

  private ViewAddedThirdPartyBinding(@NonNull CardView rootView, @NonNull ImageView ivThirdParty,
      @NonNull ImageView ivThirdPartyInvoice, @NonNull ConstraintLayout thirdPartyIconLayout,
      @NonNull ConstraintLayout thirdPartyLayout, @NonNull TextView tvThirdParty,
      @NonNull TextView tvThirdPartyAcronym, @NonNull LinearLayout vgRemoveThirdParty) {
    this.rootView = rootView;
    this.ivThirdParty = ivThirdParty;
    this.ivThirdPartyInvoice = ivThirdPartyInvoice;
    this.thirdPartyIconLayout = thirdPartyIconLayout;
    this.thirdPartyLayout = thirdPartyLayout;
    this.tvThirdParty = tvThirdParty;
    this.tvThirdPartyAcronym = tvThirdPartyAcronym;
    this.vgRemoveThirdParty = vgRemoveThirdParty;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddedThirdPartyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, and the returned
    // root is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddedThirdPartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's own root rather than
    // parent. Attachment is done by hand below, and parent must be non-null whenever
    // attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_added_third_party, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddedThirdPartyBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the error.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id it searched for.
    // Success returns from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.ivThirdParty;
      // findChildViewById searches the views below rootView, not rootView itself.
      ImageView ivThirdParty = ViewBindings.findChildViewById(rootView, id);
      if (ivThirdParty == null) {
        break missingId;
      }

      id = R.id.ivThirdPartyInvoice;
      ImageView ivThirdPartyInvoice = ViewBindings.findChildViewById(rootView, id);
      if (ivThirdPartyInvoice == null) {
        break missingId;
      }

      id = R.id.thirdPartyIconLayout;
      ConstraintLayout thirdPartyIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyIconLayout == null) {
        break missingId;
      }

      id = R.id.thirdPartyLayout;
      ConstraintLayout thirdPartyLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyLayout == null) {
        break missingId;
      }

      id = R.id.tvThirdParty;
      TextView tvThirdParty = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdParty == null) {
        break missingId;
      }

      id = R.id.tvThirdPartyAcronym;
      TextView tvThirdPartyAcronym = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdPartyAcronym == null) {
        break missingId;
      }

      id = R.id.vgRemoveThirdParty;
      LinearLayout vgRemoveThirdParty = ViewBindings.findChildViewById(rootView, id);
      if (vgRemoveThirdParty == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView; any other root type throws
      // ClassCastException here, even after every lookup has succeeded.
      return new ViewAddedThirdPartyBinding((CardView) rootView, ivThirdParty, ivThirdPartyInvoice,
          thirdPartyIconLayout, thirdPartyLayout, tvThirdParty, tvThirdPartyAcronym,
          vgRemoveThirdParty);
    }
    // Example: if the first six lookups succeed and vgRemoveThirdParty is absent, id is
    // R.id.vgRemoveThirdParty and the message ends with a name of the form
    // package:id/vgRemoveThirdParty. Only the first missing view is reported, because later
    // lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
