/*
 * Binds a spinner item layout whose LinearLayout root holds an arrow ImageView and a TextView. The
 * inflate overloads build R.layout.view_spinner_item and hand the root to bind, which looks up
 * each child by id and stores the views in final fields. If either child is absent, bind throws
 * NullPointerException naming the missing resource instead of returning a partial binding.
 */
package fr.solbera.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.core.R;

public final class ViewSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView spinnerArrow;

  @NonNull
  public final TextView text1;

  @NonNull
  public static ViewSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_spinner_item, parent, false);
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

  private ViewSpinnerItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView spinnerArrow,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.spinnerArrow = spinnerArrow;
    this.text1 = text1;
  }

  @NonNull
  public static ViewSpinnerItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still set to the id just searched, so the code after the
    // block can name it; only a full set of views reaches the return.
    missingId: {
      id = R.id.spinner_arrow;
      ImageView spinnerArrow = ViewBindings.findChildViewById(rootView, id);
      if (spinnerArrow == null) {
        break missingId;
      }

      // This lookup uses the platform id android.R.id.text1, not one from this module's resources.
      id = android.R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException here.
      return new ViewSpinnerItemBinding((LinearLayout) rootView, spinnerArrow, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
