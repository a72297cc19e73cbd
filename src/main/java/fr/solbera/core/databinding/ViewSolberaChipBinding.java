/*
 * Wraps a layout whose root is a single Chip: inflate builds it from R.layout.view_solbera_chip
 * and bind wraps an existing view. Both inflate overloads end in bind, which only casts the root
 * to Chip and keeps it, since there are no child views to look up.
 */
package fr.solbera.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;

import fr.solbera.core.R;

public final class ViewSolberaChipBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  @NonNull
  public static ViewSolberaChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSolberaChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent size the root's layout params without attaching it; attachment
    // then happens by hand, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_solbera_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  private ViewSolberaChipBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static ViewSolberaChipBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewSolberaChipBinding((Chip) rootView);
  }
}
