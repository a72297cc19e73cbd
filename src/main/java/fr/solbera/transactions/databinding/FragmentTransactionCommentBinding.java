/*
 * Binds the comment input field, its enclosing TextInputLayout and the toolbar of the
 * fragment_transaction_comment layout to typed fields. Both inflate overloads finish in bind,
 * which checks the three ids in order and throws, naming the first missing one, before any object
 * is made.
 */
package fr.solbera.transactions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.transactions.R;

/**
 * Holds only final view references, so it stays tied to the single tree it was bound from.
 */
public final class FragmentTransactionCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText etComment;

  @NonNull
  public final TextInputLayout tilComment;

  @NonNull
  public final CenteredToolbar toolbar;

  /**
   * Private so that objects come only from bind, once all three views are known to exist.
   */
  private FragmentTransactionCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText etComment, @NonNull TextInputLayout tilComment,
      @NonNull CenteredToolbar toolbar) {
    this.rootView = rootView;
    this.etComment = etComment;
    this.tilComment = tilComment;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransactionCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransactionCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root passed to bind; passing a
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_transaction_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransactionCommentBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this block to the throw, and id still holds the failed id.
    missingId: {
      id = R.id.etComment;
      TextInputEditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.tilComment;
      TextInputLayout tilComment = ViewBindings.findChildViewById(rootView, id);
      if (tilComment == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentTransactionCommentBinding((ConstraintLayout) rootView, etComment,
          tilComment, toolbar);
    }
    // Example: with etComment present and tilComment absent, id equals R.id.tilComment and the
    // message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
