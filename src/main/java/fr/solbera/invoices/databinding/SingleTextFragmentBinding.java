/*
 * Binds the single-text screen, whose root is a ScrollView, exposing its toolbar, an editable text
 * field and a text view beside it. inflate builds R.layout.single_text_fragment and passes the
 * root to bind. bind looks up the three views in order and throws NullPointerException naming the
 * first one that is missing.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.invoices.R;

public final class SingleTextFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CenteredToolbar customToolbar;

  @NonNull
  public final EditText tvText;

  @NonNull
  public final TextView tvTextCharLeft;

  @NonNull
  public static SingleTextFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root is created without parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleTextFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent only supplies layout params until
    // addView below; that call needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.single_text_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  private SingleTextFragmentBinding(@NonNull ScrollView rootView,
      @NonNull CenteredToolbar customToolbar, @NonNull EditText tvText,
      @NonNull TextView tvTextCharLeft) {
    this.rootView = rootView;
    this.customToolbar = customToolbar;
    this.tvText = tvText;
    this.tvTextCharLeft = tvTextCharLeft;
  }

  @NonNull
  public static SingleTextFragmentBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      // The field is named customToolbar but the resource ID is custom_toolbar, so a missing
      // toolbar is reported under the ID's own spelling.
      id = R.id.custom_toolbar;
      CenteredToolbar customToolbar = ViewBindings.findChildViewById(rootView, id);
      if (customToolbar == null) {
        break missingId;
      }

      id = R.id.tvText;
      EditText tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tvTextCharLeft;
      TextView tvTextCharLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTextCharLeft == null) {
        break missingId;
      }

      // The cast requires a ScrollView root; a root of any other type throws ClassCastException
      // even after all three children were found.
      return new SingleTextFragmentBinding((ScrollView) rootView, customToolbar, tvText,
          tvTextCharLeft);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
