/*
 * Holds typed references to the views of the fragment_pick_document layout, so callers read fields
 * instead of searching the view tree. Both inflate overloads end in bind, and a caller may also
 * pass an already inflated root to bind directly. bind looks up twelve ids in a fixed order and
 * wraps the two included sub-layouts in their own binding objects. It throws at the first absent
 * id, so an instance exists only once all twelve references have been found.
 */
package fr.solbera.transactions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import fr.solbera.components.CheckableButton;
import fr.solbera.components.ToolbarSearchView;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.transactions.R;

/**
 * All fields are final and set once by the private constructor, so a binding always reflects the
 * tree it was built from.
 */
public final class FragmentPickDocumentBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and reached only through getRoot; it is typed
   * ConstraintLayout because bind casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckableButton btnDocuments;

  @NonNull
  public final CheckableButton btnInvoices;

  @NonNull
  public final ToolbarSearchView searchToolbar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshDocuments;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final LinearLayout vEmptyStateNoDocument;

  @NonNull
  public final LinearLayout vgDocumentType;

  /**
   * Not a raw view: bind finds the included view with this id and passes it to
   * ViewPickDocumentBinding.bind, so its children are reached through this nested object.
   */
  @NonNull
  public final ViewPickDocumentBinding vgDocuments;

  /**
   * Built the same way as vgDocuments, with ViewPickInvoiceBinding.bind applied to the view found
   * under R.id.vgInvoices.
   */
  @NonNull
  public final ViewPickInvoiceBinding vgInvoices;

  @NonNull
  public final LottieAnimationView vgLoading;

  @NonNull
  public final FrameLayout vgToolbars;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded; the arguments
   * are stored without further checks.
   */
  private FragmentPickDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckableButton btnDocuments, @NonNull CheckableButton btnInvoices,
      @NonNull ToolbarSearchView searchToolbar, @NonNull SwipeRefreshLayout swipeRefreshDocuments,
      @NonNull CenteredToolbar toolbar, @NonNull TextView tvError,
      @NonNull LinearLayout vEmptyStateNoDocument, @NonNull LinearLayout vgDocumentType,
      @NonNull ViewPickDocumentBinding vgDocuments, @NonNull ViewPickInvoiceBinding vgInvoices,
      @NonNull LottieAnimationView vgLoading, @NonNull FrameLayout vgToolbars) {
    this.rootView = rootView;
    this.btnDocuments = btnDocuments;
    this.btnInvoices = btnInvoices;
    this.searchToolbar = searchToolbar;
    this.swipeRefreshDocuments = swipeRefreshDocuments;
    this.toolbar = toolbar;
    this.tvError = tvError;
    this.vEmptyStateNoDocument = vEmptyStateNoDocument;
    this.vgDocumentType = vgDocumentType;
    this.vgDocuments = vgDocuments;
    this.vgInvoices = vgInvoices;
    this.vgLoading = vgLoading;
    this.vgToolbars = vgToolbars;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is left detached for
   * the caller to place.
   */
  @NonNull
  public static FragmentPickDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPickDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, because LayoutInflater would otherwise
    // return the parent instead of the inflated root that bind needs; the parent still supplies
    // the root's layout params.
    View root = inflater.inflate(R.layout.fragment_pick_document, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPickDocumentBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up, so that after a break the error path knows which
    // view was missing.
    int id;
    // Any failed lookup breaks out of this labeled block, skips the return and falls through to
    // the throw below; lookups run in field order, so only the first missing id is reported.
    missingId: {
      id = R.id.btnDocuments;
      // findChildViewById searches only rootView's descendants, so an id carried by rootView
      // itself is not matched, and a root that is not a ViewGroup finds nothing.
      CheckableButton btnDocuments = ViewBindings.findChildViewById(rootView, id);
      if (btnDocuments == null) {
        break missingId;
      }

      id = R.id.btnInvoices;
      CheckableButton btnInvoices = ViewBindings.findChildViewById(rootView, id);
      if (btnInvoices == null) {
        break missingId;
      }

      id = R.id.searchToolbar;
      ToolbarSearchView searchToolbar = ViewBindings.findChildViewById(rootView, id);
      if (searchToolbar == null) {
        break missingId;
      }

      id = R.id.swipeRefreshDocuments;
      SwipeRefreshLayout swipeRefreshDocuments = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshDocuments == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.vEmptyStateNoDocument;
      LinearLayout vEmptyStateNoDocument = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyStateNoDocument == null) {
        break missingId;
      }

      id = R.id.vgDocumentType;
      LinearLayout vgDocumentType = ViewBindings.findChildViewById(rootView, id);
      if (vgDocumentType == null) {
        break missingId;
      }

      id = R.id.vgDocuments;
      View vgDocuments = ViewBindings.findChildViewById(rootView, id);
      if (vgDocuments == null) {
        break missingId;
      }
      // The nested binding is built right after its view is found, so its bind runs before the
      // remaining outer lookups.
      ViewPickDocumentBinding binding_vgDocuments = ViewPickDocumentBinding.bind(vgDocuments);

      id = R.id.vgInvoices;
      View vgInvoices = ViewBindings.findChildViewById(rootView, id);
      if (vgInvoices == null) {
        break missingId;
      }
      ViewPickInvoiceBinding binding_vgInvoices = ViewPickInvoiceBinding.bind(vgInvoices);

      id = R.id.vgLoading;
      LottieAnimationView vgLoading = ViewBindings.findChildViewById(rootView, id);
      if (vgLoading == null) {
        break missingId;
      }

      id = R.id.vgToolbars;
      FrameLayout vgToolbars = ViewBindings.findChildViewById(rootView, id);
      if (vgToolbars == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with ClassCastException.
      return new FragmentPickDocumentBinding((ConstraintLayout) rootView, btnDocuments, btnInvoices,
          searchToolbar, swipeRefreshDocuments, toolbar, tvError, vEmptyStateNoDocument,
          vgDocumentType, binding_vgDocuments, binding_vgInvoices, vgLoading, vgToolbars);
    }
    // Example: if btnDocuments is found but btnInvoices is not, id still holds R.id.btnInvoices,
    // getResourceName turns it into a package:id/btnInvoices string, and the message ends with
    // that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
