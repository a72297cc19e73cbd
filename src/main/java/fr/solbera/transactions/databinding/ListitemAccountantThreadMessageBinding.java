/*
 * Gives typed access to the views of the listitem_accountant_thread_message layout. Both inflate
 * overloads end in bind, which finds each required child by id and throws if one is absent. Only
 * after that does bind call the private constructor, so an instance always holds all five views.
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

public final class ListitemAccountantThreadMessageBinding implements ViewBinding {
  /**
   * Top-level view, returned by getRoot; the public fields below are all found by id from it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivAccountantLogo;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final ConstraintLayout vgAccountantLogo;

  @NonNull
  public static ListitemAccountantThreadMessageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent gives the root layout params from it, and false makes inflate return the new
   * root rather than the parent, so addView does the attaching. attachToParent true needs a
   * non-null parent.
   */
  @NonNull
  public static ListitemAccountantThreadMessageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    final View root = inflater.inflate(R.layout.listitem_accountant_thread_message, parent, false);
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

  private ListitemAccountantThreadMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ImageView ivAccountantLogo,
      @NonNull TextView tvDate, @NonNull TextView tvMessage,
      @NonNull ConstraintLayout vgAccountantLogo) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivAccountantLogo = ivAccountantLogo;
    this.tvDate = tvDate;
    this.tvMessage = tvMessage;
    this.vgAccountantLogo = vgAccountantLogo;
  }

  @NonNull
  public static ListitemAccountantThreadMessageBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a null result breaks out with id still holding the view
    // that was not found. Lookups run in field order, and only the first missing view is reported.
    missingId: {
      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.ivAccountantLogo;
      ImageView ivAccountantLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountantLogo == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.vgAccountantLogo;
      ConstraintLayout vgAccountantLogo = ViewBindings.findChildViewById(rootView, id);
      if (vgAccountantLogo == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ListitemAccountantThreadMessageBinding((ConstraintLayout) rootView, clContent,
          ivAccountantLogo, tvDate, tvMessage, vgAccountantLogo);
    }
    // Example: with tvDate absent, id holds R.id.tvDate, and getResourceName gives its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
