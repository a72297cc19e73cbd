/*
 * Inflates the listitem_bank_connection layout, whose root is a ConstraintLayout, and gathers
 * eleven child views into typed final fields. Construction runs one way: an inflate overload
 * creates the views, bind resolves each ID in turn, and the private constructor stores them. If
 * any ID is absent, bind throws a NullPointerException naming the first one in check order. A
 * caller therefore gets every field set or no object at all.
 */
package fr.solbera.aggregation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.aggregation.R;

public final class ListitemBankConnectionBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final ConstraintLayout clStatus;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ImageView ivBankLogo;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivOptions;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatusSubtitle;

  @NonNull
  public final TextView tvStatusTitle;

  /**
   * A plain View; the lookup accepts a view of any type under this ID.
   */
  @NonNull
  public final View vSeparator;

  @NonNull
  public static ListitemBankConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root is neither attached nor given parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemBankConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is requested, because with true the inflater
    // returns the parent itself and bind would search the wrong root.
    View root = inflater.inflate(R.layout.listitem_bank_connection, parent, false);
    if (attachToParent) {
      // A null parent combined with a true flag throws NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Private, and reached only from bind after all eleven lookups have returned non-null views.
   */
  private ListitemBankConnectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAction, @NonNull ConstraintLayout clStatus,
      @NonNull ConstraintLayout clTitle, @NonNull ImageView ivBankLogo, @NonNull ImageView ivMore,
      @NonNull ImageView ivOptions, @NonNull ImageView ivStatus, @NonNull TextView tvName,
      @NonNull TextView tvStatusSubtitle, @NonNull TextView tvStatusTitle, @NonNull View vSeparator) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.clStatus = clStatus;
    this.clTitle = clTitle;
    this.ivBankLogo = ivBankLogo;
    this.ivMore = ivMore;
    this.ivOptions = ivOptions;
    this.ivStatus = ivStatus;
    this.tvName = tvName;
    this.tvStatusSubtitle = tvStatusSubtitle;
    this.tvStatusTitle = tvStatusTitle;
    this.vSeparator = vSeparator;
  }

  @NonNull
  public static ListitemBankConnectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnAction;
      // A view under this ID that is not a Button fails the implicit cast with ClassCastException
      // instead of taking the missing-ID path.
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.clStatus;
      ConstraintLayout clStatus = ViewBindings.findChildViewById(rootView, id);
      if (clStatus == null) {
        break missingId;
      }

      id = R.id.clTitle;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.ivBankLogo;
      ImageView ivBankLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivBankLogo == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivOptions;
      ImageView ivOptions = ViewBindings.findChildViewById(rootView, id);
      if (ivOptions == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvStatusSubtitle;
      TextView tvStatusSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusSubtitle == null) {
        break missingId;
      }

      id = R.id.tvStatusTitle;
      TextView tvStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTitle == null) {
        break missingId;
      }

      id = R.id.vSeparator;
      View vSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's top view is not a ConstraintLayout.
      return new ListitemBankConnectionBinding((ConstraintLayout) rootView, btnAction, clStatus,
          clTitle, ivBankLogo, ivMore, ivOptions, ivStatus, tvName, tvStatusSubtitle, tvStatusTitle,
          vSeparator);
    }
    // id holds the ID of the failed check. If ivMore and tvName are both absent, ivMore is checked
    // first, so its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
