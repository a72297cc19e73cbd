/*
 * Wraps the dialog_solbera layout in a typed holder, so callers reach its 28 child views through
 * fields instead of repeated lookups. Either inflate method builds the view tree from the layout
 * and hands its root to bind. Bind looks up each child by id and stops at the first one that is
 * absent, throwing an exception. Otherwise it passes every view to the private constructor. The
 * object keeps no state beyond these final references, all fixed to the one tree it was bound to.
 */
package fr.solbera.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fr.solbera.core.R;

/**
 * Holds the views of the dialog_solbera layout, looked up once in bind. Every field is non-null on
 * any instance, because bind throws rather than build a binding with a view missing.
 */
public final class DialogSolberaBinding implements ViewBinding {
  /**
   * This is the root of the bound tree, kept private and exposed through getRoot. Bind casts the
   * view it receives to ConstraintLayout only after every child lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnPrimary;

  @NonNull
  public final Button btnSecondary;

  @NonNull
  public final Button btnTertiary;

  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final LinearLayout cardListLayout;

  @NonNull
  public final ConstraintLayout clInfoCard;

  @NonNull
  public final LinearLayout dialog;

  @NonNull
  public final TextInputEditText etInput;

  @NonNull
  public final ImageView ivBankItem;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final ImageView ivIllustration;

  @NonNull
  public final ImageView ivInfoCard;

  @NonNull
  public final LottieAnimationView lavAnimation;

  @NonNull
  public final LinearLayout llBankItem;

  @NonNull
  public final TextInputLayout tilInput;

  @NonNull
  public final TextView tvBankItemChipCount;

  @NonNull
  public final TextView tvBankItemContent;

  @NonNull
  public final TextView tvBankItemTitle;

  @NonNull
  public final TextView tvBottomTitle;

  @NonNull
  public final TextView tvCardContent;

  @NonNull
  public final TextView tvCardListTitle;

  @NonNull
  public final TextView tvCardTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvFooter;

  @NonNull
  public final TextView tvInfoCardContent;

  @NonNull
  public final TextView tvInfoCardTitle;

  @NonNull
  public final TextView tvTopTitle;

  @NonNull
  public final View vDivider;

  /**
   * This is shorthand for inflating with no parent. The root then gets no layout params from a
   * container and is left detached for the caller to place.
   */
  @NonNull
  public static DialogSolberaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one call. When attachToParent is true, parent must be
   * non-null, because it is used directly to add the root.
   */
  @NonNull
  public static DialogSolberaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed so the root's layout params are generated from it, but attaching is always
    // left to the next step. With attach set to true the inflater would return the parent instead
    // of the layout's root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.dialog_solbera, parent, false);
    if (attachToParent) {
      // Adding happens before binding, so the root is already in the parent even if bind then
      // throws for a missing view.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The constructor is private, so bind is the only way to obtain an instance, and that is what
   * lets every field be declared non-null. Arguments are stored as given, with no checks here.
   */
  private DialogSolberaBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnPrimary,
      @NonNull Button btnSecondary, @NonNull Button btnTertiary, @NonNull LinearLayout cardLayout,
      @NonNull LinearLayout cardListLayout, @NonNull ConstraintLayout clInfoCard,
      @NonNull LinearLayout dialog, @NonNull TextInputEditText etInput,
      @NonNull ImageView ivBankItem, @NonNull ImageView ivCard, @NonNull ImageView ivIllustration,
      @NonNull ImageView ivInfoCard, @NonNull LottieAnimationView lavAnimation,
      @NonNull LinearLayout llBankItem, @NonNull TextInputLayout tilInput,
      @NonNull TextView tvBankItemChipCount, @NonNull TextView tvBankItemContent,
      @NonNull TextView tvBankItemTitle, @NonNull TextView tvBottomTitle,
      @NonNull TextView tvCardContent, @NonNull TextView tvCardListTitle,
      @NonNull TextView tvCardTitle, @NonNull TextView tvContent, @NonNull TextView tvFooter,
      @NonNull TextView tvInfoCardContent, @NonNull TextView tvInfoCardTitle,
      @NonNull TextView tvTopTitle, @NonNull View vDivider) {
    this.rootView = rootView;
    this.btnPrimary = btnPrimary;
    this.btnSecondary = btnSecondary;
    this.btnTertiary = btnTertiary;
    this.cardLayout = cardLayout;
    this.cardListLayout = cardListLayout;
    this.clInfoCard = clInfoCard;
    this.dialog = dialog;
    this.etInput = etInput;
    this.ivBankItem = ivBankItem;
    this.ivCard = ivCard;
    this.ivIllustration = ivIllustration;
    this.ivInfoCard = ivInfoCard;
    this.lavAnimation = lavAnimation;
    this.llBankItem = llBankItem;
    this.tilInput = tilInput;
    this.tvBankItemChipCount = tvBankItemChipCount;
    this.tvBankItemContent = tvBankItemContent;
    this.tvBankItemTitle = tvBankItemTitle;
    this.tvBottomTitle = tvBottomTitle;
    this.tvCardContent = tvCardContent;
    this.tvCardListTitle = tvCardListTitle;
    this.tvCardTitle = tvCardTitle;
    this.tvContent = tvContent;
    this.tvFooter = tvFooter;
    this.tvInfoCardContent = tvInfoCardContent;
    this.tvInfoCardTitle = tvInfoCardTitle;
    this.tvTopTitle = tvTopTitle;
    this.vDivider = vDivider;
  }

  /**
   * Works on any tree with this layout's ids, not only one made by inflate. Lookups run in field
   * order, so the first absent id in that order is the one reported, and later ids are never
   * checked.
   */
  @NonNull
  public static DialogSolberaBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id still set.
    int id;
    missingId: {
      id = R.id.btnPrimary;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing matches. The result is cast to the variable's type. A view with the
      // right id but a different class therefore fails with ClassCastException here rather than
      // being reported as missing.
      Button btnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
        break missingId;
      }

      id = R.id.btnSecondary;
      Button btnSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondary == null) {
        break missingId;
      }

      // Suppose btnPrimary and btnSecondary were found but this lookup returns null. Then id still
      // holds R.id.btnTertiary when the block is left, and the exception names btnTertiary.
      id = R.id.btnTertiary;
      Button btnTertiary = ViewBindings.findChildViewById(rootView, id);
      if (btnTertiary == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      LinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.cardListLayout;
      LinearLayout cardListLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardListLayout == null) {
        break missingId;
      }

      id = R.id.clInfoCard;
      ConstraintLayout clInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (clInfoCard == null) {
        break missingId;
      }

      id = R.id.dialog;
      LinearLayout dialog = ViewBindings.findChildViewById(rootView, id);
      if (dialog == null) {
        break missingId;
      }

      id = R.id.etInput;
      TextInputEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.ivBankItem;
      ImageView ivBankItem = ViewBindings.findChildViewById(rootView, id);
      if (ivBankItem == null) {
        break missingId;
      }

      id = R.id.ivCard;
      ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.ivIllustration;
      ImageView ivIllustration = ViewBindings.findChildViewById(rootView, id);
      if (ivIllustration == null) {
        break missingId;
      }

      id = R.id.ivInfoCard;
      ImageView ivInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (ivInfoCard == null) {
        break missingId;
      }

      id = R.id.lavAnimation;
      // The animation view is required like the framework views. A tree without it fails bind just
      // as a missing TextView would.
      LottieAnimationView lavAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lavAnimation == null) {
        break missingId;
      }

      id = R.id.llBankItem;
      LinearLayout llBankItem = ViewBindings.findChildViewById(rootView, id);
      if (llBankItem == null) {
        break missingId;
      }

      id = R.id.tilInput;
      TextInputLayout tilInput = ViewBindings.findChildViewById(rootView, id);
      if (tilInput == null) {
        break missingId;
      }

      id = R.id.tvBankItemChipCount;
      TextView tvBankItemChipCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBankItemChipCount == null) {
        break missingId;
      }

      id = R.id.tvBankItemContent;
      TextView tvBankItemContent = ViewBindings.findChildViewById(rootView, id);
      if (tvBankItemContent == null) {
        break missingId;
      }

      id = R.id.tvBankItemTitle;
      TextView tvBankItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBankItemTitle == null) {
        break missingId;
      }

      id = R.id.tvBottomTitle;
      TextView tvBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTitle == null) {
        break missingId;
      }

      id = R.id.tvCardContent;
      TextView tvCardContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCardContent == null) {
        break missingId;
      }

      id = R.id.tvCardListTitle;
      TextView tvCardListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardListTitle == null) {
        break missingId;
      }

      id = R.id.tvCardTitle;
      TextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvFooter;
      TextView tvFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvFooter == null) {
        break missingId;
      }

      id = R.id.tvInfoCardContent;
      TextView tvInfoCardContent = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoCardContent == null) {
        break missingId;
      }

      id = R.id.tvInfoCardTitle;
      TextView tvInfoCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoCardTitle == null) {
        break missingId;
      }

      id = R.id.tvTopTitle;
      TextView tvTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTitle == null) {
        break missingId;
      }

      // vDivider is bound as a plain View, so a view of any class with this id is accepted.
      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // This line is reached only when all 28 lookups returned non-null. Because the root is cast
      // only here, a missing child is reported before a wrong root type would be.
      return new DialogSolberaBinding((ConstraintLayout) rootView, btnPrimary, btnSecondary,
          btnTertiary, cardLayout, cardListLayout, clInfoCard, dialog, etInput, ivBankItem, ivCard,
          ivIllustration, ivInfoCard, lavAnimation, llBankItem, tilInput, tvBankItemChipCount,
          tvBankItemContent, tvBankItemTitle, tvBottomTitle, tvCardContent, tvCardListTitle,
          tvCardTitle, tvContent, tvFooter, tvInfoCardContent, tvInfoCardTitle, tvTopTitle,
          vDivider);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning a binding with null fields, which
    // keeps the non-null guarantee on every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
