package fr.solbera.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;

import fr.solbera.components.R;

/**
 * A view binding for the view_chip_tag layout.
 * @see ViewChipTagBinding#inflate
 * @see ViewChipTagBinding#bind
 */
public final class ViewChipTagBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  /**
   * The layout's root is the Chip itself; there are no child views to look up.
   */
  private ViewChipTagBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource without a parent.
   */
  @NonNull
  public static ViewChipTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource, optionally adding it to
   * {@code parent}.
   */
  @NonNull
  public static ViewChipTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the Chip itself. attachToParent true with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.view_chip_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChipTagBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so without this check a null rootView would be stored silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a Chip throws ClassCastException.
    return new ViewChipTagBinding((Chip) rootView);
  }
}
