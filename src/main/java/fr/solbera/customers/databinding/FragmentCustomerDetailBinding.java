/*
 * Binds the customer detail screen, whose ConstraintLayout root holds a toolbar and two included
 * sections, mainView and skeletonView. bind looks each child up by id, and for the two sections
 * calls their own binding class's bind on the found view. The result therefore nests those
 * bindings rather than raw views. Any absent child ends the lookups and throws
 * NullPointerException naming that id.
 */
package fr.solbera.customers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.customers.R;

public final class FragmentCustomerDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentCustomerDetailMainBinding mainView;

  @NonNull
  public final FragmentCustomerDetailSkeletonBinding skeletonView;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public static FragmentCustomerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params during inflation; attaching is done afterwards, and only
    // when asked.
    View root = inflater.inflate(R.layout.fragment_customer_detail, parent, false);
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

  private FragmentCustomerDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentCustomerDetailMainBinding mainView,
      @NonNull FragmentCustomerDetailSkeletonBinding skeletonView, @NonNull CenteredToolbar toolbar) {
    this.rootView = rootView;
    this.mainView = mainView;
    this.skeletonView = skeletonView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentCustomerDetailBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.mainView;
      View mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }
      // An exception thrown by this nested bind escapes at once, before skeletonView or toolbar
      // are looked up.
      FragmentCustomerDetailMainBinding binding_mainView = FragmentCustomerDetailMainBinding.bind(mainView);

      id = R.id.skeletonView;
      View skeletonView = ViewBindings.findChildViewById(rootView, id);
      if (skeletonView == null) {
        break missingId;
      }
      // The skeleton section gets its own binding in the same way, so both nested bindings exist
      // before the toolbar check runs.
      FragmentCustomerDetailSkeletonBinding binding_skeletonView = FragmentCustomerDetailSkeletonBinding.bind(skeletonView);

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root type fails here with
      // ClassCastException even after all lookups succeed.
      return new FragmentCustomerDetailBinding((ConstraintLayout) rootView, binding_mainView,
          binding_skeletonView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
