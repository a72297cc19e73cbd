/*
 * Binds the listitem_inputs_needed layout, whose root is itself a RecyclerView with no child IDs
 * to find, so bind only checks for null and casts.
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

public final class ListitemInputsNeededBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private ListitemInputsNeededBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemInputsNeededBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemInputsNeededBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params without attaching; addView does the attaching, so attachToParent
    // must not be true with a null parent.
    View root = inflater.inflate(R.layout.listitem_inputs_needed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemInputsNeededBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than RecyclerView throws ClassCastException here.
    return new ListitemInputsNeededBinding((RecyclerView) rootView);
  }
}
