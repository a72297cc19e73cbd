/*
 * Binds the four required children of the listitem_user_thread_message layout to typed fields
 * under a ConstraintLayout root. inflate builds the tree and passes its root to bind, which finds
 * each child by id in order and only then constructs the object; a missing child ends in an
 * exception naming its id.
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

public final class ListitemUserThreadMessageBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind fills it by casting the given view to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivOptions;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMessage;

  private ListitemUserThreadMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ImageView ivOptions, @NonNull TextView tvDate,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivOptions = ivOptions;
    this.tvDate = tvDate;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemUserThreadMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemUserThreadMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; the root is added to parent below when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_user_thread_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ListitemUserThreadMessageBinding.bind(root);
  }

  @NonNull
  public static ListitemUserThreadMessageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A break jumps past the return with id left at the failed lookup; for example, a layout
    // lacking tvDate leaves id at R.id.tvDate after clContent and ivOptions succeeded.
    missingId: {
      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.ivOptions;
      ImageView ivOptions = ViewBindings.findChildViewById(rootView, id);
      if (ivOptions == null) {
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

      // The root cast happens after all four lookups, so a wrong root type surfaces as
      // ClassCastException only once every child exists.
      return new ListitemUserThreadMessageBinding((ConstraintLayout) rootView, clContent, ivOptions,
          tvDate, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
