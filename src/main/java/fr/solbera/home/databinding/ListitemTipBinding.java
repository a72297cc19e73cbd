/*
 * Binds the tip card layout, whose CardView root holds three images and three text views, into one
 * object with a typed field per child. Callers either go through inflate, which creates the tree
 * and defers to bind, or call bind on an existing root. bind resolves the six children in a fixed
 * order. It either returns a fully populated binding or throws naming the first missing id, so
 * code using these fields never has to null-check them.
 */
package fr.solbera.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.home.R;

public final class ListitemTipBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivIllu;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTopic;

  @NonNull
  public static ListitemTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, while parent is still used to
    // resolve the root's layout params.
    View root = inflater.inflate(R.layout.listitem_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  private ListitemTipBinding(@NonNull CardView rootView, @NonNull ImageView ivBackground,
      @NonNull ImageView ivDelete, @NonNull ImageView ivIllu, @NonNull TextView tvMessage,
      @NonNull TextView tvTitle, @NonNull TextView tvTopic) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivDelete = ivDelete;
    this.ivIllu = ivIllu;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
    this.tvTopic = tvTopic;
  }

  @NonNull
  public static ListitemTipBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups matters only for the error. If ivDelete and tvTopic were both absent,
    // id would be R.id.ivDelete when the block is left, because the break happens before tvTopic
    // is tried.
    missingId: {
      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivIllu;
      ImageView ivIllu = ViewBindings.findChildViewById(rootView, id);
      if (ivIllu == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTopic;
      TextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a CardView; any other type throws
      // ClassCastException here rather than a missing-id error.
      return new ListitemTipBinding((CardView) rootView, ivBackground, ivDelete, ivIllu, tvMessage,
          tvTitle, tvTopic);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view in readable terms.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
