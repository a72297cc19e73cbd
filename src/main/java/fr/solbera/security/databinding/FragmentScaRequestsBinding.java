/*
 * Binds the fragment_sca_requests layout, whose top view is a LinearLayout, exposing a
 * NoLeakRecyclerView, a SwipeRefreshLayout, a CenteredToolbar and an error TextView. inflate
 * creates the tree, and bind resolves each view by id in turn. The first id that cannot be found
 * stops binding with an exception naming it, so holders of an instance can use every field without
 * null checks.
 */
package fr.solbera.security.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.security.R;

public final class FragmentScaRequestsBinding implements ViewBinding {
  /**
   * This is the same object that bind received, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoLeakRecyclerView rvScaRequests;

  @NonNull
  public final SwipeRefreshLayout srScaRequests;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvError;

  @NonNull
  public static FragmentScaRequestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScaRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with parent used only for layout params. Attaching happens through
    // addView, so bind always receives the layout root.
    View root = inflater.inflate(R.layout.fragment_sca_requests, parent, false);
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

  private FragmentScaRequestsBinding(@NonNull LinearLayout rootView,
      @NonNull NoLeakRecyclerView rvScaRequests, @NonNull SwipeRefreshLayout srScaRequests,
      @NonNull CenteredToolbar toolbar, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.rvScaRequests = rvScaRequests;
    this.srScaRequests = srScaRequests;
    this.toolbar = toolbar;
    this.tvError = tvError;
  }

  @NonNull
  public static FragmentScaRequestsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvScaRequests;
      // findChildViewById searches below rootView, so the id must sit on a descendant, not on the
      // root itself.
      NoLeakRecyclerView rvScaRequests = ViewBindings.findChildViewById(rootView, id);
      if (rvScaRequests == null) {
        break missingId;
      }

      id = R.id.srScaRequests;
      SwipeRefreshLayout srScaRequests = ViewBindings.findChildViewById(rootView, id);
      if (srScaRequests == null) {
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

      // The cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new FragmentScaRequestsBinding((LinearLayout) rootView, rvScaRequests, srScaRequests,
          toolbar, tvError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
