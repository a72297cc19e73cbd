/*
 * Binds the fragment_document_bottomsheet_skeleton layout, a ConstraintLayout root holding two
 * LinearLayouts and seven plain Views. It is used on its own through the inflate overloads, and
 * also nested: FragmentDocumentBinding passes it the view with ID vgBottomSheetSkeleton. On both
 * paths bind checks all nine child IDs in declaration order. It builds the binding only if each
 * one is found, and otherwise throws with the first missing ID.
 */
package fr.solbera.documents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.documents.R;

public final class FragmentDocumentBottomsheetSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The two metadata containers are the only LinearLayout-typed children. The other seven fields
   * are plain View, so callers get only the View API on them.
   */
  @NonNull
  public final LinearLayout metaDataNamesLayoutSkeleton;

  @NonNull
  public final LinearLayout metaDataValuesLayoutSkeleton;

  @NonNull
  public final View vCategorySkeleton;

  @NonNull
  public final View vDateSeparatorSkeleton;

  @NonNull
  public final View vDateSkeleton;

  @NonNull
  public final View vIconSkeleton;

  @NonNull
  public final View vMetadataSeparatorSkeleton;

  @NonNull
  public final View vNameSkeleton;

  @NonNull
  public final View vTransactionSkeleton;

  @NonNull
  public static FragmentDocumentBottomsheetSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentBottomsheetSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the ConstraintLayout root itself rather than
    // parent, which is what bind casts. Attaching is done by hand, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_document_bottomsheet_skeleton, parent, false);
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

  private FragmentDocumentBottomsheetSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout metaDataNamesLayoutSkeleton,
      @NonNull LinearLayout metaDataValuesLayoutSkeleton, @NonNull View vCategorySkeleton,
      @NonNull View vDateSeparatorSkeleton, @NonNull View vDateSkeleton,
      @NonNull View vIconSkeleton, @NonNull View vMetadataSeparatorSkeleton,
      @NonNull View vNameSkeleton, @NonNull View vTransactionSkeleton) {
    this.rootView = rootView;
    this.metaDataNamesLayoutSkeleton = metaDataNamesLayoutSkeleton;
    this.metaDataValuesLayoutSkeleton = metaDataValuesLayoutSkeleton;
    this.vCategorySkeleton = vCategorySkeleton;
    this.vDateSeparatorSkeleton = vDateSeparatorSkeleton;
    this.vDateSkeleton = vDateSkeleton;
    this.vIconSkeleton = vIconSkeleton;
    this.vMetadataSeparatorSkeleton = vMetadataSeparatorSkeleton;
    this.vNameSkeleton = vNameSkeleton;
    this.vTransactionSkeleton = vTransactionSkeleton;
  }

  @NonNull
  public static FragmentDocumentBottomsheetSkeletonBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.metaDataNamesLayoutSkeleton;
      // findChildViewById searches rootView's descendants, so a view with this ID at any depth
      // satisfies the lookup, not only a direct child. rootView itself is not matched.
      LinearLayout metaDataNamesLayoutSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (metaDataNamesLayoutSkeleton == null) {
        break missingId;
      }

      id = R.id.metaDataValuesLayoutSkeleton;
      LinearLayout metaDataValuesLayoutSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (metaDataValuesLayoutSkeleton == null) {
        break missingId;
      }

      id = R.id.vCategorySkeleton;
      View vCategorySkeleton = ViewBindings.findChildViewById(rootView, id);
      if (vCategorySkeleton == null) {
        break missingId;
      }

      id = R.id.vDateSeparatorSkeleton;
      View vDateSeparatorSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (vDateSeparatorSkeleton == null) {
        break missingId;
      }

      id = R.id.vDateSkeleton;
      View vDateSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (vDateSkeleton == null) {
        break missingId;
      }

      id = R.id.vIconSkeleton;
      View vIconSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (vIconSkeleton == null) {
        break missingId;
      }

      id = R.id.vMetadataSeparatorSkeleton;
      View vMetadataSeparatorSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (vMetadataSeparatorSkeleton == null) {
        break missingId;
      }

      id = R.id.vNameSkeleton;
      View vNameSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (vNameSkeleton == null) {
        break missingId;
      }

      id = R.id.vTransactionSkeleton;
      View vTransactionSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (vTransactionSkeleton == null) {
        break missingId;
      }

      // All nine lookups succeeded. The cast ties this binding to a ConstraintLayout root.
      return new FragmentDocumentBottomsheetSkeletonBinding((ConstraintLayout) rootView,
          metaDataNamesLayoutSkeleton, metaDataValuesLayoutSkeleton, vCategorySkeleton,
          vDateSeparatorSkeleton, vDateSkeleton, vIconSkeleton, vMetadataSeparatorSkeleton,
          vNameSkeleton, vTransactionSkeleton);
    }
    // When this binding is built as a nested one, the message names the skeleton's own missing
    // child, for example vDateSkeleton, not the ID the parent binding used to find this root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
