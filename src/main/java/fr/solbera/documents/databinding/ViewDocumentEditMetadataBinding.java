/*
 * Wraps the view_document_edit_metadata layout, a ConstraintLayout with nine required child views:
 * two TextInputEditText, two ImageView, two TextInputLayout, one TextView and two FrameLayout. The
 * views are named in pairs with and without Spinner, plus tvMetadataError. inflate creates the
 * layout and passes its root to bind. bind looks up every child in a fixed order and builds the
 * holder only when each lookup succeeds. Otherwise it throws NullPointerException naming the first
 * missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fr.solbera.documents.R;

public final class ViewDocumentEditMetadataBinding implements ViewBinding {
  /**
   * Same object as the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every view field is final and set once by the private constructor, so a holder never changes
   * which views it points at.
   */
  @NonNull
  public final TextInputEditText etMetadata;

  @NonNull
  public final TextInputEditText etMetadataSpinner;

  @NonNull
  public final ImageView ivMetadata;

  @NonNull
  public final ImageView ivMetadataSpinner;

  @NonNull
  public final TextInputLayout tilMetadata;

  @NonNull
  public final TextInputLayout tilMetadataSpinner;

  @NonNull
  public final TextView tvMetadataError;

  @NonNull
  public final FrameLayout vMetadataClick;

  @NonNull
  public final FrameLayout vMetadataSpinnerClick;

  @NonNull
  public static ViewDocumentEditMetadataBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater drops the root's layout_ attributes. Use the three-argument
    // overload to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDocumentEditMetadataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching, when asked, happens via addView below, so bind
    // always receives the layout's own root, never the parent.
    View root = inflater.inflate(R.layout.view_document_edit_metadata, parent, false);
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

  private ViewDocumentEditMetadataBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText etMetadata, @NonNull TextInputEditText etMetadataSpinner,
      @NonNull ImageView ivMetadata, @NonNull ImageView ivMetadataSpinner,
      @NonNull TextInputLayout tilMetadata, @NonNull TextInputLayout tilMetadataSpinner,
      @NonNull TextView tvMetadataError, @NonNull FrameLayout vMetadataClick,
      @NonNull FrameLayout vMetadataSpinnerClick) {
    this.rootView = rootView;
    this.etMetadata = etMetadata;
    this.etMetadataSpinner = etMetadataSpinner;
    this.ivMetadata = ivMetadata;
    this.ivMetadataSpinner = ivMetadataSpinner;
    this.tilMetadata = tilMetadata;
    this.tilMetadataSpinner = tilMetadataSpinner;
    this.tvMetadataError = tvMetadataError;
    this.vMetadataClick = vMetadataClick;
    this.vMetadataSpinnerClick = vMetadataSpinnerClick;
  }

  @NonNull
  public static ViewDocumentEditMetadataBinding bind(@NonNull View rootView) {
    // On a missing child view, id still holds its resource id for the error message.
    int id;
    // Each step reassigns id before searching, which is what lets the code after the block report
    // the right name. For example, with tilMetadata and tvMetadataError both absent, the fifth
    // lookup breaks out first and the message names tilMetadata.
    missingId: {
      id = R.id.etMetadata;
      // findChildViewById checks only descendants of rootView and returns null when rootView is
      // not a ViewGroup, so every field must sit below the root.
      TextInputEditText etMetadata = ViewBindings.findChildViewById(rootView, id);
      if (etMetadata == null) {
        break missingId;
      }

      id = R.id.etMetadataSpinner;
      TextInputEditText etMetadataSpinner = ViewBindings.findChildViewById(rootView, id);
      if (etMetadataSpinner == null) {
        break missingId;
      }

      id = R.id.ivMetadata;
      ImageView ivMetadata = ViewBindings.findChildViewById(rootView, id);
      if (ivMetadata == null) {
        break missingId;
      }

      id = R.id.ivMetadataSpinner;
      ImageView ivMetadataSpinner = ViewBindings.findChildViewById(rootView, id);
      if (ivMetadataSpinner == null) {
        break missingId;
      }

      id = R.id.tilMetadata;
      TextInputLayout tilMetadata = ViewBindings.findChildViewById(rootView, id);
      if (tilMetadata == null) {
        break missingId;
      }

      id = R.id.tilMetadataSpinner;
      TextInputLayout tilMetadataSpinner = ViewBindings.findChildViewById(rootView, id);
      if (tilMetadataSpinner == null) {
        break missingId;
      }

      id = R.id.tvMetadataError;
      TextView tvMetadataError = ViewBindings.findChildViewById(rootView, id);
      if (tvMetadataError == null) {
        break missingId;
      }

      id = R.id.vMetadataClick;
      FrameLayout vMetadataClick = ViewBindings.findChildViewById(rootView, id);
      if (vMetadataClick == null) {
        break missingId;
      }

      id = R.id.vMetadataSpinnerClick;
      FrameLayout vMetadataSpinnerClick = ViewBindings.findChildViewById(rootView, id);
      if (vMetadataSpinnerClick == null) {
        break missingId;
      }

      // Reached only after all nine lookups return non-null. The ConstraintLayout cast can still
      // throw ClassCastException for another root type.
      return new ViewDocumentEditMetadataBinding((ConstraintLayout) rootView, etMetadata,
          etMetadataSpinner, ivMetadata, ivMetadataSpinner, tilMetadata, tilMetadataSpinner,
          tvMetadataError, vMetadataClick, vMetadataSpinnerClick);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
