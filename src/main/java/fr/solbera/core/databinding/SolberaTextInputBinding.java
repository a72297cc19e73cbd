/*
 * Gives typed access to the five views of the solbera_text_input layout: an edit text, counter,
 * footer and title labels, and a click area held as a plain View. inflate adds the layout's views
 * into the given parent and then binds that parent. bind can also be pointed at any existing view
 * that contains these ids. A binding is built only when all five lookups succeed; otherwise a
 * NullPointerException names the first id that was missing.
 */
package fr.solbera.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.core.R;

/**
 * Holds the views of solbera_text_input. It is built on whatever view is passed to bind, and the
 * inflate path passes the parent as that view.
 */
public final class SolberaTextInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatEditText etInput;

  @NonNull
  public final TextView tvCounter;

  @NonNull
  public final TextView tvFooter;

  @NonNull
  public final TextView tvTitle;

  /**
   * Held only as View, so any view type carrying this id satisfies the lookup.
   */
  @NonNull
  public final View vSelectorClickArea;

  private SolberaTextInputBinding(@NonNull View rootView, @NonNull AppCompatEditText etInput,
      @NonNull TextView tvCounter, @NonNull TextView tvFooter, @NonNull TextView tvTitle,
      @NonNull View vSelectorClickArea) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.tvCounter = tvCounter;
    this.tvFooter = tvFooter;
    this.tvTitle = tvTitle;
    this.vSelectorClickArea = vSelectorClickArea;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SolberaTextInputBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported below.
    int id;
    // The lookups run etInput, tvCounter, tvFooter, tvTitle, vSelectorClickArea. For example, with
    // tvCounter missing, id is R.id.tvCounter when the block is left, and the later three ids are
    // not checked.
    missingId: {
      id = R.id.etInput;
      AppCompatEditText etInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.tvCounter;
      TextView tvCounter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCounter == null) {
        break missingId;
      }

      id = R.id.tvFooter;
      TextView tvFooter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFooter == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vSelectorClickArea;
      // No cast is applied, so this lookup can fail only by returning null.
      View vSelectorClickArea = ViewBindings.findChildViewById(rootView, id);
      if (vSelectorClickArea == null) {
        break missingId;
      }

      return new SolberaTextInputBinding(rootView, etInput, tvCounter, tvFooter, tvTitle,
          vSelectorClickArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SolberaTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The null check runs before inflation, so a null parent fails with the message "parent"
    // instead of failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because a parent is supplied, this inflate overload attaches the layout's views to it.
    // Repeated calls add repeated copies of those views.
    inflater.inflate(R.layout.solbera_text_input, parent);
    return bind(parent);
  }
}
