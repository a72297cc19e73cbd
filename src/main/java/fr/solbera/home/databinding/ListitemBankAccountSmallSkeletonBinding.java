/*
 * Wraps the listitem_bank_account_small_skeleton layout, whose only exposed view is its
 * LinearLayout root; inflate builds it and bind just checks and casts that root.
 */
package fr.solbera.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.solbera.home.R;

/**
 * Binding for listitem_bank_account_small_skeleton. It exposes only the root, so there are no
 * child IDs to check.
 */
public final class ListitemBankAccountSmallSkeletonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ListitemBankAccountSmallSkeletonBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemBankAccountSmallSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemBankAccountSmallSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, false makes the inflater return the item root that bind casts.
    View root = inflater.inflate(R.layout.listitem_bank_account_small_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemBankAccountSmallSkeletonBinding bind(@NonNull View rootView) {
    // Without child lookups nothing else would touch rootView, and casting null succeeds in Java,
    // so this check is what stops a binding with a null root; a root that is not a LinearLayout
    // fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListitemBankAccountSmallSkeletonBinding((LinearLayout) rootView);
  }
}
