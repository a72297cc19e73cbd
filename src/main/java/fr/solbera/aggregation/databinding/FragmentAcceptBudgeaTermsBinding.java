package fr.solbera.aggregation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.aggregation.R;
import fr.solbera.core.navigation.CenteredToolbar;

/**
 * The view binding for the layout fragment_accept_budgea_terms.
 */
public final class FragmentAcceptBudgeaTermsBinding implements ViewBinding
 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAccept;

  @NonNull
  public final CheckBox cbTerms;

  @NonNull
  public final ImageView ivIllustration;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final LinearLayout termsLayout;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvBank;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vSeparator;

  /**
   * Inflates a new instance of this view binding based on its corresponding layout.
   *
   * @param inflater The LayoutInflater used to inflate the view binding
   * @return The new instance of the view binding.
   */
  @NonNull
  public static FragmentAcceptBudgeaTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of this view binding based on its corresponding layout.
   *
   * @param inflater The LayoutInflater used to inflate the view binding
   * @param parent Optional parent to attach the inflated layout to
   * @param attachToParent Whether to attach the inflated layout to the parent ViewGroup
   * @return The new instance of the view binding.
   */
  @NonNull
  public static FragmentAcceptBudgeaTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new root, not the parent. parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_accept_budgea_terms, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private FragmentAcceptBudgeaTermsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAccept, @NonNull CheckBox cbTerms, @NonNull ImageView ivIllustration,
      @NonNull LinearLayout mainLayout, @NonNull LinearLayout termsLayout,
      @NonNull CenteredToolbar toolbar, @NonNull TextView tvBank, @NonNull TextView tvTerms,
      @NonNull TextView tvTitle, @NonNull View vSeparator) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.cbTerms = cbTerms;
    this.ivIllustration = ivIllustration;
    this.mainLayout = mainLayout;
    this.termsLayout = termsLayout;
    this.toolbar = toolbar;
    this.tvBank = tvBank;
    this.tvTerms = tvTerms;
    this.tvTitle = tvTitle;
    this.vSeparator = vSeparator;
  }

  @NonNull
  public static FragmentAcceptBudgeaTermsBinding bind(@NonNull View rootView) {
    // "id" keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Breaking out of this block means a lookup returned null; reaching the return means all ten
    // views were found.
    missingId: {
      // Lookup order decides which id is reported when several views are missing.
      id = R.id.btnAccept;
      Button btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.cbTerms;
      CheckBox cbTerms = ViewBindings.findChildViewById(rootView, id);
      if (cbTerms == null) {
        break missingId;
      }

      id = R.id.ivIllustration;
      ImageView ivIllustration = ViewBindings.findChildViewById(rootView, id);
      if (ivIllustration == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.termsLayout;
      LinearLayout termsLayout = ViewBindings.findChildViewById(rootView, id);
      if (termsLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The generic result is cast here, so a view with this id that is not a CenteredToolbar
      // throws ClassCastException.
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBank;
      TextView tvBank = ViewBindings.findChildViewById(rootView, id);
      if (tvBank == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vSeparator;
      View vSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new FragmentAcceptBudgeaTermsBinding((ConstraintLayout) rootView, btnAccept, cbTerms,
          ivIllustration, mainLayout, termsLayout, toolbar, tvBank, tvTerms, tvTitle, vSeparator);
    }
    // getResourceName throws Resources.NotFoundException for an id without a resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
