/*
 * Wraps a layout whose root is itself a RecyclerView, with no child fields. inflate creates it,
 * and bind only null-checks and casts the root, so getRoot is the only way callers reach the list.
 */
package fr.solbera.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import fr.solbera.home.R;

public final class ListitemTipsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public static ListitemTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  private ListitemTipsBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static ListitemTipsBinding bind(@NonNull View rootView) {
    // Without this check a null would pass the cast and yield a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the view is not a RecyclerView, this cast throws ClassCastException.
    return new ListitemTipsBinding((RecyclerView) rootView);
  }
}
