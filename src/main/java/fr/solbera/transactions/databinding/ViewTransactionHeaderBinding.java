/*
 * Wraps the transaction header layout, whose root is a CollapsibleToolbar, and holds typed
 * references to its icons, background layers and text views. Callers either inflate the layout
 * through one of the two inflate methods, both of which end in bind, or call bind directly on a
 * view tree that was inflated elsewhere. bind resolves every child id once and stores the results
 * in final fields. The binding therefore reflects the tree as it was at bind time and does not
 * look anything up again.
 */
package fr.solbera.transactions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.CollapsibleToolbar;
import fr.solbera.components.CollapsibleToolbarBackground;
import fr.solbera.transactions.R;

/**
 * A view binding
 */
public final class ViewTransactionHeaderBinding implements ViewBinding {
  /**
   * The root is private and reached only through getRoot. It is typed as CollapsibleToolbar, so
   * callers need no cast.
   */
  @NonNull
  private final CollapsibleToolbar rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * bind requires all four background layers, so a layout that lacks any one of them cannot be
   * bound at all.
   */
  @NonNull
  public final CollapsibleToolbarBackground ivFullBackgroundBlue;

  @NonNull
  public final CollapsibleToolbarBackground ivFullBackgroundGreen;

  @NonNull
  public final CollapsibleToolbarBackground ivFullBackgroundGreyN4;

  @NonNull
  public final CollapsibleToolbarBackground ivFullBackgroundGreyN5;

  @NonNull
  public final ImageView ivOperationType;

  @NonNull
  public final ImageView ivPlus;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument was found in the tree.
   */
  private ViewTransactionHeaderBinding(@NonNull CollapsibleToolbar rootView,
      @NonNull ImageView ivBack, @NonNull CollapsibleToolbarBackground ivFullBackgroundBlue,
      @NonNull CollapsibleToolbarBackground ivFullBackgroundGreen,
      @NonNull CollapsibleToolbarBackground ivFullBackgroundGreyN4,
      @NonNull CollapsibleToolbarBackground ivFullBackgroundGreyN5,
      @NonNull ImageView ivOperationType, @NonNull ImageView ivPlus, @NonNull TextView tvAmount,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivFullBackgroundBlue = ivFullBackgroundBlue;
    this.ivFullBackgroundGreen = ivFullBackgroundGreen;
    this.ivFullBackgroundGreyN4 = ivFullBackgroundGreyN4;
    this.ivFullBackgroundGreyN5 = ivFullBackgroundGreyN5;
    this.ivOperationType = ivOperationType;
    this.ivPlus = ivPlus;
    this.tvAmount = tvAmount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CollapsibleToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTransactionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates without a parent and never attaches. As a result, LayoutInflater does
    // not apply the layout parameters declared on the layout's root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTransactionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent is passed only so that the root gets
    // matching layout parameters. Attaching happens on the next lines, so the returned root stays
    // the inflated toolbar rather than the parent, which an attaching inflate would return.
    View root = inflater.inflate(R.layout.view_transaction_header, parent, false);
    // Passing true here requires a non-null parent, because parent.addView is called directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view is attached. If a child is missing, bind throws even though the
    // root has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ViewTransactionHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, the id variable is set to that view's id, and the first null result
    // breaks out of this labelled block. The code after the block therefore knows which id failed.
    // Lookups run in field order, so only the first absent view is reported.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivFullBackgroundBlue;
      CollapsibleToolbarBackground ivFullBackgroundBlue = ViewBindings.findChildViewById(rootView, id);
      if (ivFullBackgroundBlue == null) {
        break missingId;
      }

      id = R.id.ivFullBackgroundGreen;
      CollapsibleToolbarBackground ivFullBackgroundGreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullBackgroundGreen == null) {
        break missingId;
      }

      id = R.id.ivFullBackgroundGreyN4;
      CollapsibleToolbarBackground ivFullBackgroundGreyN4 = ViewBindings.findChildViewById(rootView, id);
      if (ivFullBackgroundGreyN4 == null) {
        break missingId;
      }

      id = R.id.ivFullBackgroundGreyN5;
      CollapsibleToolbarBackground ivFullBackgroundGreyN5 = ViewBindings.findChildViewById(rootView, id);
      if (ivFullBackgroundGreyN5 == null) {
        break missingId;
      }

      id = R.id.ivOperationType;
      ImageView ivOperationType = ViewBindings.findChildViewById(rootView, id);
      if (ivOperationType == null) {
        break missingId;
      }

      id = R.id.ivPlus;
      ImageView ivPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlus == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException if rootView is not a CollapsibleToolbar, for example
      // when bind is handed the root of a different layout.
      return new ViewTransactionHeaderBinding((CollapsibleToolbar) rootView, ivBack,
          ivFullBackgroundBlue, ivFullBackgroundGreen, ivFullBackgroundGreyN4,
          ivFullBackgroundGreyN5, ivOperationType, ivPlus, tvAmount, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name. A missing tvTitle, for
    // example, is reported by name rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
