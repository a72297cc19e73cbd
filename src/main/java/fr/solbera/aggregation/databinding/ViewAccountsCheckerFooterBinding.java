/*
 * Wraps the view_accounts_checker_footer layout so callers reach its ConstraintLayout root and its
 * btnValidate button through typed fields. Both inflate overloads end in bind, or bind can be
 * called on an existing root. bind resolves the button once, and the binding then holds fixed
 * references to both views.
 */
package fr.solbera.aggregation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.aggregation.R;

public final class ViewAccountsCheckerFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnValidate;

  @NonNull
  public static ViewAccountsCheckerFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAccountsCheckerFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to derive layout params, and attaching is done by hand below.
    // So with attachToParent true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.view_accounts_checker_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ViewAccountsCheckerFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnValidate) {
    this.rootView = rootView;
    this.btnValidate = btnValidate;
  }

  @NonNull
  public static ViewAccountsCheckerFooterBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    // id keeps the ID being looked up, so after a break it names the view that was not found.
    missingId: {
      id = R.id.btnValidate;
      Button btnValidate = ViewBindings.findChildViewById(rootView, id);
      if (btnValidate == null) {
        break missingId;
      }

      return new ViewAccountsCheckerFooterBinding((ConstraintLayout) rootView, btnValidate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
