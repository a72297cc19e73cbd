/*
 * Wraps the listitem_search_third_party_no_result layout, whose root is itself a TextView with no
 * children to look up, so bind only checks and casts the root.
 */
package fr.solbera.transactions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.solbera.transactions.R;

public final class ListitemSearchThirdPartyNoResultBinding implements ViewBinding {
  /**
   * The only view held; getRoot returns it typed as TextView.
   */
  @NonNull
  private final TextView rootView;

  @NonNull
  public static ListitemSearchThirdPartyNoResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSearchThirdPartyNoResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    final View root = inflater.inflate(R.layout.listitem_search_third_party_no_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  private ListitemSearchThirdPartyNoResultBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static ListitemSearchThirdPartyNoResultBinding bind(@NonNull View rootView) {
    // A null rootView is reported as a NullPointerException naming the parameter before the cast
    // runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the inflated root is anything other than a TextView.
    return new ListitemSearchThirdPartyNoResultBinding((TextView) rootView);
  }
}
