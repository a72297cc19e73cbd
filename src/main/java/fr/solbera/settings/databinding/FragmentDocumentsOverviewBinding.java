/*
 * Binds the tree built from the fragment_documents_overview layout: a LinearLayout root holding
 * one SettingCardView, two SettingView children and a CenteredToolbar, each found by id. inflate
 * builds the tree and forwards its root to bind. bind either returns a binding with all four
 * references set or throws, naming the first view it could not find.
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

import fr.solbera.components.SettingCardView;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.core.widget.SettingView;
import fr.solbera.settings.R;

public final class FragmentDocumentsOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingCardView scvDocumentEmail;

  /**
   * svAutoCrop and svReport share a type, so only their ids tell them apart; swapping the ids in
   * bind would still compile but bind each field to the other view.
   */
  @NonNull
  public final SettingView svAutoCrop;

  @NonNull
  public final SettingView svReport;

  @NonNull
  public final CenteredToolbar toolbar;

  private FragmentDocumentsOverviewBinding(@NonNull LinearLayout rootView,
      @NonNull SettingCardView scvDocumentEmail, @NonNull SettingView svAutoCrop,
      @NonNull SettingView svReport, @NonNull CenteredToolbar toolbar) {
    this.rootView = rootView;
    this.scvDocumentEmail = scvDocumentEmail;
    this.svAutoCrop = svAutoCrop;
    this.svReport = svReport;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentsOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and no attach, so the returned root is not in any hierarchy
    // yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentsOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here because LayoutInflater returns the parent, not the inflated
    // root, when it attaches; addView below does the attaching instead.
    View root = inflater.inflate(R.layout.fragment_documents_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentsOverviewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The first null lookup jumps past the return to the error path, and the views after it are
    // never searched.
    missingId: {
      id = R.id.scvDocumentEmail;
      SettingCardView scvDocumentEmail = ViewBindings.findChildViewById(rootView, id);
      if (scvDocumentEmail == null) {
        break missingId;
      }

      id = R.id.svAutoCrop;
      SettingView svAutoCrop = ViewBindings.findChildViewById(rootView, id);
      if (svAutoCrop == null) {
        break missingId;
      }

      id = R.id.svReport;
      SettingView svReport = ViewBindings.findChildViewById(rootView, id);
      if (svReport == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentDocumentsOverviewBinding((LinearLayout) rootView, scvDocumentEmail,
          svAutoCrop, svReport, toolbar);
    }
    // getResourceName turns the stored id into its package:id/name form for the message. When
    // svReport is absent, for instance, the message ends in id/svReport.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
