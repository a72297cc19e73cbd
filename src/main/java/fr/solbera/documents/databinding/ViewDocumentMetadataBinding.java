/*
 * Wraps the view_document_metadata layout, whose single view is a TextView, so the holder exposes
 * only getRoot and bind does no child lookups.
 */
package fr.solbera.documents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.solbera.documents.R;

public final class ViewDocumentMetadataBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public static ViewDocumentMetadataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDocumentMetadataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, as addView is called on it.
    View root = inflater.inflate(R.layout.view_document_metadata, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  private ViewDocumentMetadataBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static ViewDocumentMetadataBinding bind(@NonNull View rootView) {
    // Only null fails here, with message "rootView". A root of another type passes and throws
    // ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewDocumentMetadataBinding((TextView) rootView);
  }
}
