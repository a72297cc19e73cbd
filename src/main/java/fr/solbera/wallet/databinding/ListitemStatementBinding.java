/*
 * Binds a statement list item: a ConstraintLayout root, one ImageView and three TextViews. inflate
 * builds the view from R.layout.listitem_statement and passes the root to bind. bind resolves the
 * children by ID, reuses the root view itself for the root field, and throws naming the first
 * absent ID, so a returned binding has no null fields.
 */
package fr.solbera.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.wallet.R;

public final class ListitemStatementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView ivType;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvStatement;

  private ListitemStatementBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView ivType, @NonNull ConstraintLayout root, @NonNull TextView tvMonth,
      @NonNull TextView tvStatement) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivType = ivType;
    this.root = root;
    this.tvMonth = tvMonth;
    this.tvStatement = tvStatement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemStatementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemStatementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but without attaching, so the returned view is the
    // item root that bind expects.
    View root = inflater.inflate(R.layout.listitem_statement, parent, false);
    // Requires a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemStatementBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting the last looked-up ID.
    int id;
    // Lookups go in field order; if ivType and tvMonth are both missing, the exception names
    // ivType.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivType;
      TextView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      // The root needs no lookup and cannot be missing, so id keeps its previous value and no
      // break check follows.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tvMonth;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tvStatement;
      TextView tvStatement = ViewBindings.findChildViewById(rootView, id);
      if (tvStatement == null) {
        break missingId;
      }

      return new ListitemStatementBinding((ConstraintLayout) rootView, ivIcon, ivType, root,
          tvMonth, tvStatement);
    }
    // id is the ID whose lookup returned null; getResourceName gives its readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
