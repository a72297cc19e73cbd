/*
 * Binds the home screen layout, whose root is a LinearLayout, by finding nine required children by
 * id. These are a logo view, three image views, a recycler list, a swipe-refresh container, a
 * company name text and two container groups. Callers get them as final public fields. Both
 * inflate overloads end in bind, which checks the children in a fixed order and throws on the
 * first one that is missing.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.components.views.CompanyLogoView;
import fr.solbera.home.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Root of the layout. The LinearLayout cast in bind is what guarantees this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CompanyLogoView clvLogo;

  @NonNull
  public final ImageView ivDashboards;

  @NonNull
  public final ImageView ivMessagingThreads;

  @NonNull
  public final ImageView ivMessagingThreadsBadge;

  @NonNull
  public final NoLeakRecyclerView rvHomeItems;

  @NonNull
  public final SwipeRefreshLayout srHomeItems;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final LinearLayout vgHeader;

  @NonNull
  public final ConstraintLayout vgMessagingThreads;

  /**
   * Private, so the only way to get an instance is through bind after all nine lookups succeed.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull CompanyLogoView clvLogo,
      @NonNull ImageView ivDashboards, @NonNull ImageView ivMessagingThreads,
      @NonNull ImageView ivMessagingThreadsBadge, @NonNull NoLeakRecyclerView rvHomeItems,
      @NonNull SwipeRefreshLayout srHomeItems, @NonNull TextView tvCompanyName,
      @NonNull LinearLayout vgHeader, @NonNull ConstraintLayout vgMessagingThreads) {
    this.rootView = rootView;
    this.clvLogo = clvLogo;
    this.ivDashboards = ivDashboards;
    this.ivMessagingThreads = ivMessagingThreads;
    this.ivMessagingThreadsBadge = ivMessagingThreadsBadge;
    this.rvHomeItems = rvHomeItems;
    this.srHomeItems = srHomeItems;
    this.tvCompanyName = tvCompanyName;
    this.vgHeader = vgHeader;
    this.vgMessagingThreads = vgMessagingThreads;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and attaching afterwards lets bind work on the layout's
    // own root. A true value would make inflate return the parent instead.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing one is reported by its id.
    int id;
    // The labelled block lets each missing view jump straight to the error path below, with id
    // naming that view, instead of repeating the throw nine times.
    missingId: {
      id = R.id.clvLogo;
      // Lookups search the descendants of rootView by id, so a view nested inside vgHeader or
      // another group is still found.
      CompanyLogoView clvLogo = ViewBindings.findChildViewById(rootView, id);
      if (clvLogo == null) {
        break missingId;
      }

      id = R.id.ivDashboards;
      ImageView ivDashboards = ViewBindings.findChildViewById(rootView, id);
      if (ivDashboards == null) {
        break missingId;
      }

      id = R.id.ivMessagingThreads;
      ImageView ivMessagingThreads = ViewBindings.findChildViewById(rootView, id);
      if (ivMessagingThreads == null) {
        break missingId;
      }

      id = R.id.ivMessagingThreadsBadge;
      ImageView ivMessagingThreadsBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivMessagingThreadsBadge == null) {
        break missingId;
      }

      id = R.id.rvHomeItems;
      NoLeakRecyclerView rvHomeItems = ViewBindings.findChildViewById(rootView, id);
      if (rvHomeItems == null) {
        break missingId;
      }

      id = R.id.srHomeItems;
      SwipeRefreshLayout srHomeItems = ViewBindings.findChildViewById(rootView, id);
      if (srHomeItems == null) {
        break missingId;
      }

      id = R.id.tvCompanyName;
      TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.vgHeader;
      LinearLayout vgHeader = ViewBindings.findChildViewById(rootView, id);
      if (vgHeader == null) {
        break missingId;
      }

      id = R.id.vgMessagingThreads;
      ConstraintLayout vgMessagingThreads = ViewBindings.findChildViewById(rootView, id);
      if (vgMessagingThreads == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, which is a
      // different failure from a missing child.
      return new FragmentHomeBinding((LinearLayout) rootView, clvLogo, ivDashboards,
          ivMessagingThreads, ivMessagingThreadsBadge, rvHomeItems, srHomeItems, tvCompanyName,
          vgHeader, vgMessagingThreads);
    }
    // Example: if only vgMessagingThreads is missing, eight lookups pass, the ninth breaks out,
    // and the message names vgMessagingThreads by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
