package fr.solbera.aggregation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.solbera.aggregation.R;

/**
 * The view binding for the layout activity_web_authentication.
 */
public final class ActivityWebAuthenticationBinding implements ViewBinding
 {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Inflates a new instance of this view binding based on its corresponding layout.
   *
   * @param inflater The LayoutInflater used to inflate the view binding
   * @return The new instance of the view binding.
   */
  @NonNull
  public static ActivityWebAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of this view binding based on its corresponding layout.
   *
   * @param inflater The LayoutInflater used to inflate the view binding
   * @param parent Optional parent to attach the inflated layout to
   * @param attachToParent Whether to attach the inflated layout to the parent ViewGroup
   * @return The new instance of the view binding.
   */
  @NonNull
  public static ActivityWebAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new root, not the parent. parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_web_authentication, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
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

  private ActivityWebAuthenticationBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static ActivityWebAuthenticationBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, hence this explicit check.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout has no id'd children to look up. Throws ClassCastException if the root is not a
    // LinearLayout.
    return new ActivityWebAuthenticationBinding((LinearLayout) rootView);
  }
}
