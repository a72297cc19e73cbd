/*
 * Wraps the solbera_chips_area layout: a title, an error label, an edit text, a FlexboxLayout and
 * a LinearLayout, all found under a ConstraintLayout root. inflate creates a standalone root from
 * the layout, optionally appends it to a parent, and then passes that new root to bind. bind can
 * also be used on an existing view tree. It returns a binding only when all five children are
 * found, and otherwise throws with the name of the first missing id.
 */
package fr.solbera.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import fr.solbera.core.R;

/**
 * Holds the views of solbera_chips_area. The root view must be a ConstraintLayout.
 */
public final class SolberaChipsAreaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etChips;

  @NonNull
  public final FlexboxLayout flChips;

  @NonNull
  public final LinearLayout llChipsWrapper;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvTitle;

  private SolberaChipsAreaBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etChips, @NonNull FlexboxLayout flChips,
      @NonNull LinearLayout llChipsWrapper, @NonNull TextView tvError, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etChips = etChips;
    this.flChips = flChips;
    this.llChipsWrapper = llChipsWrapper;
    this.tvError = tvError;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SolberaChipsAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached and the caller
    // has to add it to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SolberaChipsAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that the returned view is the layout's own root rather
    // than the parent. When a parent is given, the inflater only uses it to build the root's
    // layout params.
    View root = inflater.inflate(R.layout.solbera_chips_area, parent, false);
    // When attachToParent is true, addView appends the root as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SolberaChipsAreaBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported below.
    int id;
    // The lookup order is etChips, flChips, llChipsWrapper, tvError, tvTitle. For example, if
    // flChips and tvError are both missing, only flChips is reported.
    missingId: {
      id = R.id.etChips;
      AppCompatEditText etChips = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etChips == null) {
        break missingId;
      }

      id = R.id.flChips;
      FlexboxLayout flChips = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
      if (flChips == null) {
        break missingId;
      }

      id = R.id.llChipsWrapper;
      LinearLayout llChipsWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llChipsWrapper == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast happens only after all five children are found. A root of any other type
      // therefore passes the lookups and then throws ClassCastException here.
      return new SolberaChipsAreaBinding((ConstraintLayout) rootView, etChips, flChips, llChipsWrapper,
          tvError, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
