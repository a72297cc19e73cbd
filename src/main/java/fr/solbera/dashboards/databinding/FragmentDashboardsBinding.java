/*
 * Binds the dashboards list screen layout, whose root is a LinearLayout, into typed final
 * references. inflate(inflater) delegates to the three-argument inflate, which inflates without
 * attaching, optionally adds the root to the parent, then calls bind. bind can also be called
 * directly on an already inflated view. It looks up all eight required child views in a fixed
 * order and reaches the private constructor only if none is missing; otherwise it throws an
 * exception naming the first missing id.
 */
package fr.solbera.dashboards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.dashboards.R;

public final class FragmentDashboardsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnEmptyState;

  @NonNull
  public final TextView btnEmptyStateSubtitle;

  @NonNull
  public final TextView btnEmptyStateTitle;

  @NonNull
  public final ImageView ivEmptyStateIllu;

  @NonNull
  public final NoLeakRecyclerView rvDashboards;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final ConstraintLayout vgEmptyState;

  private FragmentDashboardsBinding(@NonNull LinearLayout rootView, @NonNull Button btnEmptyState,
      @NonNull TextView btnEmptyStateSubtitle, @NonNull TextView btnEmptyStateTitle,
      @NonNull ImageView ivEmptyStateIllu, @NonNull NoLeakRecyclerView rvDashboards,
      @NonNull CenteredToolbar toolbar, @NonNull TextView tvError,
      @NonNull ConstraintLayout vgEmptyState) {
    this.rootView = rootView;
    this.btnEmptyState = btnEmptyState;
    this.btnEmptyStateSubtitle = btnEmptyStateSubtitle;
    this.btnEmptyStateTitle = btnEmptyStateTitle;
    this.ivEmptyStateIllu = ivEmptyStateIllu;
    this.rvDashboards = rvDashboards;
    this.toolbar = toolbar;
    this.tvError = tvError;
    this.vgEmptyState = vgEmptyState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout parameters are not tied to a container; the caller
    // attaches the view later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's root; attaching is left to
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dashboards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardsBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it identifies the view that could not be found.
    int id;
    // Breaking out of this block bypasses the return and leads straight to the exception. The
    // lookup order decides which id is reported when several are absent.
    missingId: {
      id = R.id.btnEmptyState;
      // findChildViewById searches the descendants of rootView and returns null for an absent id.
      // Its result is cast to Button on assignment, so a view of another class under this id
      // raises a ClassCastException instead.
      Button btnEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (btnEmptyState == null) {
        break missingId;
      }

      id = R.id.btnEmptyStateSubtitle;
      TextView btnEmptyStateSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (btnEmptyStateSubtitle == null) {
        break missingId;
      }

      id = R.id.btnEmptyStateTitle;
      TextView btnEmptyStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (btnEmptyStateTitle == null) {
        break missingId;
      }

      id = R.id.ivEmptyStateIllu;
      ImageView ivEmptyStateIllu = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyStateIllu == null) {
        break missingId;
      }

      id = R.id.rvDashboards;
      NoLeakRecyclerView rvDashboards = ViewBindings.findChildViewById(rootView, id);
      if (rvDashboards == null) {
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

      id = R.id.vgEmptyState;
      ConstraintLayout vgEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (vgEmptyState == null) {
        break missingId;
      }

      return new FragmentDashboardsBinding((LinearLayout) rootView, btnEmptyState,
          btnEmptyStateSubtitle, btnEmptyStateTitle, ivEmptyStateIllu, rvDashboards, toolbar,
          tvError, vgEmptyState);
    }
    // getResourceName yields the full name, such as "<package>:id/vgEmptyState" when that
    // container is absent, and that name is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
