/*
 * Inflates or binds a ConstraintLayout-rooted layout and exposes its single ImageView child. Both
 * inflate overloads end in bind, which finds the child below the root and throws a
 * NullPointerException naming the missing ID if it is absent.
 */
package fr.solbera.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.R;

public final class EmptyStateNoSearchResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIllu;

  private EmptyStateNoSearchResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIllu) {
    this.rootView = rootView;
    this.ivIllu = ivIllu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateNoSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root that the caller places in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyStateNoSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent, when given, only supplies layout params. When
    // attachToParent is true, the addView below does the attaching, so parent must be non-null.
    View root = inflater.inflate(R.layout.empty_state_no_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyStateNoSearchResultBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.ivIllu;
      ImageView ivIllu = ViewBindings.findChildViewById(rootView, id);
      if (ivIllu == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other view type makes bind throw
      // ClassCastException.
      return new EmptyStateNoSearchResultBinding((ConstraintLayout) rootView, ivIllu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
