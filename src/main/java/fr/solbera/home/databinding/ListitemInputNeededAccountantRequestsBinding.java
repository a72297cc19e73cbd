/*
 * Gives typed access to the views of the listitem_input_needed_accountant_requests layout: a
 * CardView root, two LinearLayout groups, two illustration images, a badge image and four pairs of
 * label and count texts. The inflate overloads create the view tree and hand it to bind. bind
 * finds each child by ID and builds the binding only if all of them are present. The fields are
 * final and set once in the constructor, so a binding always refers to the same view instances.
 */
package fr.solbera.home.databinding;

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

import fr.solbera.home.R;

public final class ListitemInputNeededAccountantRequestsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so callers see it typed as the CardView at the
   * layout's root.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout clRequests;

  @NonNull
  public final LinearLayout clRequestsCount;

  @NonNull
  public final ImageView ivIllu;

  @NonNull
  public final ImageView ivIlluBackground;

  /**
   * The text views come in pairs, a label such as tvBalanceSheetRequests and its matching Count
   * view; only their names link them, and nothing in this class does.
   */
  @NonNull
  public final TextView tvBalanceSheetRequests;

  @NonNull
  public final TextView tvBalanceSheetRequestsCount;

  @NonNull
  public final TextView tvDocumentRequests;

  @NonNull
  public final TextView tvDocumentRequestsCount;

  @NonNull
  public final TextView tvInformationRequests;

  @NonNull
  public final TextView tvInformationRequestsCount;

  @NonNull
  public final TextView tvMessageRequests;

  @NonNull
  public final TextView tvMessageRequestsCount;

  @NonNull
  public final ImageView vBadge;

  /**
   * Private, so bind is the only way to build one, and bind has already found every argument in
   * the layout.
   */
  private ListitemInputNeededAccountantRequestsBinding(@NonNull CardView rootView,
      @NonNull LinearLayout clRequests, @NonNull LinearLayout clRequestsCount,
      @NonNull ImageView ivIllu, @NonNull ImageView ivIlluBackground,
      @NonNull TextView tvBalanceSheetRequests, @NonNull TextView tvBalanceSheetRequestsCount,
      @NonNull TextView tvDocumentRequests, @NonNull TextView tvDocumentRequestsCount,
      @NonNull TextView tvInformationRequests, @NonNull TextView tvInformationRequestsCount,
      @NonNull TextView tvMessageRequests, @NonNull TextView tvMessageRequestsCount,
      @NonNull ImageView vBadge) {
    this.rootView = rootView;
    this.clRequests = clRequests;
    this.clRequestsCount = clRequestsCount;
    this.ivIllu = ivIllu;
    this.ivIlluBackground = ivIlluBackground;
    this.tvBalanceSheetRequests = tvBalanceSheetRequests;
    this.tvBalanceSheetRequestsCount = tvBalanceSheetRequestsCount;
    this.tvDocumentRequests = tvDocumentRequests;
    this.tvDocumentRequestsCount = tvDocumentRequestsCount;
    this.tvInformationRequests = tvInformationRequests;
    this.tvInformationRequestsCount = tvInformationRequestsCount;
    this.tvMessageRequests = tvMessageRequests;
    this.tvMessageRequestsCount = tvMessageRequestsCount;
    this.vBadge = vBadge;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemInputNeededAccountantRequestsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, so the root gets no layout params from a container until
    // something attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemInputNeededAccountantRequestsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attachToParent is true: parent is used only to
    // resolve the root's layout params, and addView below does the attaching. If attachToParent is
    // true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.listitem_input_needed_accountant_requests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemInputNeededAccountantRequestsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its ID.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path. Because id is
    // reassigned before each lookup, it still holds the ID of the child that was not found when
    // the break happens.
    missingId: {
      id = R.id.clRequests;
      // findChildViewById returns null when no view under rootView has the ID.
      LinearLayout clRequests = ViewBindings.findChildViewById(rootView, id);
      if (clRequests == null) {
        break missingId;
      }

      id = R.id.clRequestsCount;
      LinearLayout clRequestsCount = ViewBindings.findChildViewById(rootView, id);
      if (clRequestsCount == null) {
        break missingId;
      }

      id = R.id.ivIllu;
      ImageView ivIllu = ViewBindings.findChildViewById(rootView, id);
      if (ivIllu == null) {
        break missingId;
      }

      id = R.id.ivIlluBackground;
      ImageView ivIlluBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivIlluBackground == null) {
        break missingId;
      }

      id = R.id.tvBalanceSheetRequests;
      TextView tvBalanceSheetRequests = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceSheetRequests == null) {
        break missingId;
      }

      id = R.id.tvBalanceSheetRequestsCount;
      TextView tvBalanceSheetRequestsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceSheetRequestsCount == null) {
        break missingId;
      }

      id = R.id.tvDocumentRequests;
      TextView tvDocumentRequests = ViewBindings.findChildViewById(rootView, id);
      if (tvDocumentRequests == null) {
        break missingId;
      }

      id = R.id.tvDocumentRequestsCount;
      TextView tvDocumentRequestsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDocumentRequestsCount == null) {
        break missingId;
      }

      id = R.id.tvInformationRequests;
      TextView tvInformationRequests = ViewBindings.findChildViewById(rootView, id);
      if (tvInformationRequests == null) {
        break missingId;
      }

      id = R.id.tvInformationRequestsCount;
      TextView tvInformationRequestsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvInformationRequestsCount == null) {
        break missingId;
      }

      id = R.id.tvMessageRequests;
      TextView tvMessageRequests = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageRequests == null) {
        break missingId;
      }

      id = R.id.tvMessageRequestsCount;
      TextView tvMessageRequestsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageRequestsCount == null) {
        break missingId;
      }

      // Example: if every view up to tvMessageRequestsCount is found but vBadge is not, id equals
      // R.id.vBadge at the break and the exception names that resource.
      id = R.id.vBadge;
      ImageView vBadge = ViewBindings.findChildViewById(rootView, id);
      if (vBadge == null) {
        break missingId;
      }

      // The cast to CardView runs only after all thirteen children are found, so a root of another
      // type throws ClassCastException here, not the missing-ID error.
      return new ListitemInputNeededAccountantRequestsBinding((CardView) rootView, clRequests,
          clRequestsCount, ivIllu, ivIlluBackground, tvBalanceSheetRequests,
          tvBalanceSheetRequestsCount, tvDocumentRequests, tvDocumentRequestsCount,
          tvInformationRequests, tvInformationRequestsCount, tvMessageRequests,
          tvMessageRequestsCount, vBadge);
    }
    // getResourceName gives the full package:type/entry name, so the message names the ID itself
    // and not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
