/*
 * Holds typed references to the children of the view_pick_document layout under a ConstraintLayout
 * root. One of those children is an included layout, and it is exposed through its own
 * EmptyStateNoSearchResultBinding. inflate creates the layout and passes its root to bind. bind
 * resolves the children in a fixed order and binds the included layout as soon as its view is
 * found. It then either constructs the instance or throws an exception naming the first missing
 * id.
 */
package fr.solbera.transactions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import fr.solbera.components.databinding.EmptyStateNoSearchResultBinding;
import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.transactions.R;

public final class ViewPickDocumentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnMatchDocuments;

  @NonNull
  public final NoLeakRecyclerView rvDocuments;

  @NonNull
  public final TextView tvDocumentsError;

  /**
   * Exposed as a binding rather than a View, so callers reach the included layout's children
   * through it; this class does not keep the included root view as a separate field.
   */
  @NonNull
  public final EmptyStateNoSearchResultBinding vEmptyStateNoDocumentSearchResult;

  /**
   * Typed as plain View because bind only checks that some view with this id exists; it never
   * casts it to a subclass.
   */
  @NonNull
  public final View vMatchDocumentsOverlay;

  @NonNull
  public final LottieAnimationView vgDocumentsLoading;

  @NonNull
  public final LinearLayout vgEmptyStateNoDocument;

  private ViewPickDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnMatchDocuments, @NonNull NoLeakRecyclerView rvDocuments,
      @NonNull TextView tvDocumentsError,
      @NonNull EmptyStateNoSearchResultBinding vEmptyStateNoDocumentSearchResult,
      @NonNull View vMatchDocumentsOverlay, @NonNull LottieAnimationView vgDocumentsLoading,
      @NonNull LinearLayout vgEmptyStateNoDocument) {
    this.rootView = rootView;
    this.btnMatchDocuments = btnMatchDocuments;
    this.rvDocuments = rvDocuments;
    this.tvDocumentsError = tvDocumentsError;
    this.vEmptyStateNoDocumentSearchResult = vEmptyStateNoDocumentSearchResult;
    this.vMatchDocumentsOverlay = vMatchDocumentsOverlay;
    this.vgDocumentsLoading = vgDocumentsLoading;
    this.vgEmptyStateNoDocument = vgEmptyStateNoDocument;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPickDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated without parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPickDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the layout root is what bind receives. parent must be
    // non-null when attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_pick_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPickDocumentBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the error.
    int id;
    // A null lookup breaks out with id set to the failing id; success returns from inside, so the
    // code after the block handles failure only.
    missingId: {
      id = R.id.btnMatchDocuments;
      MaterialButton btnMatchDocuments = ViewBindings.findChildViewById(rootView, id);
      if (btnMatchDocuments == null) {
        break missingId;
      }

      id = R.id.rvDocuments;
      NoLeakRecyclerView rvDocuments = ViewBindings.findChildViewById(rootView, id);
      if (rvDocuments == null) {
        break missingId;
      }

      id = R.id.tvDocumentsError;
      TextView tvDocumentsError = ViewBindings.findChildViewById(rootView, id);
      if (tvDocumentsError == null) {
        break missingId;
      }

      id = R.id.vEmptyStateNoDocumentSearchResult;
      // The included layout is first found as a plain View, and only its presence is checked at
      // this step.
      View vEmptyStateNoDocumentSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyStateNoDocumentSearchResult == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. If it throws because its own children
      // are missing, the exception propagates out of this method, and the overlay, loading and
      // empty-state lookups never run.
      EmptyStateNoSearchResultBinding binding_vEmptyStateNoDocumentSearchResult = EmptyStateNoSearchResultBinding.bind(vEmptyStateNoDocumentSearchResult);

      id = R.id.vMatchDocumentsOverlay;
      View vMatchDocumentsOverlay = ViewBindings.findChildViewById(rootView, id);
      if (vMatchDocumentsOverlay == null) {
        break missingId;
      }

      id = R.id.vgDocumentsLoading;
      LottieAnimationView vgDocumentsLoading = ViewBindings.findChildViewById(rootView, id);
      if (vgDocumentsLoading == null) {
        break missingId;
      }

      id = R.id.vgEmptyStateNoDocument;
      LinearLayout vgEmptyStateNoDocument = ViewBindings.findChildViewById(rootView, id);
      if (vgEmptyStateNoDocument == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ViewPickDocumentBinding((ConstraintLayout) rootView, btnMatchDocuments, rvDocuments,
          tvDocumentsError, binding_vEmptyStateNoDocumentSearchResult, vMatchDocumentsOverlay,
          vgDocumentsLoading, vgEmptyStateNoDocument);
    }
    // Example: if the button, list and error text are found but vEmptyStateNoDocumentSearchResult
    // is absent, id holds that id and the message names
    // package:id/vEmptyStateNoDocumentSearchResult. The ids after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
