package fr.solbera.aggregation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.solbera.aggregation.R;

/**
 * The view binding for the layout activity_bank_connections.
 */
public final class ActivityBankConnectionsBinding implements ViewBinding
 {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  /**
   * Inflates a new instance of this view binding based on its corresponding layout.
   *
   * @param inflater The LayoutInflater used to inflate the view binding
   * @return The new instance of the view binding.
   */
  @NonNull
  public static ActivityBankConnectionsBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityBankConnectionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the new root rather than the parent. parent
    // is still passed so the root gets layout params from it.
    View root = inflater.inflate(R.layout.activity_bank_connections, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private ActivityBankConnectionsBinding(@NonNull FrameLayout rootView,
       @NonNull FrameLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @NonNull
  public static ActivityBankConnectionsBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, hence this explicit check.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root is itself the content view, so content and rootView refer to the same
    // object.
    FrameLayout content = (FrameLayout) rootView;

    // Throws ClassCastException if the root view is not a FrameLayout.
    return new ActivityBankConnectionsBinding((FrameLayout) rootView, content);
  }
}
