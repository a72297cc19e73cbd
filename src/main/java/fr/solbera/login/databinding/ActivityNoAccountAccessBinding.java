/*
 * Binds the activity_no_account_access layout to typed fields. inflate() builds the view tree and
 * passes it to bind(), which wraps the FrameLayout root and also exposes it as content.
 */
package fr.solbera.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.solbera.login.R;

public final class ActivityNoAccountAccessBinding implements ViewBinding {
  @NonNull
  public final FrameLayout content;

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public static ActivityNoAccountAccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent nothing can be attached, so this form always passes null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoAccountAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and the view is attached manually afterwards, so bind()
    // receives the layout's root rather than the parent; passing attachToParent true with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_no_account_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoAccountAccessBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // No child lookups happen: content is the root itself, so both fields reference one view, and
    // a non-FrameLayout root fails with ClassCastException.
    FrameLayout content = (FrameLayout) rootView;

    return new ActivityNoAccountAccessBinding((FrameLayout) rootView, content);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private ActivityNoAccountAccessBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout content) {
    this.rootView = rootView;
    this.content = content;
  }
}
