/*
 * Wraps the listitem_document_skeleton layout, a ConstraintLayout holding three placeholder views,
 * in a holder with one field per view. inflate creates the layout and hands its root to bind. bind
 * resolves the three views in a fixed order and builds the holder only if all are found. A missing
 * view stops the search at once and raises NullPointerException naming that view's resource.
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

import fr.solbera.documents.R;

public final class ListitemDocumentSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View vIconSkeleton;

  @NonNull
  public final View vMainSkeleton;

  @NonNull
  public final View vSecondarySkeleton;

  @NonNull
  public static ListitemDocumentSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so LayoutInflater does not resolve the root's layout_ attributes against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemDocumentSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_document_skeleton, parent, false);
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

  private ListitemDocumentSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull View vIconSkeleton, @NonNull View vMainSkeleton, @NonNull View vSecondarySkeleton) {
    this.rootView = rootView;
    this.vIconSkeleton = vIconSkeleton;
    this.vMainSkeleton = vMainSkeleton;
    this.vSecondarySkeleton = vSecondarySkeleton;
  }

  @NonNull
  public static ListitemDocumentSkeletonBinding bind(@NonNull View rootView) {
    // On a missing child view, id still holds its resource id for the error message.
    int id;
    // Lookups run icon, main, secondary, and the first one absent decides the message. With main
    // and secondary both gone, the error names vMainSkeleton.
    missingId: {
      id = R.id.vIconSkeleton;
      View vIconSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (vIconSkeleton == null) {
        break missingId;
      }

      id = R.id.vMainSkeleton;
      View vMainSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (vMainSkeleton == null) {
        break missingId;
      }

      id = R.id.vSecondarySkeleton;
      View vSecondarySkeleton = ViewBindings.findChildViewById(rootView, id);
      if (vSecondarySkeleton == null) {
        break missingId;
      }

      // The cast assumes the bound view is a ConstraintLayout. Any other root type throws
      // ClassCastException here, after the children were found.
      return new ListitemDocumentSkeletonBinding((ConstraintLayout) rootView, vIconSkeleton,
          vMainSkeleton, vSecondarySkeleton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
