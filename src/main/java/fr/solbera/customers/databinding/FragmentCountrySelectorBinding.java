/*
 * Holds typed references to the country selector screen: an EditText, a clear ImageView, a
 * NoLeakRecyclerView and a CenteredToolbar under a LinearLayout root. inflate builds
 * R.layout.fragment_country_selector and passes the root to bind. bind finds the four children in
 * a fixed order and stops at the first absent one. A successful bind gives a binding whose fields
 * are all non-null; a failed one throws NullPointerException carrying the resource name of the
 * missing id.
 */
package fr.solbera.customers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.customers.R;

public final class FragmentCountrySelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCountry;

  @NonNull
  public final ImageView ivClearCountry;

  @NonNull
  public final NoLeakRecyclerView rvCountries;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public static FragmentCountrySelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCountrySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while parent still shapes the root's layout
    // params; attaching happens next only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_country_selector, parent, false);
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

  private FragmentCountrySelectorBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etCountry, @NonNull ImageView ivClearCountry,
      @NonNull NoLeakRecyclerView rvCountries, @NonNull CenteredToolbar toolbar) {
    this.rootView = rootView;
    this.etCountry = etCountry;
    this.ivClearCountry = ivClearCountry;
    this.rvCountries = rvCountries;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentCountrySelectorBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run in declaration order, so when several views are missing the error names the
    // first one. With ivClearCountry and toolbar both absent, id is still R.id.ivClearCountry at
    // the break.
    missingId: {
      id = R.id.etCountry;
      EditText etCountry = ViewBindings.findChildViewById(rootView, id);
      if (etCountry == null) {
        break missingId;
      }

      id = R.id.ivClearCountry;
      ImageView ivClearCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivClearCountry == null) {
        break missingId;
      }

      id = R.id.rvCountries;
      NoLeakRecyclerView rvCountries = ViewBindings.findChildViewById(rootView, id);
      if (rvCountries == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found.
      return new FragmentCountrySelectorBinding((LinearLayout) rootView, etCountry, ivClearCountry,
          rvCountries, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
