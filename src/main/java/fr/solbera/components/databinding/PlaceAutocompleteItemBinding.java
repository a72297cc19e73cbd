/*
 * Wraps a row whose entire layout, R.layout.place_autocomplete_item, is one TextView. That view is
 * exposed both as the root and as text1, which refer to the same object. No child lookup happens,
 * so binding fails only on a null root or a root that is not a TextView.
 */
package fr.solbera.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.solbera.components.R;

public final class PlaceAutocompleteItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private PlaceAutocompleteItemBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceAutocompleteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceAutocompleteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the returned view is the TextView itself; with attach true,
    // inflate would return the parent.
    View root = inflater.inflate(R.layout.place_autocomplete_item, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceAutocompleteItemBinding bind(@NonNull View rootView) {
    // Gives a null root a NullPointerException with the message "rootView", rather than failing
    // later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView text1 = (TextView) rootView;

    return new PlaceAutocompleteItemBinding((TextView) rootView, text1);
  }
}
