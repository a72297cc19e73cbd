/*
 * Holds typed references to the children of the view_pick_invoice layout under a ConstraintLayout
 * root, with one included layout exposed through its own EmptyStateNoSearchResultBinding. inflate
 * creates the layout and hands its root to bind. bind looks up the children in a fixed order and
 * binds the include the moment its view is found. It then builds the instance or throws an
 * exception naming the first id that has no view.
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

public final class ViewPickInvoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnMatchInvoices;

  @NonNull
  public final NoLeakRecyclerView rvInvoices;

  @NonNull
  public final TextView tvInvoicesError;

  /**
   * A binding rather than a View, so the included layout's children are reached through it; the
   * included root view has no field of its own here.
   */
  @NonNull
  public final EmptyStateNoSearchResultBinding vEmptyStateNoInvoiceSearchResult;

  /**
   * Only the presence of a view with this id is required, so it stays a plain View with no cast.
   */
  @NonNull
  public final View vMatchInvoicesOverlay;

  @NonNull
  public final LinearLayout vgEmptyStateNoInvoice;

  @NonNull
  public final LottieAnimationView vgInvoicesLoading;

  private ViewPickInvoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnMatchInvoices, @NonNull NoLeakRecyclerView rvInvoices,
      @NonNull TextView tvInvoicesError,
      @NonNull EmptyStateNoSearchResultBinding vEmptyStateNoInvoiceSearchResult,
      @NonNull View vMatchInvoicesOverlay, @NonNull LinearLayout vgEmptyStateNoInvoice,
      @NonNull LottieAnimationView vgInvoicesLoading) {
    this.rootView = rootView;
    this.btnMatchInvoices = btnMatchInvoices;
    this.rvInvoices = rvInvoices;
    this.tvInvoicesError = tvInvoicesError;
    this.vEmptyStateNoInvoiceSearchResult = vEmptyStateNoInvoiceSearchResult;
    this.vMatchInvoicesOverlay = vMatchInvoicesOverlay;
    this.vgEmptyStateNoInvoice = vgEmptyStateNoInvoice;
    this.vgInvoicesLoading = vgInvoicesLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPickInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params are applied and the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPickInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so that bind always gets the layout root. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_pick_invoice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPickInvoiceBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the error.
    int id;
    // Each null lookup leaves id at the failing id and breaks out; the code after this block runs
    // only on failure.
    missingId: {
      id = R.id.btnMatchInvoices;
      MaterialButton btnMatchInvoices = ViewBindings.findChildViewById(rootView, id);
      if (btnMatchInvoices == null) {
        break missingId;
      }

      id = R.id.rvInvoices;
      NoLeakRecyclerView rvInvoices = ViewBindings.findChildViewById(rootView, id);
      if (rvInvoices == null) {
        break missingId;
      }

      id = R.id.tvInvoicesError;
      TextView tvInvoicesError = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoicesError == null) {
        break missingId;
      }

      id = R.id.vEmptyStateNoInvoiceSearchResult;
      // Only its presence is checked here; its contents are checked by the nested bind on the next
      // step.
      View vEmptyStateNoInvoiceSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyStateNoInvoiceSearchResult == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so an exception it throws for its own
      // missing children leaves this method before the overlay, empty-state and loading lookups
      // run.
      EmptyStateNoSearchResultBinding binding_vEmptyStateNoInvoiceSearchResult = EmptyStateNoSearchResultBinding.bind(vEmptyStateNoInvoiceSearchResult);

      id = R.id.vMatchInvoicesOverlay;
      View vMatchInvoicesOverlay = ViewBindings.findChildViewById(rootView, id);
      if (vMatchInvoicesOverlay == null) {
        break missingId;
      }

      // The empty-state group is looked up before the loading animation, so it is the one named
      // when both are missing.
      id = R.id.vgEmptyStateNoInvoice;
      LinearLayout vgEmptyStateNoInvoice = ViewBindings.findChildViewById(rootView, id);
      if (vgEmptyStateNoInvoice == null) {
        break missingId;
      }

      id = R.id.vgInvoicesLoading;
      LottieAnimationView vgInvoicesLoading = ViewBindings.findChildViewById(rootView, id);
      if (vgInvoicesLoading == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ViewPickInvoiceBinding((ConstraintLayout) rootView, btnMatchInvoices, rvInvoices,
          tvInvoicesError, binding_vEmptyStateNoInvoiceSearchResult, vMatchInvoicesOverlay,
          vgEmptyStateNoInvoice, vgInvoicesLoading);
    }
    // Example: if btnMatchInvoices and rvInvoices exist but tvInvoicesError does not, id is
    // R.id.tvInvoicesError and the message ends with package:id/tvInvoicesError.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
