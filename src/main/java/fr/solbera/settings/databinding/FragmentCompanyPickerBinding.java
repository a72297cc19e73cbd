/*
 * Gives typed access to the views of the tree built from the fragment_company_picker layout: the
 * LinearLayout root plus six child views looked up by id. A caller either uses an inflate method,
 * which builds the tree and passes its root to bind, or calls bind on a tree it already holds.
 * bind either fills every final field or throws, so a constructed binding holds no null view.
 */
package fr.solbera.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.settings.R;

public final class FragmentCompanyPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout companiesLayout;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final NoLeakRecyclerView rvCompanies;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final View vSearchShadow;

  private FragmentCompanyPickerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout companiesLayout, @NonNull EditText etSearch,
      @NonNull NoLeakRecyclerView rvCompanies, @NonNull CenteredToolbar toolbar,
      @NonNull TextView tvError, @NonNull View vSearchShadow) {
    this.rootView = rootView;
    this.companiesLayout = companiesLayout;
    this.etSearch = etSearch;
    this.rvCompanies = rvCompanies;
    this.toolbar = toolbar;
    this.tvError = tvError;
    this.vSearchShadow = vSearchShadow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompanyPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent leaves the new root detached, and the caller must add it to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompanyPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set would make LayoutInflater return the parent instead of the new
    // root, so the root is attached by hand below and bind still receives it. Passing
    // attachToParent true with a null parent ends in a NullPointerException from addView.
    View root = inflater.inflate(R.layout.fragment_company_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompanyPickerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still naming that view, which skips the
    // return. Lookups stop at the first miss, so a tree lacking both etSearch and toolbar reports
    // only etSearch.
    missingId: {
      id = R.id.companiesLayout;
      LinearLayout companiesLayout = ViewBindings.findChildViewById(rootView, id);
      if (companiesLayout == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.rvCompanies;
      NoLeakRecyclerView rvCompanies = ViewBindings.findChildViewById(rootView, id);
      if (rvCompanies == null) {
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

      id = R.id.vSearchShadow;
      View vSearchShadow = ViewBindings.findChildViewById(rootView, id);
      if (vSearchShadow == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new FragmentCompanyPickerBinding((LinearLayout) rootView, companiesLayout, etSearch,
          rvCompanies, toolbar, tvError, vSearchShadow);
    }
    // For a missing etSearch this gives a name of the form package:id/etSearch, which is appended
    // to the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
