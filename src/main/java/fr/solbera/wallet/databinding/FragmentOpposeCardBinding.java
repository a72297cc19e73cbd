/*
 * Gives typed access to the card opposition screen: inflating its layout, then finding three
 * buttons, four images, two texts, two LinearLayout groups and a CenteredToolbar by ID under a
 * ConstraintLayout root. The inflate overloads funnel into bind, which checks the views one by one
 * in a fixed order and only then calls the private constructor, so an instance never holds a null
 * view. The two groups vgCardOpposed and vgOpposeCard are both required; how they are shown or
 * hidden is left to callers, since nothing here changes visibility, text or listeners.
 */
package fr.solbera.wallet.databinding;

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

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.wallet.R;

public final class FragmentOpposeCardBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts it to ConstraintLayout, so the
   * layout's top element must be of that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The buttons are stored only; click handling is set by the caller.
   */
  @NonNull
  public final Button btnLater;

  @NonNull
  public final Button btnOpposeCard;

  @NonNull
  public final Button btnPrimary;

  /**
   * All four image views must exist even if a caller uses only some of them, because bind fails on
   * any missing one.
   */
  @NonNull
  public final ImageView ivExplanations;

  @NonNull
  public final ImageView ivLostCard;

  @NonNull
  public final ImageView ivScamCard;

  @NonNull
  public final ImageView ivStolenCard;

  @NonNull
  public final CenteredToolbar toolbar;

  /**
   * These texts are bound empty of logic; content comes from the layout or from callers.
   */
  @NonNull
  public final TextView tvCardOpposedContent;

  @NonNull
  public final TextView tvExplanations;

  /**
   * Both groups are required by bind, whatever their visibility in the layout.
   */
  @NonNull
  public final LinearLayout vgCardOpposed;

  @NonNull
  public final LinearLayout vgOpposeCard;

  @NonNull
  public static FragmentOpposeCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given a container, so the caller adds getRoot()
    // where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpposeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent only provides layout params, and the
    // attach below runs when requested. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_oppose_card, parent, false);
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

  private FragmentOpposeCardBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLater,
      @NonNull Button btnOpposeCard, @NonNull Button btnPrimary, @NonNull ImageView ivExplanations,
      @NonNull ImageView ivLostCard, @NonNull ImageView ivScamCard,
      @NonNull ImageView ivStolenCard, @NonNull CenteredToolbar toolbar,
      @NonNull TextView tvCardOpposedContent, @NonNull TextView tvExplanations,
      @NonNull LinearLayout vgCardOpposed, @NonNull LinearLayout vgOpposeCard) {
    this.rootView = rootView;
    this.btnLater = btnLater;
    this.btnOpposeCard = btnOpposeCard;
    this.btnPrimary = btnPrimary;
    this.ivExplanations = ivExplanations;
    this.ivLostCard = ivLostCard;
    this.ivScamCard = ivScamCard;
    this.ivStolenCard = ivStolenCard;
    this.toolbar = toolbar;
    this.tvCardOpposedContent = tvCardOpposedContent;
    this.tvExplanations = tvExplanations;
    this.vgCardOpposed = vgCardOpposed;
    this.vgOpposeCard = vgOpposeCard;
  }

  @NonNull
  public static FragmentOpposeCardBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Each null lookup breaks out of this block with id holding the missing view's ID, skipping
    // the constructor call.
    missingId: {
      id = R.id.btnLater;
      Button btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.btnOpposeCard;
      Button btnOpposeCard = ViewBindings.findChildViewById(rootView, id);
      if (btnOpposeCard == null) {
        break missingId;
      }

      id = R.id.btnPrimary;
      Button btnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
        break missingId;
      }

      id = R.id.ivExplanations;
      ImageView ivExplanations = ViewBindings.findChildViewById(rootView, id);
      if (ivExplanations == null) {
        break missingId;
      }

      id = R.id.ivLostCard;
      ImageView ivLostCard = ViewBindings.findChildViewById(rootView, id);
      if (ivLostCard == null) {
        break missingId;
      }

      id = R.id.ivScamCard;
      ImageView ivScamCard = ViewBindings.findChildViewById(rootView, id);
      if (ivScamCard == null) {
        break missingId;
      }

      id = R.id.ivStolenCard;
      ImageView ivStolenCard = ViewBindings.findChildViewById(rootView, id);
      if (ivStolenCard == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCardOpposedContent;
      TextView tvCardOpposedContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCardOpposedContent == null) {
        break missingId;
      }

      id = R.id.tvExplanations;
      TextView tvExplanations = ViewBindings.findChildViewById(rootView, id);
      if (tvExplanations == null) {
        break missingId;
      }

      id = R.id.vgCardOpposed;
      LinearLayout vgCardOpposed = ViewBindings.findChildViewById(rootView, id);
      if (vgCardOpposed == null) {
        break missingId;
      }

      id = R.id.vgOpposeCard;
      LinearLayout vgOpposeCard = ViewBindings.findChildViewById(rootView, id);
      if (vgOpposeCard == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentOpposeCardBinding((ConstraintLayout) rootView, btnLater, btnOpposeCard,
          btnPrimary, ivExplanations, ivLostCard, ivScamCard, ivStolenCard, toolbar,
          tvCardOpposedContent, tvExplanations, vgCardOpposed, vgOpposeCard);
    }
    // Example: with btnPrimary missing, id equals R.id.btnPrimary here; btnLater and btnOpposeCard
    // were found, the nine views after it were never looked up, and the message carries the
    // resource name ending in id/btnPrimary.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
