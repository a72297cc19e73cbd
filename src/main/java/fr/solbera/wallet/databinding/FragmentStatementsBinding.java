/*
 * Binds the statements screen: a CenteredToolbar, a SwipeRefreshLayout, a NoLeakRecyclerView and a
 * NoStatementsStateView, all under a LinearLayout root. The inflate methods build the layout and
 * call bind, which finds the four views by ID in order and throws on the first one absent, so the
 * private constructor only ever receives non-null views. How the list and the empty-state view are
 * switched, and what the refresh does, is left to callers.
 */
package fr.solbera.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.wallet.R;
import fr.solbera.wallet.statements.NoStatementsStateView;

public final class FragmentStatementsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The empty-state view is required by bind even when the list has items; showing or hiding it is
   * the caller's job.
   */
  @NonNull
  public final NoStatementsStateView noStatementStateView;

  @NonNull
  public final NoLeakRecyclerView rvStatements;

  /**
   * Stored only; refresh listener and spinner state are set by callers.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public static FragmentStatementsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed, so the inflater never attaches; parent only supplies layout params.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_statements, parent, false);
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

  private FragmentStatementsBinding(@NonNull LinearLayout rootView,
      @NonNull NoStatementsStateView noStatementStateView,
      @NonNull NoLeakRecyclerView rvStatements, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull CenteredToolbar toolbar) {
    this.rootView = rootView;
    this.noStatementStateView = noStatementStateView;
    this.rvStatements = rvStatements;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentStatementsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // A failed lookup breaks out of this block with id set to the ID not found.
    missingId: {
      id = R.id.noStatementStateView;
      NoStatementsStateView noStatementStateView = ViewBindings.findChildViewById(rootView, id);
      if (noStatementStateView == null) {
        break missingId;
      }

      id = R.id.rvStatements;
      NoLeakRecyclerView rvStatements = ViewBindings.findChildViewById(rootView, id);
      if (rvStatements == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentStatementsBinding((LinearLayout) rootView, noStatementStateView,
          rvStatements, swipeRefresh, toolbar);
    }
    // Example: if swipeRefresh is missing, id equals R.id.swipeRefresh; the first two views were
    // found, toolbar is never looked up, and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
