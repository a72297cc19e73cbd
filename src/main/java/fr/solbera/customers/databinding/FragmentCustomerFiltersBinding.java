/*
 * Binds the customer filters layout, whose root is a CircularRevealFrameLayout, and exposes six
 * required children: the apply container and button, the scroll view, an archived-customers single
 * selector, the toolbar and an error text. Both inflate overloads end in bind, which finds each
 * child by id in declaration order. The binding is built only once all six are present. A missing
 * id ends in a NullPointerException naming it, so callers never receive a binding with absent
 * views.
 */
package fr.solbera.customers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.circularreveal.CircularRevealFrameLayout;

import fr.solbera.components.SingleSelector;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.customers.R;

public final class FragmentCustomerFiltersBinding implements ViewBinding {
  /**
   * Kept as CircularRevealFrameLayout, so getRoot hands callers the reveal-capable type without a
   * cast.
   */
  @NonNull
  private final CircularRevealFrameLayout rootView;

  @NonNull
  public final FrameLayout applyLayout;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final SingleSelector ssShowArchivedCustomers;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvError;

  @NonNull
  public static FragmentCustomerFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have nothing to resolve against and the
    // inflater ignores them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomerFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching is a separate addView,
    // so the returned view is always the layout root.
    View root = inflater.inflate(R.layout.fragment_customer_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public CircularRevealFrameLayout getRoot() {
    return rootView;
  }

  private FragmentCustomerFiltersBinding(@NonNull CircularRevealFrameLayout rootView,
      @NonNull FrameLayout applyLayout, @NonNull Button btnApply, @NonNull NestedScrollView scrollview,
      @NonNull SingleSelector ssShowArchivedCustomers, @NonNull CenteredToolbar toolbar,
      @NonNull TextView tvError) {
    this.rootView = rootView;
    this.applyLayout = applyLayout;
    this.btnApply = btnApply;
    this.scrollview = scrollview;
    this.ssShowArchivedCustomers = ssShowArchivedCustomers;
    this.toolbar = toolbar;
    this.tvError = tvError;
  }

  /**
   * Each step stores the id before searching below rootView, so a break leaves the failing id for
   * the message. For example, a layout without tvError passes five checks and reports tvError.
   */
  @NonNull
  public static FragmentCustomerFiltersBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.applyLayout;
      FrameLayout applyLayout = ViewBindings.findChildViewById(rootView, id);
      if (applyLayout == null) {
        break missingId;
      }

      id = R.id.btnApply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.ssShowArchivedCustomers;
      SingleSelector ssShowArchivedCustomers = ViewBindings.findChildViewById(rootView, id);
      if (ssShowArchivedCustomers == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // The root is cast only after all child checks, so a wrong root type combined with a missing
      // child reports the missing id first.
      return new FragmentCustomerFiltersBinding((CircularRevealFrameLayout) rootView, applyLayout,
          btnApply, scrollview, ssShowArchivedCustomers, toolbar, tvError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
