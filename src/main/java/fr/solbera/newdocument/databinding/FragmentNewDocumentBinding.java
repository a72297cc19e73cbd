/*
 * Collects typed references to the views of the new-document screen layout,
 * R.layout.fragment_new_document, whose root is a CoordinatorLayout. inflate creates the tree and
 * hands it to bind. bind looks up each child by ID, wraps the included data section in its own
 * FragmentNewDocumentBottomsheetDataBinding, and returns a fully populated instance or throws,
 * naming the first missing ID. The root appears twice: as the private rootView returned by getRoot
 * and as the public clRoot field, both pointing at the same object.
 */
package fr.solbera.newdocument.databinding;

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
import androidx.viewpager2.widget.ViewPager2;

import com.radaee.reader.PDFLayoutView;

import fr.solbera.components.ShadowView;
import fr.solbera.newdocument.R;
import fr.solbera.newdocument.newdocument.NewDocumentPdfScrollHandleView;

public final class FragmentNewDocumentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout bottomSheetLayout;

  @NonNull
  public final ConstraintLayout clHeader;

  /**
   * Same object as rootView; bind takes it from a cast of the root rather than from a child
   * lookup.
   */
  @NonNull
  public final CoordinatorLayout clRoot;

  /**
   * Held as a nested binding rather than a View, so the included section's own views are reached
   * through this object's fields.
   */
  @NonNull
  public final FragmentNewDocumentBottomsheetDataBinding dataLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCrop;

  @NonNull
  public final NewDocumentPdfScrollHandleView pdfScrollHandle;

  @NonNull
  public final FrameLayout pdfViewLayout;

  @NonNull
  public final TextView tvPageNumber;

  @NonNull
  public final TextView tvPdfFile;

  @NonNull
  public final TextView tvTitle;

  /**
   * bind requires the view under this ID to be a PDFLayoutView from the radaee reader library.
   */
  @NonNull
  public final PDFLayoutView vPdfViewer;

  @NonNull
  public final ShadowView vShadow;

  @NonNull
  public final ViewPager2 vpPictures;

  /**
   * Private; bind passes rootView and clRoot as the same CoordinatorLayout instance.
   */
  private FragmentNewDocumentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout bottomSheetLayout, @NonNull ConstraintLayout clHeader,
      @NonNull CoordinatorLayout clRoot,
      @NonNull FragmentNewDocumentBottomsheetDataBinding dataLayout, @NonNull ImageView ivBack,
      @NonNull ImageView ivCrop, @NonNull NewDocumentPdfScrollHandleView pdfScrollHandle,
      @NonNull FrameLayout pdfViewLayout, @NonNull TextView tvPageNumber,
      @NonNull TextView tvPdfFile, @NonNull TextView tvTitle, @NonNull PDFLayoutView vPdfViewer,
      @NonNull ShadowView vShadow, @NonNull ViewPager2 vpPictures) {
    this.rootView = rootView;
    this.bottomSheetLayout = bottomSheetLayout;
    this.clHeader = clHeader;
    this.clRoot = clRoot;
    this.dataLayout = dataLayout;
    this.ivBack = ivBack;
    this.ivCrop = ivCrop;
    this.pdfScrollHandle = pdfScrollHandle;
    this.pdfViewLayout = pdfViewLayout;
    this.tvPageNumber = tvPageNumber;
    this.tvPdfFile = tvPdfFile;
    this.tvTitle = tvTitle;
    this.vPdfViewer = vPdfViewer;
    this.vShadow = vShadow;
    this.vpPictures = vpPictures;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly. When attachToParent is true, the root is added afterwards,
   * which needs a non-null parent.
   */
  @NonNull
  public static FragmentNewDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_new_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewDocumentBinding bind(@NonNull View rootView) {
    // id is set before each search, so a break leaves it pointing at the view that was not found.
    int id;
    missingId: {
      id = R.id.bottomSheetLayout;
      FrameLayout bottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLayout == null) {
        break missingId;
      }

      id = R.id.clHeader;
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      // clRoot is the root view itself, so it is obtained by a cast rather than by a lookup under
      // the root. A root that is not a CoordinatorLayout fails here with a ClassCastException.
      CoordinatorLayout clRoot = (CoordinatorLayout) rootView;

      // The included section is first found as a plain View, since its concrete class does not
      // matter before it is wrapped.
      id = R.id.dataLayout;
      View dataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }
      // Wraps the included view in its own binding; that object, not the raw View, is what the
      // constructor receives as dataLayout.
      FragmentNewDocumentBottomsheetDataBinding binding_dataLayout = FragmentNewDocumentBottomsheetDataBinding.bind(dataLayout);

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCrop;
      ImageView ivCrop = ViewBindings.findChildViewById(rootView, id);
      if (ivCrop == null) {
        break missingId;
      }

      id = R.id.pdfScrollHandle;
      NewDocumentPdfScrollHandleView pdfScrollHandle = ViewBindings.findChildViewById(rootView, id);
      if (pdfScrollHandle == null) {
        break missingId;
      }

      id = R.id.pdfViewLayout;
      FrameLayout pdfViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (pdfViewLayout == null) {
        break missingId;
      }

      id = R.id.tvPageNumber;
      TextView tvPageNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPageNumber == null) {
        break missingId;
      }

      id = R.id.tvPdfFile;
      TextView tvPdfFile = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfFile == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vPdfViewer;
      PDFLayoutView vPdfViewer = ViewBindings.findChildViewById(rootView, id);
      if (vPdfViewer == null) {
        break missingId;
      }

      id = R.id.vShadow;
      ShadowView vShadow = ViewBindings.findChildViewById(rootView, id);
      if (vShadow == null) {
        break missingId;
      }

      id = R.id.vpPictures;
      ViewPager2 vpPictures = ViewBindings.findChildViewById(rootView, id);
      if (vpPictures == null) {
        break missingId;
      }

      // Reached only after all thirteen child lookups succeed; rootView and clRoot are passed as
      // the same object.
      return new FragmentNewDocumentBinding((CoordinatorLayout) rootView, bottomSheetLayout,
          clHeader, clRoot, binding_dataLayout, ivBack, ivCrop, pdfScrollHandle, pdfViewLayout,
          tvPageNumber, tvPdfFile, tvTitle, vPdfViewer, vShadow, vpPictures);
    }
    // Only lookups that set id can reach here. The clRoot cast sets none, so a ClassCastException
    // there escapes directly instead of this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
