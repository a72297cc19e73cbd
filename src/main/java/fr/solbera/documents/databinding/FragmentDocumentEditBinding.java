/*
 * Binds the fragment_document_edit layout, a LinearLayout root with a metadataLayout container, a
 * toolbar and a section with ID nameLayout. bind resolves those three in order and wraps
 * nameLayout in a ViewDocumentEditMetadataBinding. Callers therefore reach that section's children
 * through the nested binding, not through the raw view.
 */
package fr.solbera.documents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.documents.R;

public final class FragmentDocumentEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout container found by ID; bind only checks that it exists and stores it.
   */
  @NonNull
  public final LinearLayout metadataLayout;

  /**
   * Built from the view with ID nameLayout by ViewDocumentEditMetadataBinding.bind; callers hold
   * that binding rather than the view.
   */
  @NonNull
  public final ViewDocumentEditMetadataBinding nameLayout;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public static FragmentDocumentEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's LinearLayout root instead of
    // parent, which bind casts. The manual addView below requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_document_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private FragmentDocumentEditBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout metadataLayout, @NonNull ViewDocumentEditMetadataBinding nameLayout,
      @NonNull CenteredToolbar toolbar) {
    this.rootView = rootView;
    this.metadataLayout = metadataLayout;
    this.nameLayout = nameLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentDocumentEditBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.metadataLayout;
      LinearLayout metadataLayout = ViewBindings.findChildViewById(rootView, id);
      if (metadataLayout == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      View nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }
      // Runs before the toolbar lookup. An exception from the nested bind therefore surfaces even
      // when toolbar is also missing, and it reports that binding's own failure, not toolbar.
      ViewDocumentEditMetadataBinding binding_nameLayout = ViewDocumentEditMetadataBinding.bind(nameLayout);

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, or it throws ClassCastException.
      return new FragmentDocumentEditBinding((LinearLayout) rootView, metadataLayout,
          binding_nameLayout, toolbar);
    }
    // id is the ID of whichever lookup returned null first: metadataLayout, nameLayout or toolbar,
    // in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
