/*
 * Wraps the listitem_open_document_category layout, a FrameLayout holding a single Button, in a
 * holder exposing that button. Inflating goes through bind. bind finds the button beneath the root
 * and builds the holder, or throws NullPointerException with the button's resource name when it is
 * absent.
 */
package fr.solbera.documents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.documents.R;

public final class ListitemOpenDocumentCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnOpenDocumentCategory;

  @NonNull
  public static ListitemOpenDocumentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller owns placing the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemOpenDocumentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_open_document_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private ListitemOpenDocumentCategoryBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnOpenDocumentCategory) {
    this.rootView = rootView;
    this.btnOpenDocumentCategory = btnOpenDocumentCategory;
  }

  @NonNull
  public static ListitemOpenDocumentCategoryBinding bind(@NonNull View rootView) {
    // On a missing child view, id still holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.btnOpenDocumentCategory;
      // findChildViewById searches only the root's descendants. A root that is itself the button
      // would not match and would end in the exception below.
      Button btnOpenDocumentCategory = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenDocumentCategory == null) {
        break missingId;
      }

      // The FrameLayout cast is checked only after the button lookup succeeds.
      return new ListitemOpenDocumentCategoryBinding((FrameLayout) rootView,
          btnOpenDocumentCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
