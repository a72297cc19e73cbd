package fr.solbera.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.R;

/**
 * A view binding for the single_selector layout.
 * @see SingleSelectorBinding#inflate
 * @see SingleSelectorBinding#bind
 */
public final class SingleSelectorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SwitchCompat swSwitch;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  /**
   * Only bind calls this, after every child lookup succeeded, so no field here is ever null.
   */
  private SingleSelectorBinding(@NonNull View rootView, @NonNull SwitchCompat swSwitch,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.swSwitch = swSwitch;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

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
  public static SingleSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at runtime; this fails with a named message before anything is
    // inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's children directly to parent, so parent itself
    // becomes the root. Inflating twice into one parent adds a second set of views with the same
    // ids.
    inflater.inflate(R.layout.single_selector, parent);
    return SingleSelectorBinding.bind(parent);
  }

  @NonNull
  public static SingleSelectorBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // Children are checked in field order; when several are missing, only the first absent one is
    // named.
    missingId: {
      id = R.id.swSwitch;
      SwitchCompat swSwitch = ViewBindings.findChildViewById(rootView, id);
      if (swSwitch == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      return new SingleSelectorBinding(rootView, swSwitch, tvSubtitle, tvTitle, tvValue);
    }
    // id still holds the last id tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
