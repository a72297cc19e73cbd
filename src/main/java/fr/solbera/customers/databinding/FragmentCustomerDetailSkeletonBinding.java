/*
 * Binds the customer detail skeleton layout, keeping its ConstraintLayout root and a single
 * required child, balanceLayout. Both inflate overloads go through bind, which looks up that child
 * by id and throws if it is absent, so a returned binding always holds both views.
 */
package fr.solbera.customers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.customers.R;

public final class FragmentCustomerDetailSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout balanceLayout;

  @NonNull
  public static FragmentCustomerDetailSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomerDetailSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root comes back. Attaching, when asked, is done
    // afterwards by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_customer_detail_skeleton, parent, false);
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

  private FragmentCustomerDetailSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout balanceLayout) {
    this.rootView = rootView;
    this.balanceLayout = balanceLayout;
  }

  @NonNull
  public static FragmentCustomerDetailSkeletonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // With only one lookup, any missing-view message names balanceLayout. A root that is not a
    // ConstraintLayout fails the cast on the return line instead.
    missingId: {
      id = R.id.balanceLayout;
      LinearLayout balanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (balanceLayout == null) {
        break missingId;
      }

      return new FragmentCustomerDetailSkeletonBinding((ConstraintLayout) rootView, balanceLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
