/*
 * Wraps a layout whose views are inflated straight into a caller-supplied parent, and keeps that
 * parent as the root together with its EditText child. inflate adds the views to the parent and
 * then passes the parent to bind, which finds the EditText or throws an exception naming its ID.
 */
package fr.solbera.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.R;

public final class ChipsEdittextBinding implements ViewBinding {
  /**
   * Holds the view given to bind. After inflate this is the caller's parent, not a view from the
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText etChips;

  private ChipsEdittextBinding(@NonNull View rootView, @NonNull EditText etChips) {
    this.rootView = rootView;
    this.etChips = etChips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipsEdittextBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.etChips;
      EditText etChips = ViewBindings.findChildViewById(rootView, id);
      if (etChips == null) {
        break missingId;
      }

      return new ChipsEdittextBinding(rootView, etChips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ChipsEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout has no standalone root, so a parent is required both to receive its views and to
    // act as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.chips_edittext, parent);
    return bind(parent);
  }
}
