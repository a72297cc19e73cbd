/*
 * Binds the article detail layout's views to typed fields: the create/update button, the code,
 * designation and amount inputs, the currency and VAT texts, and the toolbar. inflate builds the
 * layout and passes its root to bind. bind looks up each required child and calls the private
 * constructor. If any child is missing, it throws an exception naming the first one not found, so
 * a returned binding never holds a missing view.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.core.widget.SolberaEditText;
import fr.solbera.invoices.R;

public final class FragmentArticleDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCreateOrUpdateArticle;

  @NonNull
  public final LinearLayout clQuantityAndAmount;

  @NonNull
  public final SolberaEditText etAmount;

  @NonNull
  public final SolberaEditText etCode;

  @NonNull
  public final SolberaEditText etDesignation;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView tvVatPicker;

  @NonNull
  public static FragmentArticleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets only the layout's own params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArticleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the new root, not the parent, which is
    // what bind needs. The parent still supplies layout params. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_article_detail, parent, false);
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

  private FragmentArticleDetailBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCreateOrUpdateArticle,
      @NonNull LinearLayout clQuantityAndAmount, @NonNull SolberaEditText etAmount,
      @NonNull SolberaEditText etCode, @NonNull SolberaEditText etDesignation,
      @NonNull CenteredToolbar toolbar, @NonNull TextView tvCurrency, @NonNull TextView tvVatPicker) {
    this.rootView = rootView;
    this.btnCreateOrUpdateArticle = btnCreateOrUpdateArticle;
    this.clQuantityAndAmount = clQuantityAndAmount;
    this.etAmount = etAmount;
    this.etCode = etCode;
    this.etDesignation = etDesignation;
    this.toolbar = toolbar;
    this.tvCurrency = tvCurrency;
    this.tvVatPicker = tvVatPicker;
  }

  @NonNull
  public static FragmentArticleDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its resource ID in id before searching, so a break leaves id naming the
    // first view not found. Lookups run in field order: a layout lacking both etCode and toolbar
    // reports etCode.
    missingId: {
      id = R.id.btnCreateOrUpdateArticle;
      MaterialButton btnCreateOrUpdateArticle = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateOrUpdateArticle == null) {
        break missingId;
      }

      id = R.id.clQuantityAndAmount;
      LinearLayout clQuantityAndAmount = ViewBindings.findChildViewById(rootView, id);
      if (clQuantityAndAmount == null) {
        break missingId;
      }

      id = R.id.etAmount;
      SolberaEditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.etCode;
      SolberaEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.etDesignation;
      SolberaEditText etDesignation = ViewBindings.findChildViewById(rootView, id);
      if (etDesignation == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCurrency;
      TextView tvCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrency == null) {
        break missingId;
      }

      id = R.id.tvVatPicker;
      TextView tvVatPicker = ViewBindings.findChildViewById(rootView, id);
      if (tvVatPicker == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentArticleDetailBinding((LinearLayout) rootView, btnCreateOrUpdateArticle,
          clQuantityAndAmount, etAmount, etCode, etDesignation, toolbar, tvCurrency, tvVatPicker);
    }
    // Reached only through a break; getResourceName turns the integer ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
