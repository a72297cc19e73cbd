/*
 * Wraps the document recap card layout, whose root is a CardView, with typed references to its
 * icon, background layout and title. inflate builds the view tree, and bind looks up the three
 * children by id. bind returns the holder when all are found and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package fr.solbera.wallettransfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.wallettransfer.R;

public final class ViewTransferRecapDocumentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivDocumentsIcon;

  @NonNull
  public final LinearLayout llDocumentsBackground;

  @NonNull
  public final TextView tvDocumentsTitle;

  private ViewTransferRecapDocumentBinding(@NonNull CardView rootView,
      @NonNull ImageView ivDocumentsIcon, @NonNull LinearLayout llDocumentsBackground,
      @NonNull TextView tvDocumentsTitle) {
    this.rootView = rootView;
    this.ivDocumentsIcon = ivDocumentsIcon;
    this.llDocumentsBackground = llDocumentsBackground;
    this.tvDocumentsTitle = tvDocumentsTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTransferRecapDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTransferRecapDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflated CardView is returned instead of parent, so bind
    // receives the card itself. addView attaches it only when requested.
    View root = inflater.inflate(R.layout.view_transfer_recap_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTransferRecapDocumentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these lookups decides which id is reported: if both ivDocumentsIcon and
      // tvDocumentsTitle were absent, only ivDocumentsIcon's name appears in the message.
      id = R.id.ivDocumentsIcon;
      ImageView ivDocumentsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDocumentsIcon == null) {
        break missingId;
      }

      id = R.id.llDocumentsBackground;
      LinearLayout llDocumentsBackground = ViewBindings.findChildViewById(rootView, id);
      if (llDocumentsBackground == null) {
        break missingId;
      }

      id = R.id.tvDocumentsTitle;
      TextView tvDocumentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDocumentsTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a CardView and throws ClassCastException
      // otherwise.
      return new ViewTransferRecapDocumentBinding((CardView) rootView, ivDocumentsIcon,
          llDocumentsBackground, tvDocumentsTitle);
    }
    // getResourceName converts the numeric id held at the break into a readable resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
