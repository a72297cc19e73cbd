/*
 * Binds a small layout whose LinearLayout root holds one Chip. inflate builds
 * R.layout.view_extra_attachment_chip and passes the root to bind, which finds the chip and casts
 * the root.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;

import fr.solbera.invoices.R;

public final class ViewExtraAttachmentChipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Chip chip;

  @NonNull
  public static ViewExtraAttachmentChipBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExtraAttachmentChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; addView attaches the root afterwards and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_extra_attachment_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private ViewExtraAttachmentChipBinding(@NonNull LinearLayout rootView, @NonNull Chip chip) {
    this.rootView = rootView;
    this.chip = chip;
  }

  @NonNull
  public static ViewExtraAttachmentChipBinding bind(@NonNull View rootView) {
    // The chip is the only lookup; if it is absent, id still holds R.id.chip and the exception
    // message names that resource.
    int id;
    missingId: {
      id = R.id.chip;
      Chip chip = ViewBindings.findChildViewById(rootView, id);
      if (chip == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; a root of another class throws ClassCastException even
      // though the chip was found.
      return new ViewExtraAttachmentChipBinding((LinearLayout) rootView, chip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
