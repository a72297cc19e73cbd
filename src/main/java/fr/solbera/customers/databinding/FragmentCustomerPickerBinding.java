/*
 * Binds the customer picker layout: a LinearLayout root holding a search field, a customer list, a
 * toolbar, an empty-state view, a search shadow view and an inner customers container. Inflation
 * and externally supplied views both pass through bind. bind resolves the six children by id in a
 * fixed order and throws on the first absent one, so the private constructor only ever receives
 * non-null views.
 */
package fr.solbera.customers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.core.widget.EmptyStateView;
import fr.solbera.customers.R;

public final class FragmentCustomerPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final NoLeakRecyclerView rvCustomers;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final EmptyStateView vEmptyStateNoCustomer;

  /**
   * Held as a plain View, so any widget type carrying this id satisfies the lookup.
   */
  @NonNull
  public final View vSearchShadow;

  /**
   * A second LinearLayout found among the root's descendants, distinct from rootView, which is
   * what getRoot returns.
   */
  @NonNull
  public final LinearLayout vgCustomers;

  @NonNull
  public static FragmentCustomerPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and no attach, which leaves the root without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomerPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_customer_picker, parent, false);
    // A non-null parent is required when attachToParent is true, because addView is called
    // directly on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private FragmentCustomerPickerBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull NoLeakRecyclerView rvCustomers, @NonNull CenteredToolbar toolbar,
      @NonNull EmptyStateView vEmptyStateNoCustomer, @NonNull View vSearchShadow,
      @NonNull LinearLayout vgCustomers) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.rvCustomers = rvCustomers;
    this.toolbar = toolbar;
    this.vEmptyStateNoCustomer = vEmptyStateNoCustomer;
    this.vSearchShadow = vSearchShadow;
    this.vgCustomers = vgCustomers;
  }

  @NonNull
  public static FragmentCustomerPickerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each step sets id, then checks the result. With etSearch present and rvCustomers missing,
    // the block breaks at the second step and the message names rvCustomers.
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.rvCustomers;
      NoLeakRecyclerView rvCustomers = ViewBindings.findChildViewById(rootView, id);
      if (rvCustomers == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vEmptyStateNoCustomer;
      EmptyStateView vEmptyStateNoCustomer = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyStateNoCustomer == null) {
        break missingId;
      }

      id = R.id.vSearchShadow;
      View vSearchShadow = ViewBindings.findChildViewById(rootView, id);
      if (vSearchShadow == null) {
        break missingId;
      }

      id = R.id.vgCustomers;
      LinearLayout vgCustomers = ViewBindings.findChildViewById(rootView, id);
      if (vgCustomers == null) {
        break missingId;
      }

      return new FragmentCustomerPickerBinding((LinearLayout) rootView, etSearch, rvCustomers,
          toolbar, vEmptyStateNoCustomer, vSearchShadow, vgCustomers);
    }
    // getResourceName maps the int id back to its package:type/entry name. The thrown type is
    // NullPointerException even though the cause is a layout that lacks the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
