/*
 * Binds a LinearLayout-rooted layout that mixes plain views with five nested bindings built over
 * child containers. inflate always ends in bind. bind finds each child by ID and passes each of
 * the five containers to the matching nested binding's bind right away. It throws at the first
 * missing ID. Only when all ten lookups succeed does the private constructor store the results, so
 * every field is set and none is null.
 */
package fr.solbera.wallettransfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.wallettransfer.R;

public final class FragmentTransferRecapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a binding object rather than a view: it wraps the child found under the
   * beneficiaryEmailLayout ID, and the four fields below follow the same pattern.
   */
  @NonNull
  public final ViewTransferRecapBeneficiaryEmailBinding beneficiaryEmailLayout;

  @NonNull
  public final ViewTransferRecapCreateTransferBinding createLayout;

  @NonNull
  public final ViewTransferRecapDocumentBinding documentLayout;

  @NonNull
  public final ViewTransferRecapSchedulingBinding schedulingLayout;

  @NonNull
  public final ViewTransferRecapSenderBankAccountAndBeneficiaryBinding senderBankAccountAndBeneficiaryLayout;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCurrency;

  /**
   * Typed only as View, so bind accepts any view class under this ID.
   */
  @NonNull
  public final View vTopFading;

  private FragmentTransferRecapBinding(@NonNull LinearLayout rootView,
      @NonNull ViewTransferRecapBeneficiaryEmailBinding beneficiaryEmailLayout,
      @NonNull ViewTransferRecapCreateTransferBinding createLayout,
      @NonNull ViewTransferRecapDocumentBinding documentLayout,
      @NonNull ViewTransferRecapSchedulingBinding schedulingLayout,
      @NonNull ViewTransferRecapSenderBankAccountAndBeneficiaryBinding senderBankAccountAndBeneficiaryLayout,
      @NonNull ScrollView svContent, @NonNull CenteredToolbar toolbar,
      @NonNull TextView tvAmount, @NonNull TextView tvCurrency, @NonNull View vTopFading) {
    this.rootView = rootView;
    this.beneficiaryEmailLayout = beneficiaryEmailLayout;
    this.createLayout = createLayout;
    this.documentLayout = documentLayout;
    this.schedulingLayout = schedulingLayout;
    this.senderBankAccountAndBeneficiaryLayout = senderBankAccountAndBeneficiaryLayout;
    this.svContent = svContent;
    this.toolbar = toolbar;
    this.tvAmount = tvAmount;
    this.tvCurrency = tvCurrency;
    this.vTopFading = vTopFading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransferRecapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * As with the one-argument form, parent must be non-null when attachToParent is true. Inflating
   * with attachToRoot false keeps root, not parent, as the value that reaches bind.
   */
  @NonNull
  public static FragmentTransferRecapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_transfer_recap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a LinearLayout, which only the cast in the final return checks.
   */
  @NonNull
  public static FragmentTransferRecapBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.beneficiaryEmailLayout;
      // Found as a plain View, because only the nested binding needs the concrete class.
      View beneficiaryEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryEmailLayout == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so anything it throws propagates out of this
      // method before createLayout is even looked up.
      ViewTransferRecapBeneficiaryEmailBinding beneficiaryEmailBinding = ViewTransferRecapBeneficiaryEmailBinding.bind(beneficiaryEmailLayout);

      id = R.id.createLayout;
      View createLayout = ViewBindings.findChildViewById(rootView, id);
      if (createLayout == null) {
        break missingId;
      }
      ViewTransferRecapCreateTransferBinding createTransferBinding = ViewTransferRecapCreateTransferBinding.bind(createLayout);

      id = R.id.documentLayout;
      View documentLayout = ViewBindings.findChildViewById(rootView, id);
      if (documentLayout == null) {
        break missingId;
      }
      ViewTransferRecapDocumentBinding documentBinding = ViewTransferRecapDocumentBinding.bind(documentLayout);

      id = R.id.schedulingLayout;
      View schedulingLayout = ViewBindings.findChildViewById(rootView, id);
      if (schedulingLayout == null) {
        break missingId;
      }
      ViewTransferRecapSchedulingBinding schedulingBinding = ViewTransferRecapSchedulingBinding.bind(schedulingLayout);

      id = R.id.senderBankAccountAndBeneficiaryLayout;
      View senderBankAccountAndBeneficiaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (senderBankAccountAndBeneficiaryLayout == null) {
        break missingId;
      }
      ViewTransferRecapSenderBankAccountAndBeneficiaryBinding senderBankAccountAndBeneficiaryBinding = ViewTransferRecapSenderBankAccountAndBeneficiaryBinding.bind(senderBankAccountAndBeneficiaryLayout);

      // The remaining five lookups bind plain views directly, with no nested binding.
      id = R.id.svContent;
      ScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvCurrency;
      TextView tvCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrency == null) {
        break missingId;
      }

      id = R.id.vTopFading;
      View vTopFading = ViewBindings.findChildViewById(rootView, id);
      if (vTopFading == null) {
        break missingId;
      }

      // The layout fields receive the nested bindings, not the container views they were built
      // from.
      return new FragmentTransferRecapBinding((LinearLayout) rootView, beneficiaryEmailBinding,
          createTransferBinding, documentBinding, schedulingBinding,
          senderBankAccountAndBeneficiaryBinding, svContent, toolbar, tvAmount, tvCurrency,
          vTopFading);
    }
    // Reached only through a break, with id naming the failed lookup. For example, if
    // schedulingLayout is absent, the message ends in id/schedulingLayout and the six lookups
    // after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
