/*
 * Binds the fragment_document_comment layout, a ConstraintLayout root holding a Material text
 * field and a CenteredToolbar. inflate builds the tree, then bind resolves etComment, tilComment
 * and toolbar in that order. It returns a binding only when all three exist and otherwise throws,
 * naming the first missing ID.
 */
package fr.solbera.documents.databinding;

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
import fr.solbera.documents.R;

public final class FragmentDocumentCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * etComment and tilComment are two separate views, the TextInputEditText and the
   * TextInputLayout, and bind looks each one up by its own ID. Under the Material library, hint
   * and error display are set on the TextInputLayout, and text is read from the edit text.
   */
  @NonNull
  public final TextInputEditText etComment;

  @NonNull
  public final TextInputLayout tilComment;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public static FragmentDocumentCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the ConstraintLayout root rather than parent,
    // so bind can cast it. parent must be non-null when attachToParent is true, because addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.fragment_document_comment, parent, false);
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

  private FragmentDocumentCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText etComment, @NonNull TextInputLayout tilComment,
      @NonNull CenteredToolbar toolbar) {
    this.rootView = rootView;
    this.etComment = etComment;
    this.tilComment = tilComment;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentDocumentCommentBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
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

      // Reached only after all three lookups return views. The root must be a ConstraintLayout, or
      // the cast throws ClassCastException.
      return new FragmentDocumentCommentBinding((ConstraintLayout) rootView, etComment, tilComment,
          toolbar);
    }
    // If etComment and tilComment are both absent, only etComment is reported, since the block
    // exits at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
