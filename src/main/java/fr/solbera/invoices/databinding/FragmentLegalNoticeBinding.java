/*
 * Inflates the fragment_legal_notice layout, or binds one inflated elsewhere, and exposes its
 * ConstraintLayout root plus fifteen required children as public final fields. These are eight
 * SettingView rows, six LinearLayout containers and one CenteredToolbar. Both inflate overloads
 * run inflate, an optional addView, then bind. Bind checks each id in a fixed order and either
 * passes all sixteen views to the private constructor or throws, naming the first one absent.
 * Nothing is shared between instances, and no field changes after construction.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.core.widget.SettingView;
import fr.solbera.invoices.R;

/**
 * Each field is bound independently, so callers can read any SettingView and any LinearLayout
 * directly, without walking the view tree.
 */
public final class FragmentLegalNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SettingView acceptanceConditions;

  @NonNull
  public final SettingView bankDetail;

  @NonNull
  public final SettingView clientDeliveryAddress;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Bound from R.id.custom_toolbar, the one id here spelled differently from its field. Search the
   * layout for custom_toolbar, not customToolbar.
   */
  @NonNull
  public final CenteredToolbar customToolbar;

  @NonNull
  public final SettingView footer;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final SettingView freeField;

  @NonNull
  public final SettingView header;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout invoiceSpecificContent;

  @NonNull
  public final SettingView nonApplicableVatReason;

  @NonNull
  public final LinearLayout nonApplicableVatReasonLayout;

  @NonNull
  public final SettingView paymentCondition;

  @NonNull
  public final LinearLayout quotationSpecificContent;

  @NonNull
  public static FragmentLegalNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLegalNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater size the root from the parent's layout params without
    // attaching it. When attachToParent is true, parent must be non-null or addView below throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_legal_notice, parent, false);
    if (attachToParent) {
      // Attachment precedes bind, so if a required view is missing, the root is already in parent
      // when the exception propagates.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns the ConstraintLayout the root was cast to in bind, narrowing the View type declared by
   * ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Private so that only bind creates instances, after all fifteen lookups succeed. Several
   * arguments share a type, so swapping two SettingView or LinearLayout arguments in the call from
   * bind would still compile but would bind the wrong views.
   */
  private FragmentLegalNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull SettingView acceptanceConditions, @NonNull SettingView bankDetail,
      @NonNull SettingView clientDeliveryAddress, @NonNull LinearLayout contentLayout,
      @NonNull CenteredToolbar customToolbar, @NonNull SettingView footer,
      @NonNull LinearLayout footerLayout, @NonNull SettingView freeField,
      @NonNull SettingView header, @NonNull LinearLayout headerLayout,
      @NonNull LinearLayout invoiceSpecificContent, @NonNull SettingView nonApplicableVatReason,
      @NonNull LinearLayout nonApplicableVatReasonLayout, @NonNull SettingView paymentCondition,
      @NonNull LinearLayout quotationSpecificContent) {
    this.rootView = rootView;
    this.acceptanceConditions = acceptanceConditions;
    this.bankDetail = bankDetail;
    this.clientDeliveryAddress = clientDeliveryAddress;
    this.contentLayout = contentLayout;
    this.customToolbar = customToolbar;
    this.footer = footer;
    this.footerLayout = footerLayout;
    this.freeField = freeField;
    this.header = header;
    this.headerLayout = headerLayout;
    this.invoiceSpecificContent = invoiceSpecificContent;
    this.nonApplicableVatReason = nonApplicableVatReason;
    this.nonApplicableVatReasonLayout = nonApplicableVatReasonLayout;
    this.paymentCondition = paymentCondition;
    this.quotationSpecificContent = quotationSpecificContent;
  }

  @NonNull
  public static FragmentLegalNoticeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.acceptanceConditions;
      SettingView acceptanceConditions = ViewBindings.findChildViewById(rootView, id);
      if (acceptanceConditions == null) {
        break missingId;
      }

      id = R.id.bankDetail;
      SettingView bankDetail = ViewBindings.findChildViewById(rootView, id);
      if (bankDetail == null) {
        break missingId;
      }

      id = R.id.clientDeliveryAddress;
      SettingView clientDeliveryAddress = ViewBindings.findChildViewById(rootView, id);
      if (clientDeliveryAddress == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The field name and the id differ here, so renaming custom_toolbar in the layout requires
      // changing this reference too.
      id = R.id.custom_toolbar;
      CenteredToolbar customToolbar = ViewBindings.findChildViewById(rootView, id);
      if (customToolbar == null) {
        break missingId;
      }

      id = R.id.footer;
      SettingView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.freeField;
      SettingView freeField = ViewBindings.findChildViewById(rootView, id);
      if (freeField == null) {
        break missingId;
      }

      id = R.id.header;
      SettingView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.invoiceSpecificContent;
      LinearLayout invoiceSpecificContent = ViewBindings.findChildViewById(rootView, id);
      if (invoiceSpecificContent == null) {
        break missingId;
      }

      id = R.id.nonApplicableVatReason;
      SettingView nonApplicableVatReason = ViewBindings.findChildViewById(rootView, id);
      if (nonApplicableVatReason == null) {
        break missingId;
      }

      id = R.id.nonApplicableVatReasonLayout;
      LinearLayout nonApplicableVatReasonLayout = ViewBindings.findChildViewById(rootView, id);
      if (nonApplicableVatReasonLayout == null) {
        break missingId;
      }

      id = R.id.paymentCondition;
      SettingView paymentCondition = ViewBindings.findChildViewById(rootView, id);
      if (paymentCondition == null) {
        break missingId;
      }

      id = R.id.quotationSpecificContent;
      LinearLayout quotationSpecificContent = ViewBindings.findChildViewById(rootView, id);
      if (quotationSpecificContent == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails with a ClassCastException
      // after every lookup has passed.
      return new FragmentLegalNoticeBinding((ConstraintLayout) rootView, acceptanceConditions,
          bankDetail, clientDeliveryAddress, contentLayout, customToolbar, footer, footerLayout,
          freeField, header, headerLayout, invoiceSpecificContent, nonApplicableVatReason,
          nonApplicableVatReasonLayout, paymentCondition, quotationSpecificContent);
    }
    // Lookups are ordered, so only the first absent id reaches the message. For example, with
    // header and footer both missing, footer is reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
