/*
 * Holds typed references to the article list layout: the create button, the list, its
 * swipe-to-refresh container, the toolbar, an error text and a nested empty-state binding. inflate
 * builds the layout and hands its root to bind. bind finds each required child, wraps the
 * empty-state subtree in its own binding and calls the private constructor. A missing child raises
 * an exception naming it.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.invoices.R;

public final class FragmentArticlesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabCreateArticle;

  @NonNull
  public final NoLeakRecyclerView rvArticles;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshArticles;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvError;

  /**
   * A binding object rather than a view, so the included layout's root is reached through
   * vgEmptyState.getRoot().
   */
  @NonNull
  public final FragmentArticlesEmptyStateBinding vgEmptyState;

  @NonNull
  public static FragmentArticlesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArticlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the new root; a non-null parent only supplies layout
    // params until addView attaches the view.
    View root = inflater.inflate(R.layout.fragment_articles, parent, false);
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

  private FragmentArticlesBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabCreateArticle, @NonNull NoLeakRecyclerView rvArticles,
      @NonNull SwipeRefreshLayout swipeRefreshArticles, @NonNull CenteredToolbar toolbar,
      @NonNull TextView tvError, @NonNull FragmentArticlesEmptyStateBinding vgEmptyState) {
    this.rootView = rootView;
    this.fabCreateArticle = fabCreateArticle;
    this.rvArticles = rvArticles;
    this.swipeRefreshArticles = swipeRefreshArticles;
    this.toolbar = toolbar;
    this.tvError = tvError;
    this.vgEmptyState = vgEmptyState;
  }

  @NonNull
  public static FragmentArticlesBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break carries the ID of the first missing view into the
    // exception below.
    missingId: {
      id = R.id.fabCreateArticle;
      FloatingActionButton fabCreateArticle = ViewBindings.findChildViewById(rootView, id);
      if (fabCreateArticle == null) {
        break missingId;
      }

      id = R.id.rvArticles;
      NoLeakRecyclerView rvArticles = ViewBindings.findChildViewById(rootView, id);
      if (rvArticles == null) {
        break missingId;
      }

      id = R.id.swipeRefreshArticles;
      SwipeRefreshLayout swipeRefreshArticles = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshArticles == null) {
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
      // Fetched as a plain View because it is wrapped by its own binding type below rather than
      // stored directly.
      View vgEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (vgEmptyState == null) {
        break missingId;
      }
      // The nested bind checks for null and casts to LinearLayout, so the included layout's root
      // must be a LinearLayout.
      FragmentArticlesEmptyStateBinding binding_vgEmptyState = FragmentArticlesEmptyStateBinding.bind(vgEmptyState);

      // The outer root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentArticlesBinding((ConstraintLayout) rootView, fabCreateArticle, rvArticles,
          swipeRefreshArticles, toolbar, tvError, binding_vgEmptyState);
    }
    // getResourceName gives the readable resource name rather than the integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
