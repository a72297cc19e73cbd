/*
 * Binds the fragment_document layout, a FrameLayout root whose descendants include a PhotoView, a
 * PDFLayoutView, a toolbar, empty-state views and a bottom sheet. bind resolves thirteen
 * descendant IDs in a fixed order. For the two bottom-sheet regions it passes the found view to
 * the matching nested binding's bind and stores those bindings rather than the raw views. The
 * inflate overloads feed bind, getRoot returns the cast root, and every field is final and set
 * once in the private constructor.
 */
package fr.solbera.documents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.radaee.reader.PDFLayoutView;

import fr.solbera.components.ShadowView;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.documents.R;

public final class FragmentDocumentBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; typed FrameLayout because bind casts the root to
   * that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CoordinatorLayout clRoot;

  @NonNull
  public final PhotoView ivDocument;

  @NonNull
  public final ImageView ivEmptyStateSkeleton;

  @NonNull
  public final PDFLayoutView pvDocument;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvEmptyState;

  @NonNull
  public final View vBackgroundGradient;

  @NonNull
  public final ShadowView vShadow;

  @NonNull
  public final FrameLayout vgBottomSheet;

  /**
   * Holds the nested binding built from the view with ID vgBottomSheetContent, not that view
   * itself.
   */
  @NonNull
  public final FragmentDocumentBottomsheetContentBinding vgBottomSheetContent;

  /**
   * Holds the nested binding for the view with ID vgBottomSheetSkeleton; that binding's root is a
   * ConstraintLayout, and its placeholder views are its own fields.
   */
  @NonNull
  public final FragmentDocumentBottomsheetSkeletonBinding vgBottomSheetSkeleton;

  @NonNull
  public final ConstraintLayout vgContent;

  @NonNull
  public final FrameLayout vgEmptyState;

  @NonNull
  public static FragmentDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's FrameLayout root, not parent,
    // and bind can cast it. Attaching is done below, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_document, parent, false);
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

  private FragmentDocumentBinding(@NonNull FrameLayout rootView, @NonNull CoordinatorLayout clRoot,
      @NonNull PhotoView ivDocument, @NonNull ImageView ivEmptyStateSkeleton,
      @NonNull PDFLayoutView pvDocument, @NonNull CenteredToolbar toolbar,
      @NonNull TextView tvEmptyState, @NonNull View vBackgroundGradient,
      @NonNull ShadowView vShadow, @NonNull FrameLayout vgBottomSheet,
      @NonNull FragmentDocumentBottomsheetContentBinding vgBottomSheetContent,
      @NonNull FragmentDocumentBottomsheetSkeletonBinding vgBottomSheetSkeleton,
      @NonNull ConstraintLayout vgContent, @NonNull FrameLayout vgEmptyState) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivDocument = ivDocument;
    this.ivEmptyStateSkeleton = ivEmptyStateSkeleton;
    this.pvDocument = pvDocument;
    this.toolbar = toolbar;
    this.tvEmptyState = tvEmptyState;
    this.vBackgroundGradient = vBackgroundGradient;
    this.vShadow = vShadow;
    this.vgBottomSheet = vgBottomSheet;
    this.vgBottomSheetContent = vgBottomSheetContent;
    this.vgBottomSheetSkeleton = vgBottomSheetSkeleton;
    this.vgContent = vgContent;
    this.vgEmptyState = vgEmptyState;
  }

  @NonNull
  public static FragmentDocumentBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.clRoot;
      CoordinatorLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.ivDocument;
      PhotoView ivDocument = ViewBindings.findChildViewById(rootView, id);
      if (ivDocument == null) {
        break missingId;
      }

      id = R.id.ivEmptyStateSkeleton;
      ImageView ivEmptyStateSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyStateSkeleton == null) {
        break missingId;
      }

      id = R.id.pvDocument;
      PDFLayoutView pvDocument = ViewBindings.findChildViewById(rootView, id);
      if (pvDocument == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmptyState;
      TextView tvEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyState == null) {
        break missingId;
      }

      id = R.id.vBackgroundGradient;
      View vBackgroundGradient = ViewBindings.findChildViewById(rootView, id);
      if (vBackgroundGradient == null) {
        break missingId;
      }

      id = R.id.vShadow;
      ShadowView vShadow = ViewBindings.findChildViewById(rootView, id);
      if (vShadow == null) {
        break missingId;
      }

      id = R.id.vgBottomSheet;
      FrameLayout vgBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (vgBottomSheet == null) {
        break missingId;
      }

      id = R.id.vgBottomSheetContent;
      // The included view is fetched as a plain View and passed to the nested binding's bind,
      // which does its own lookups. Nothing here catches an exception from that call, so it
      // propagates unchanged, before the remaining outer IDs are checked.
      View vgBottomSheetContent = ViewBindings.findChildViewById(rootView, id);
      if (vgBottomSheetContent == null) {
        break missingId;
      }
      FragmentDocumentBottomsheetContentBinding binding_vgBottomSheetContent = FragmentDocumentBottomsheetContentBinding.bind(vgBottomSheetContent);

      id = R.id.vgBottomSheetSkeleton;
      View vgBottomSheetSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (vgBottomSheetSkeleton == null) {
        break missingId;
      }
      // FragmentDocumentBottomsheetSkeletonBinding.bind casts this view to ConstraintLayout and
      // throws a NullPointerException naming its own first missing child. In that case the message
      // names a skeleton ID, even though id here still points at vgBottomSheetSkeleton.
      FragmentDocumentBottomsheetSkeletonBinding binding_vgBottomSheetSkeleton = FragmentDocumentBottomsheetSkeletonBinding.bind(vgBottomSheetSkeleton);

      id = R.id.vgContent;
      ConstraintLayout vgContent = ViewBindings.findChildViewById(rootView, id);
      if (vgContent == null) {
        break missingId;
      }

      id = R.id.vgEmptyState;
      FrameLayout vgEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (vgEmptyState == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups and both nested binds have succeeded. The root must
      // be a FrameLayout, or the cast throws ClassCastException.
      return new FragmentDocumentBinding((FrameLayout) rootView, clRoot, ivDocument, ivEmptyStateSkeleton,
          pvDocument, toolbar, tvEmptyState, vBackgroundGradient, vShadow, vgBottomSheet,
          binding_vgBottomSheetContent, binding_vgBottomSheetSkeleton, vgContent, vgEmptyState);
    }
    // id holds the ID whose lookup returned null. If vShadow and vgContent are both absent, the
    // message names vShadow, since it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
