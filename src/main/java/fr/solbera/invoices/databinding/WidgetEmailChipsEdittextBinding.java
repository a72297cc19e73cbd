/*
 * Binds the email EditText of the widget_email_chips_edittext layout, whose views are inflated
 * straight into a given parent rather than as a standalone tree. Because of that, the parent
 * itself becomes the binding's root. bind looks for etEmailAddress among that root's descendants
 * and throws with the resource name when it is absent.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.invoices.R;

public final class WidgetEmailChipsEdittextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText etEmailAddress;

  private WidgetEmailChipsEdittextBinding(@NonNull View rootView,
      @NonNull EditText etEmailAddress) {
    this.rootView = rootView;
    this.etEmailAddress = etEmailAddress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEmailChipsEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent and does not return a
    // separate tree, so bind is given parent as the root.
    inflater.inflate(R.layout.widget_email_chips_edittext, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetEmailChipsEdittextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the child view that is not found.
    int id;
    missingId: {
      id = R.id.etEmailAddress;
      EditText etEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (etEmailAddress == null) {
        break missingId;
      }

      return new WidgetEmailChipsEdittextBinding(rootView, etEmailAddress);
    }
    // Reached only through the break, when no etEmailAddress view exists under rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
