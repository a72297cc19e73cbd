/*
 * Binds the activity_pdf layout to typed fields: inflate() builds the view tree and hands its root
 * to bind(), which looks up the toolbar and the PDF viewer by ID and throws a NullPointerException
 * naming the first one it cannot find.
 */
package fr.solbera.pdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.radaee.reader.PDFLayoutView;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.pdf.R;

public final class ActivityPdfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final PDFLayoutView vPdfViewer;

  private ActivityPdfBinding(@NonNull ConstraintLayout rootView, @NonNull CenteredToolbar toolbar,
      @NonNull PDFLayoutView vPdfViewer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.vPdfViewer = vPdfViewer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the root matching layout parameters yet returns the
    // layout root itself, which bind() needs; a true flag therefore also needs a non-null parent,
    // since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding that view's ID, e.g. a missing vPdfViewer
    // leaves R.id.vPdfViewer for the message below.
    missingId: {
      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vPdfViewer;
      PDFLayoutView vPdfViewer = ViewBindings.findChildViewById(rootView, id);
      if (vPdfViewer == null) {
        break missingId;
      }

      // The bound root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new ActivityPdfBinding((ConstraintLayout) rootView, toolbar, vPdfViewer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
