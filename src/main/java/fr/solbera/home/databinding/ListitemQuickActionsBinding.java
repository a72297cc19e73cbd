/*
 * Binds listitem_quick_actions: a LinearLayout root that holds one RecyclerView, rvQuickActions.
 * bind makes a single lookup, so the only error it can report is that this RecyclerView is
 * missing.
 */
package fr.solbera.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.home.R;

public final class ListitemQuickActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The nested list. Its adapter and layout manager are not set here, so whoever holds the binding
   * must set them up.
   */
  @NonNull
  public final RecyclerView rvQuickActions;

  private ListitemQuickActionsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvQuickActions) {
    this.rootView = rootView;
    this.rvQuickActions = rvQuickActions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemQuickActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemQuickActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; the addView below does the attaching and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.listitem_quick_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemQuickActionsBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break always leaves id as R.id.rvQuickActions, and the thrown
    // message names it.
    missingId: {
      id = R.id.rvQuickActions;
      RecyclerView rvQuickActions = ViewBindings.findChildViewById(rootView, id);
      if (rvQuickActions == null) {
        break missingId;
      }

      return new ListitemQuickActionsBinding((LinearLayout) rootView, rvQuickActions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
