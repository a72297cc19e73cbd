/*
 * Gives typed access to the nine child views of the solbera_chips_input layout: a chip group
 * inside a horizontal scroll view, an edit text, start and end icons, an end-icon wrapper, and
 * title and error labels. The root is held as a ConstraintLayout. Both inflate overloads inflate a
 * standalone root, optionally append it to a parent, and then call bind on that root. bind checks
 * the children in declaration order and succeeds only if every one is present; otherwise it
 * reports the first missing id.
 */
package fr.solbera.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;

import fr.solbera.core.R;

/**
 * Holds the nine child views of solbera_chips_input plus its ConstraintLayout root.
 */
public final class SolberaChipsInputBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so that getRoot can narrow its return type and callers get the
   * layout class without casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final AppCompatEditText etChips;

  @NonNull
  public final ImageView ivEndIcon;

  @NonNull
  public final ImageView ivEndShadow;

  @NonNull
  public final ImageView ivStartSearchIcon;

  @NonNull
  public final RelativeLayout rlEndIconWrapper;

  @NonNull
  public final HorizontalScrollView svChips;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvTitle;

  private SolberaChipsInputBinding(@NonNull ConstraintLayout rootView, @NonNull ChipGroup chipGroup,
      @NonNull AppCompatEditText etChips, @NonNull ImageView ivEndIcon, @NonNull ImageView ivEndShadow,
      @NonNull ImageView ivStartSearchIcon, @NonNull RelativeLayout rlEndIconWrapper,
      @NonNull HorizontalScrollView svChips, @NonNull TextView tvError, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.etChips = etChips;
    this.ivEndIcon = ivEndIcon;
    this.ivEndShadow = ivEndShadow;
    this.ivStartSearchIcon = ivStartSearchIcon;
    this.rlEndIconWrapper = rlEndIconWrapper;
    this.svChips = svChips;
    this.tvError = tvError;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SolberaChipsInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller receives a detached root and must add it to
    // the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SolberaChipsInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root. The optional parent only
    // contributes layout params during inflation.
    View root = inflater.inflate(R.layout.solbera_chips_input, parent, false);
    if (attachToParent) {
      // The root is added as the parent's last child only when the caller asks for it, after
      // inflation has already completed.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SolberaChipsInputBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported below.
    int id;
    // The nine lookups follow the field order from chipGroup to tvTitle. For example, if
    // ivEndShadow and tvError are both absent, the block is left at ivEndShadow and only that id
    // appears in the message.
    missingId: {
      id = R.id.chipGroup;
      ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.etChips;
      AppCompatEditText etChips = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etChips == null) {
        break missingId;
      }

      id = R.id.ivEndIcon;
      ImageView ivEndIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivEndIcon == null) {
        break missingId;
      }

      id = R.id.ivEndShadow;
      ImageView ivEndShadow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivEndShadow == null) {
        break missingId;
      }

      id = R.id.ivStartSearchIcon;
      ImageView ivStartSearchIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivStartSearchIcon == null) {
        break missingId;
      }

      id = R.id.rlEndIconWrapper;
      RelativeLayout rlEndIconWrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlEndIconWrapper == null) {
        break missingId;
      }

      id = R.id.svChips;
      // The scroll view is cast to HorizontalScrollView, so a different view class under svChips
      // throws ClassCastException instead of the missing-view error.
      HorizontalScrollView svChips = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (svChips == null) {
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

      // The root is cast only at this point, after every child lookup has succeeded. A root that
      // is not a ConstraintLayout therefore throws ClassCastException here.
      return new SolberaChipsInputBinding((ConstraintLayout) rootView, chipGroup, etChips, ivEndIcon,
          ivEndShadow, ivStartSearchIcon, rlEndIconWrapper, svChips, tvError, tvTitle);
    }
    // The resource name for id replaces the raw integer, so the exception states which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
