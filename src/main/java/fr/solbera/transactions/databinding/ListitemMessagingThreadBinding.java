/*
 * Gives typed access to the seven child views of the listitem_messaging_thread layout. Both
 * inflate overloads lead into bind, which finds each view by id in a fixed order, stops at the
 * first one missing and reports it by resource name. The private constructor is reached only once
 * all seven were found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.transactions.R;

public final class ListitemMessagingThreadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivUnreadMessages;

  @NonNull
  public final LinearLayout llWording;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvLastMessage;

  @NonNull
  public final TextView tvWording;

  /**
   * Same as inflating with a null parent and no attachment: the root gets no layout params from a
   * container, and the caller adds it wherever it belongs.
   */
  @NonNull
  public static ListitemMessagingThreadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Returns the binding, not the parent, even when attachToParent is true, because the inflater is
   * told not to attach and so returns the new root.
   */
  @NonNull
  public static ListitemMessagingThreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    final View root = inflater.inflate(R.layout.listitem_messaging_thread, parent, false);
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

  private ListitemMessagingThreadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMessage, @NonNull ImageView ivUnreadMessages,
      @NonNull LinearLayout llWording, @NonNull TextView tvAmount, @NonNull TextView tvDate,
      @NonNull TextView tvLastMessage, @NonNull TextView tvWording) {
    this.rootView = rootView;
    this.ivMessage = ivMessage;
    this.ivUnreadMessages = ivUnreadMessages;
    this.llWording = llWording;
    this.tvAmount = tvAmount;
    this.tvDate = tvDate;
    this.tvLastMessage = tvLastMessage;
    this.tvWording = tvWording;
  }

  @NonNull
  public static ListitemMessagingThreadBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one shared error path while id still
    // names the view that was not found.
    missingId: {
      id = R.id.ivMessage;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.ivUnreadMessages;
      ImageView ivUnreadMessages = ViewBindings.findChildViewById(rootView, id);
      if (ivUnreadMessages == null) {
        break missingId;
      }

      id = R.id.llWording;
      // findChildViewById is generic, so its result is cast to LinearLayout on assignment; a view
      // of another type under this id throws ClassCastException here rather than giving null.
      LinearLayout llWording = ViewBindings.findChildViewById(rootView, id);
      if (llWording == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvLastMessage;
      TextView tvLastMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvLastMessage == null) {
        break missingId;
      }

      id = R.id.tvWording;
      TextView tvWording = ViewBindings.findChildViewById(rootView, id);
      if (tvWording == null) {
        break missingId;
      }

      return new ListitemMessagingThreadBinding((ConstraintLayout) rootView, ivMessage,
          ivUnreadMessages, llWording, tvAmount, tvDate, tvLastMessage, tvWording);
    }
    // Example: with tvAmount absent, the first three lookups pass, id holds R.id.tvAmount, and the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
