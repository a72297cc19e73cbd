/*
 * Binds the activity_remediation layout, whose root FrameLayout is itself the content view. Both
 * fields therefore refer to the same object, and no child lookup is needed.
 */
package fr.solbera.remediation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ActivityRemediationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  private ActivityRemediationBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemediationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemediationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only lends layout parameters here. Passing attachToParent as true with a
    // null parent fails on addView.
    View root = inflater.inflate(fr.solbera.remediation.R.layout.activity_remediation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemediationBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // content is the root cast again, so a root that is not a FrameLayout throws a
    // ClassCastException here. A null root is rejected just above with its own message.
    FrameLayout content = (FrameLayout) rootView;

    return new ActivityRemediationBinding((FrameLayout) rootView, content);
  }
}
