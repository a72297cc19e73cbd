/*
 * Holds typed references to the views of the dialog_connection_reassurance layout: a
 * ConstraintLayout root with a button, logo and illustration images, four item images and four
 * item texts, a scroll view, two titles, a divider and two partner groups. inflate builds the view
 * tree unattached, optionally adds it to the parent, and hands it to bind, which looks up each
 * child by id in a fixed order and either returns a binding holding all of them or throws naming
 * the first id not found.
 */
package fr.solbera.aggregation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.aggregation.R;

/**
 * The view binding for the layout dialog_connection_reassurance.
 */
public final class DialogConnectionReassuranceBinding implements ViewBinding
 {
  /**
   * The root view passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each child field is public and final and set once by the private constructor; a binding
   * returned by bind never holds a null child.
   */
  @NonNull
  public final Button btnValidate;

  @NonNull
  public final ImageView ivBiLogo;

  @NonNull
  public final ImageView ivIllustration;

  @NonNull
  public final ImageView ivItem1;

  @NonNull
  public final ImageView ivItem2;

  @NonNull
  public final ImageView ivItem3;

  @NonNull
  public final ImageView ivItem4;

  @NonNull
  public final ImageView ivQardLogo;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final TextView tvItem1;

  @NonNull
  public final TextView tvItem2;

  @NonNull
  public final TextView tvItem3;

  @NonNull
  public final TextView tvItem4;

  @NonNull
  public final TextView tvPartnerTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as plain View, so bind accepts any view class that carries this id.
   */
  @NonNull
  public final View vDivider;

  @NonNull
  public final ConstraintLayout vgPartnersBank;

  @NonNull
  public final LinearLayout vgPartnersBiller;

  /**
   * Inflates a new instance of this view binding based on its corresponding layout.
   *
   * @param inflater The LayoutInflater used to inflate the view binding
   * @return The new instance of the view binding.
   */
  @NonNull
  public static DialogConnectionReassuranceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the new root comes back detached
    // and can be added anywhere.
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
  public static DialogConnectionReassuranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given: the parent still supplies
    // LayoutParams for the root, but inflate then returns the new root rather than the parent,
    // which bind needs.
    View root = inflater.inflate(R.layout.dialog_connection_reassurance, parent, false);
    // attachToParent true requires a non-null parent; with null, addView is called on null and
    // throws NullPointerException.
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

  private DialogConnectionReassuranceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnValidate, @NonNull ImageView ivBiLogo, @NonNull ImageView ivIllustration,
      @NonNull ImageView ivItem1, @NonNull ImageView ivItem2, @NonNull ImageView ivItem3,
      @NonNull ImageView ivItem4, @NonNull ImageView ivQardLogo, @NonNull ScrollView svContent,
      @NonNull TextView tvItem1, @NonNull TextView tvItem2, @NonNull TextView tvItem3,
      @NonNull TextView tvItem4, @NonNull TextView tvPartnerTitle, @NonNull TextView tvTitle,
      @NonNull View vDivider, @NonNull ConstraintLayout vgPartnersBank,
      @NonNull LinearLayout vgPartnersBiller) {
    this.rootView = rootView;
    this.btnValidate = btnValidate;
    this.ivBiLogo = ivBiLogo;
    this.ivIllustration = ivIllustration;
    this.ivItem1 = ivItem1;
    this.ivItem2 = ivItem2;
    this.ivItem3 = ivItem3;
    this.ivItem4 = ivItem4;
    this.ivQardLogo = ivQardLogo;
    this.svContent = svContent;
    this.tvItem1 = tvItem1;
    this.tvItem2 = tvItem2;
    this.tvItem3 = tvItem3;
    this.tvItem4 = tvItem4;
    this.tvPartnerTitle = tvPartnerTitle;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
    this.vgPartnersBank = vgPartnersBank;
    this.vgPartnersBiller = vgPartnersBiller;
  }

  /**
   * Searches the root for each child in field order and stops at the first one missing, so only
   * that id is reported even when several are absent. Example: if btnValidate is found but
   * ivBiLogo is not, the block exits with id set to R.id.ivBiLogo and the message names that
   * resource.
   */
  @NonNull
  public static DialogConnectionReassuranceBinding bind(@NonNull View rootView) {
    // "id" keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Labeled block: every break skips the return below and falls through to the single shared
    // throw, instead of one throw per view.
    missingId: {
      id = R.id.btnValidate;
      // The found view is cast through the generic return type to the declared local type; a view
      // with this id but another class throws ClassCastException rather than breaking out.
      Button btnValidate = ViewBindings.findChildViewById(rootView, id);
      if (btnValidate == null) {
        break missingId;
      }

      id = R.id.ivBiLogo;
      ImageView ivBiLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivBiLogo == null) {
        break missingId;
      }

      id = R.id.ivIllustration;
      ImageView ivIllustration = ViewBindings.findChildViewById(rootView, id);
      if (ivIllustration == null) {
        break missingId;
      }

      id = R.id.ivItem1;
      ImageView ivItem1 = ViewBindings.findChildViewById(rootView, id);
      if (ivItem1 == null) {
        break missingId;
      }

      id = R.id.ivItem2;
      ImageView ivItem2 = ViewBindings.findChildViewById(rootView, id);
      if (ivItem2 == null) {
        break missingId;
      }

      id = R.id.ivItem3;
      ImageView ivItem3 = ViewBindings.findChildViewById(rootView, id);
      if (ivItem3 == null) {
        break missingId;
      }

      id = R.id.ivItem4;
      ImageView ivItem4 = ViewBindings.findChildViewById(rootView, id);
      if (ivItem4 == null) {
        break missingId;
      }

      id = R.id.ivQardLogo;
      ImageView ivQardLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivQardLogo == null) {
        break missingId;
      }

      id = R.id.svContent;
      ScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tvItem1;
      TextView tvItem1 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem1 == null) {
        break missingId;
      }

      id = R.id.tvItem2;
      TextView tvItem2 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem2 == null) {
        break missingId;
      }

      id = R.id.tvItem3;
      TextView tvItem3 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem3 == null) {
        break missingId;
      }

      id = R.id.tvItem4;
      TextView tvItem4 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem4 == null) {
        break missingId;
      }

      id = R.id.tvPartnerTitle;
      TextView tvPartnerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPartnerTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.vgPartnersBank;
      ConstraintLayout vgPartnersBank = ViewBindings.findChildViewById(rootView, id);
      if (vgPartnersBank == null) {
        break missingId;
      }

      id = R.id.vgPartnersBiller;
      LinearLayout vgPartnersBiller = ViewBindings.findChildViewById(rootView, id);
      if (vgPartnersBiller == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null views; the root is cast to
      // ConstraintLayout here, last, so a root of another class fails only after every child was
      // found.
      return new DialogConnectionReassuranceBinding((ConstraintLayout) rootView, btnValidate,
          ivBiLogo, ivIllustration, ivItem1, ivItem2, ivItem3, ivItem4, ivQardLogo, svContent,
          tvItem1, tvItem2, tvItem3, tvItem4, tvPartnerTitle, tvTitle, vDivider, vgPartnersBank,
          vgPartnersBiller);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so callers catching by type must expect
    // that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
