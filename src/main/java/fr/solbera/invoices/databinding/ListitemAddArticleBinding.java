/*
 * Wraps the listitem_add_article layout and exposes only its root LinearLayout. No child views are
 * looked up, so bind succeeds for any LinearLayout root.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.solbera.invoices.R;

public final class ListitemAddArticleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ListitemAddArticleBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemAddArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemAddArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_add_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemAddArticleBinding bind(@NonNull View rootView) {
    // No child lookup touches rootView before the cast, and casting null succeeds. Without this
    // check, a null root would be stored and only fail later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListitemAddArticleBinding((LinearLayout) rootView);
  }
}
