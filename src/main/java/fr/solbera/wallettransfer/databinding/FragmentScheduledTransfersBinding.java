/*
 * Exposes the views of a layout with a pull-to-refresh list, an empty-state area, an error text, a
 * create button and a toolbar as typed, non-null fields. The inflate overloads inflate the layout
 * and delegate to bind, and bind also accepts a root inflated elsewhere. bind checks the six
 * children in turn and either returns a fully populated instance or throws naming the first
 * missing id. All fields are final and set once in the constructor.
 */
package fr.solbera.wallettransfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.wallettransfer.R;

public final class FragmentScheduledTransfersBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which meets ViewBinding with the concrete
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCreateTransfer;

  @NonNull
  public final LinearLayout noScheduledTransferLayout;

  @NonNull
  public final NoLeakRecyclerView rvScheduledTransfers;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshScheduledTransfers;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvError;

  private FragmentScheduledTransfersBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCreateTransfer, @NonNull LinearLayout noScheduledTransferLayout,
      @NonNull NoLeakRecyclerView rvScheduledTransfers,
      @NonNull SwipeRefreshLayout swipeRefreshScheduledTransfers, @NonNull CenteredToolbar toolbar,
      @NonNull TextView tvError) {
    this.rootView = rootView;
    this.btnCreateTransfer = btnCreateTransfer;
    this.noScheduledTransferLayout = noScheduledTransferLayout;
    this.rvScheduledTransfers = rvScheduledTransfers;
    this.swipeRefreshScheduledTransfers = swipeRefreshScheduledTransfers;
    this.toolbar = toolbar;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduledTransfersBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root comes back unattached and without layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduledTransfersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always refused here, so the returned view is the layout root itself; when
    // attaching is requested it is done once below.
    View root = inflater.inflate(R.layout.fragment_scheduled_transfers, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduledTransfersBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      // The order of lookups decides which id is reported: with both btnCreateTransfer and tvError
      // absent, the exception names btnCreateTransfer.
      id = R.id.btnCreateTransfer;
      Button btnCreateTransfer = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateTransfer == null) {
        break missingId;
      }

      id = R.id.noScheduledTransferLayout;
      LinearLayout noScheduledTransferLayout = ViewBindings.findChildViewById(rootView, id);
      if (noScheduledTransferLayout == null) {
        break missingId;
      }

      id = R.id.rvScheduledTransfers;
      NoLeakRecyclerView rvScheduledTransfers = ViewBindings.findChildViewById(rootView, id);
      if (rvScheduledTransfers == null) {
        break missingId;
      }

      id = R.id.swipeRefreshScheduledTransfers;
      SwipeRefreshLayout swipeRefreshScheduledTransfers = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshScheduledTransfers == null) {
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

      // Reached only after all six lookups succeed; the cast assumes a ConstraintLayout root and
      // throws ClassCastException otherwise.
      return new FragmentScheduledTransfersBinding((ConstraintLayout) rootView, btnCreateTransfer,
          noScheduledTransferLayout, rvScheduledTransfers, swipeRefreshScheduledTransfers, toolbar,
          tvError);
    }
    // id still holds the lookup that broke out of the labeled block, and getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is raised as an exception rather than returned as null, so bind never hands back a
    // partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
