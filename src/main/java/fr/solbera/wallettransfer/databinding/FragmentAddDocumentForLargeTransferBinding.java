/*
 * Gives typed access to the add-document screen for large transfers, whose root is a ScrollView.
 * inflate builds the view tree and passes it to bind. bind looks up nine child views by id in a
 * fixed order, from btnAddDocumentInfo to vBackgroundShadow. If all are found, it returns them
 * with the root. Otherwise it throws at the first missing id, and the later views are never looked
 * up.
 */
package fr.solbera.wallettransfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.wallettransfer.R;

public final class FragmentAddDocumentForLargeTransferBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnAddDocumentInfo;

  @NonNull
  public final Button btnValidate;

  @NonNull
  public final ImageView ivIllustration;

  @NonNull
  public final LinearLayoutCompat llChooseTransferReason;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvAddDocumentInfo;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * This is typed as a plain View, so any widget with this id satisfies the lookup.
   */
  @NonNull
  public final View vBackgroundShadow;

  private FragmentAddDocumentForLargeTransferBinding(@NonNull ScrollView rootView,
      @NonNull Button btnAddDocumentInfo, @NonNull Button btnValidate,
      @NonNull ImageView ivIllustration, @NonNull LinearLayoutCompat llChooseTransferReason,
      @NonNull CenteredToolbar toolbar, @NonNull TextView tvAddDocumentInfo,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle, @NonNull View vBackgroundShadow) {
    this.rootView = rootView;
    this.btnAddDocumentInfo = btnAddDocumentInfo;
    this.btnValidate = btnValidate;
    this.ivIllustration = ivIllustration;
    this.llChooseTransferReason = llChooseTransferReason;
    this.toolbar = toolbar;
    this.tvAddDocumentInfo = tvAddDocumentInfo;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.vBackgroundShadow = vBackgroundShadow;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddDocumentForLargeTransferBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the layout's root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddDocumentForLargeTransferBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added afterwards, so the layout's own root is bound. When
    // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_add_document_for_large_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddDocumentForLargeTransferBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id on the first absent view. For
    // example, if toolbar is absent, the four views found before it are dropped, the last four are
    // never looked up, and the message names toolbar.
    missingId: {
      id = R.id.btnAddDocumentInfo;
      Button btnAddDocumentInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDocumentInfo == null) {
        break missingId;
      }

      id = R.id.btnValidate;
      Button btnValidate = ViewBindings.findChildViewById(rootView, id);
      if (btnValidate == null) {
        break missingId;
      }

      id = R.id.ivIllustration;
      ImageView ivIllustration = ViewBindings.findChildViewById(rootView, id);
      if (ivIllustration == null) {
        break missingId;
      }

      id = R.id.llChooseTransferReason;
      LinearLayoutCompat llChooseTransferReason = ViewBindings.findChildViewById(rootView, id);
      if (llChooseTransferReason == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This lookup throws ClassCastException if the view with this id is not a CenteredToolbar.
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAddDocumentInfo;
      TextView tvAddDocumentInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDocumentInfo == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vBackgroundShadow;
      View vBackgroundShadow = ViewBindings.findChildViewById(rootView, id);
      if (vBackgroundShadow == null) {
        break missingId;
      }

      // The root is cast to ScrollView, so a root of another type throws ClassCastException.
      return new FragmentAddDocumentForLargeTransferBinding((ScrollView) rootView, btnAddDocumentInfo,
          btnValidate, ivIllustration, llChooseTransferReason, toolbar, tvAddDocumentInfo,
          tvSubtitle, tvTitle, vBackgroundShadow);
    }
    // The numeric id is turned into its resource name so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
