/*
 * Exposes the views of the fragment_biller_connections layout as typed, non-null fields: a
 * swipe-refresh container, a recycler view, a toolbar, two buttons, an empty-state group with its
 * image and texts, and an error text. Both inflate overloads pass the layout root to bind. bind
 * looks up all ten children by ID, in declared order, before calling the private constructor.
 * Every reference is set once, so the binding is only valid for the view tree it was built from.
 */
package fr.solbera.billers.databinding;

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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.billers.R;
import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.core.navigation.CenteredToolbar;

public final class FragmentBillerConnectionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout billerConnectionsLayout;

  @NonNull
  public final Button btnAddBiller;

  @NonNull
  public final Button btnEmptystateButton;

  @NonNull
  public final ConstraintLayout emptyStateLayout;

  @NonNull
  public final ImageView ivEmptystateBackground;

  @NonNull
  public final NoLeakRecyclerView rvBillerConnections;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvEmptystateSubtitle;

  @NonNull
  public final TextView tvEmptystateTitle;

  @NonNull
  public final TextView tvError;

  @NonNull
  public static FragmentBillerConnectionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached; the
    // caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillerConnectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root. With true the inflater returns the
    // parent, which bind would then search and cast.
    View root = inflater.inflate(R.layout.fragment_biller_connections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * getRoot is typed as LinearLayout so callers need no cast. It returns the same view bind
   * received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private FragmentBillerConnectionsBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRefreshLayout billerConnectionsLayout, @NonNull Button btnAddBiller,
      @NonNull Button btnEmptystateButton, @NonNull ConstraintLayout emptyStateLayout,
      @NonNull ImageView ivEmptystateBackground, @NonNull NoLeakRecyclerView rvBillerConnections,
      @NonNull CenteredToolbar toolbar, @NonNull TextView tvEmptystateSubtitle,
      @NonNull TextView tvEmptystateTitle, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.billerConnectionsLayout = billerConnectionsLayout;
    this.btnAddBiller = btnAddBiller;
    this.btnEmptystateButton = btnEmptystateButton;
    this.emptyStateLayout = emptyStateLayout;
    this.ivEmptystateBackground = ivEmptystateBackground;
    this.rvBillerConnections = rvBillerConnections;
    this.toolbar = toolbar;
    this.tvEmptystateSubtitle = tvEmptystateSubtitle;
    this.tvEmptystateTitle = tvEmptystateTitle;
    this.tvError = tvError;
  }

  @NonNull
  public static FragmentBillerConnectionsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    // Of the ten lookups, the exception names only the first missing one in this order. For
    // example, if btnEmptystateButton and tvError are both missing, the message names
    // btnEmptystateButton, and tvError is reported only once that view exists.
    missingId: {
      id = R.id.billerConnectionsLayout;
      // findChildViewById returns null when no descendant has the ID, and that null is what
      // triggers the break.
      SwipeRefreshLayout billerConnectionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (billerConnectionsLayout == null) {
        break missingId;
      }

      id = R.id.btnAddBiller;
      Button btnAddBiller = ViewBindings.findChildViewById(rootView, id);
      if (btnAddBiller == null) {
        break missingId;
      }

      id = R.id.btnEmptystateButton;
      Button btnEmptystateButton = ViewBindings.findChildViewById(rootView, id);
      if (btnEmptystateButton == null) {
        break missingId;
      }

      id = R.id.emptyStateLayout;
      ConstraintLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.ivEmptystateBackground;
      ImageView ivEmptystateBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptystateBackground == null) {
        break missingId;
      }

      id = R.id.rvBillerConnections;
      // The lookup returns its result through a generic type. So a view with this ID that is not a
      // NoLeakRecyclerView throws ClassCastException at this assignment rather than breaking, and
      // the same holds for every typed lookup here.
      NoLeakRecyclerView rvBillerConnections = ViewBindings.findChildViewById(rootView, id);
      if (rvBillerConnections == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmptystateSubtitle;
      TextView tvEmptystateSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptystateSubtitle == null) {
        break missingId;
      }

      id = R.id.tvEmptystateTitle;
      TextView tvEmptystateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptystateTitle == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root of the wrong type surfaces as
      // ClassCastException, not as a missing view.
      return new FragmentBillerConnectionsBinding((LinearLayout) rootView,
          billerConnectionsLayout, btnAddBiller, btnEmptystateButton, emptyStateLayout,
          ivEmptystateBackground, rvBillerConnections, toolbar, tvEmptystateSubtitle,
          tvEmptystateTitle, tvError);
    }
    // This line is reached only by break, and id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
