/*
 * Wraps the listitem_third_party_suggestions_header layout, whose root is a single TextView. There
 * are no child ids to resolve, so bind reduces to a null check and a cast.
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

public final class ListitemThirdPartySuggestionsHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public static ListitemThirdPartySuggestionsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params only; addView attaches the root when attachToParent is true,
   * which then requires a non-null parent.
   */
  @NonNull
  public static ListitemThirdPartySuggestionsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    final View root = inflater.inflate(R.layout.listitem_third_party_suggestions_header, parent, false);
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

  private ListitemThirdPartySuggestionsHeaderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static ListitemThirdPartySuggestionsHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException unless the layout root is a TextView.
    return new ListitemThirdPartySuggestionsHeaderBinding((TextView) rootView);
  }
}
