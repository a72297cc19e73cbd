/*
 * Gives typed access to the ten child views of the settings_row layout, each found by id under a
 * root view. inflate adds the layout's views directly into the given parent and then hands that
 * same parent to bind, so the parent becomes the root that getRoot returns. bind looks the views
 * up in a fixed order and builds the instance through the private constructor only when all ten
 * resolve. Otherwise it throws, naming the first id it could not find.
 */
package fr.solbera.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.core.R;

/**
 * Every view reference is final and set once when bind succeeds, so a binding stays tied to the
 * view tree it was built on and never needs a null check on its fields.
 */
public final class SettingsRowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ImageView ivErrorIllustration;

  @NonNull
  public final ImageView ivRightIllustration;

  @NonNull
  public final ImageView svLeftIllustration;

  @NonNull
  public final SwitchCompat swSwitch;

  @NonNull
  public final TextView tvRightValue;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final View vTopSeparator;

  private SettingsRowBinding(@NonNull View rootView, @NonNull ConstraintLayout header,
      @NonNull ImageView ivErrorIllustration, @NonNull ImageView ivRightIllustration,
      @NonNull ImageView svLeftIllustration, @NonNull SwitchCompat swSwitch,
      @NonNull TextView tvRightValue, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle,
      @NonNull TextView tvValue, @NonNull View vTopSeparator) {
    this.rootView = rootView;
    this.header = header;
    this.ivErrorIllustration = ivErrorIllustration;
    this.ivRightIllustration = ivRightIllustration;
    this.svLeftIllustration = svLeftIllustration;
    this.swSwitch = swSwitch;
    this.tvRightValue = tvRightValue;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
    this.vTopSeparator = vTopSeparator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsRowBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported below.
    int id;
    // The labelled block lets any failed lookup jump past the return statement while id still
    // holds the id that was tried last. The code after the block turns that id into the error
    // message.
    missingId: {
      id = R.id.header;
      ConstraintLayout header = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ivErrorIllustration;
      ImageView ivErrorIllustration = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivErrorIllustration == null) {
        break missingId;
      }

      id = R.id.ivRightIllustration;
      ImageView ivRightIllustration = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRightIllustration == null) {
        break missingId;
      }

      // The view is cast to ImageView, so a view of another type under this id fails with
      // ClassCastException rather than with the missing-view error.
      id = R.id.svLeftIllustration;
      ImageView svLeftIllustration = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (svLeftIllustration == null) {
        break missingId;
      }

      id = R.id.swSwitch;
      SwitchCompat swSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (swSwitch == null) {
        break missingId;
      }

      id = R.id.tvRightValue;
      TextView tvRightValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRightValue == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.vTopSeparator;
      // There is no cast here: the separator is kept as a plain View, so a view of any type
      // carrying this id is accepted.
      View vTopSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vTopSeparator == null) {
        break missingId;
      }

      return new SettingsRowBinding(rootView, header, ivErrorIllustration, ivRightIllustration,
          svLeftIllustration, swSwitch, tvRightValue, tvSubtitle, tvTitle, tvValue, vTopSeparator);
    }
    // For example, if tvSubtitle is absent, the lookups for header through tvRightValue have
    // already succeeded and id is R.id.tvSubtitle. The message therefore ends with a resource name
    // ending in id/tvSubtitle, and tvTitle, tvValue and vTopSeparator are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SettingsRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front because the layout's views need a parent to be added to,
    // and bind then uses that parent as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this LayoutInflater overload attaches the inflated views to parent.
    // Each call therefore adds another copy of the layout's views to it.
    inflater.inflate(R.layout.settings_row, parent);
    return bind(parent);
  }
}
