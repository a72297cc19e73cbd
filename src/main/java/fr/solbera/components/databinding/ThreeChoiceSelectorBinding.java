/*
 * Wraps the views of a three-button selector so callers reach them as typed fields instead of
 * repeated lookups. inflate adds the layout's views straight into a supplied parent and then hands
 * that parent to bind, so the binding's root is the parent, not a new container. bind looks up
 * five children by id in a fixed order. It builds the binding only when all five are found, and
 * otherwise throws naming the first id that was absent.
 */
package fr.solbera.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.CheckableButton;
import fr.solbera.components.R;

/**
 * A view binding for the three_choice_selector layout.
 * @see ThreeChoiceSelectorBinding#inflate
 * @see ThreeChoiceSelectorBinding#bind
 */
public final class ThreeChoiceSelectorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * First of the three CheckableButton choices; like every field here it is set once by the
   * constructor and never reassigned.
   */
  @NonNull
  public final CheckableButton btnSelector1;

  @NonNull
  public final CheckableButton btnSelector2;

  @NonNull
  public final CheckableButton btnSelector3;

  @NonNull
  public final TextView tvSelectorTitle;

  @NonNull
  public final LinearLayout vgSelector;

  /**
   * Private, so an instance only exists after bind has found every child non-null.
   */
  private ThreeChoiceSelectorBinding(@NonNull View rootView,
      @NonNull CheckableButton btnSelector1, @NonNull CheckableButton btnSelector2,
      @NonNull CheckableButton btnSelector3, @NonNull TextView tvSelectorTitle,
      @NonNull LinearLayout vgSelector) {
    this.rootView = rootView;
    this.btnSelector1 = btnSelector1;
    this.btnSelector2 = btnSelector2;
    this.btnSelector3 = btnSelector3;
    this.tvSelectorTitle = tvSelectorTitle;
    this.vgSelector = vgSelector;
  }

  /**
   * Returns the view bind was given, which after inflate is the caller's parent.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource and use it as a child of
   * parent.
   *
   * @return a new instance of the binding for the inflated layout resource.
   */
  @NonNull
  public static ThreeChoiceSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not checked at run time, so this guard gives a named
    // NullPointerException before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout under parent, so the children land directly
    // where bind will search.
    inflater.inflate(R.layout.three_choice_selector, parent);
    return ThreeChoiceSelectorBinding.bind(parent);
  }

  @NonNull
  public static ThreeChoiceSelectorBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // Checks run top to bottom; if btnSelector1 and vgSelector were both absent, id still holds
    // btnSelector1 when the block breaks, so only that name is reported.
    missingId: {
      id = R.id.btnSelector1;
      CheckableButton btnSelector1 = ViewBindings.findChildViewById(rootView, id);
      if (btnSelector1 == null) {
        break missingId;
      }

      id = R.id.btnSelector2;
      CheckableButton btnSelector2 = ViewBindings.findChildViewById(rootView, id);
      if (btnSelector2 == null) {
        break missingId;
      }

      id = R.id.btnSelector3;
      CheckableButton btnSelector3 = ViewBindings.findChildViewById(rootView, id);
      if (btnSelector3 == null) {
        break missingId;
      }

      id = R.id.tvSelectorTitle;
      TextView tvSelectorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectorTitle == null) {
        break missingId;
      }

      id = R.id.vgSelector;
      LinearLayout vgSelector = ViewBindings.findChildViewById(rootView, id);
      if (vgSelector == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views.
      return new ThreeChoiceSelectorBinding(rootView, btnSelector1, btnSelector2,
          btnSelector3, tvSelectorTitle, vgSelector);
    }
    // Turns the numeric id into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
