/*
 * Binds the fragment_support_overview layout, whose LinearLayout root holds two SettingView rows
 * and a toolbar, to typed fields. inflate produces the root and calls bind, which checks
 * svContactSupport, svFaq and toolbar in that order. bind constructs the binding only if all three
 * exist; otherwise it throws, naming the first absent id.
 */
package fr.solbera.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.core.widget.SettingView;
import fr.solbera.settings.R;

/**
 * Instances are built only by bind, so each field stays non-null for the whole life of the
 * binding.
 */
public final class FragmentSupportOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingView svContactSupport;

  @NonNull
  public final SettingView svFaq;

  @NonNull
  public final CenteredToolbar toolbar;

  private FragmentSupportOverviewBinding(@NonNull LinearLayout rootView,
      @NonNull SettingView svContactSupport, @NonNull SettingView svFaq,
      @NonNull CenteredToolbar toolbar) {
    this.rootView = rootView;
    this.svContactSupport = svContactSupport;
    this.svFaq = svFaq;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached. With attachToParent true it is added to parent before bind
    // runs, so a missing view still leaves it attached.
    View root = inflater.inflate(R.layout.fragment_support_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportOverviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // With svFaq and toolbar both missing, the block is left at svFaq, and the exception names
    // that id alone.
    missingId: {
      id = R.id.svContactSupport;
      SettingView svContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (svContactSupport == null) {
        break missingId;
      }

      id = R.id.svFaq;
      SettingView svFaq = ViewBindings.findChildViewById(rootView, id);
      if (svFaq == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, after the three lookups have succeeded.
      return new FragmentSupportOverviewBinding((LinearLayout) rootView, svContactSupport, svFaq,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
