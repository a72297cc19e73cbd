/*
 * Inflates the fragment_signature_prompt layout and gathers ten of its child views into one
 * object, so callers reach them through typed final fields instead of repeated lookups. Both
 * inflate overloads funnel into bind. bind looks each ID up in a fixed order and builds the object
 * only once every view is found. The first absent ID ends the lookup with a NullPointerException
 * that names it. The layout root must be a FrameLayout, because bind casts it.
 */
package fr.solbera.aggregation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import fr.solbera.aggregation.R;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.core.widget.DrawingContainerView;

public final class FragmentSignaturePromptBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, whose return type narrows the interface's View to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Like each public field below, this is set once in the constructor from a non-null lookup
   * result, so callers can use it without null checks.
   */
  @NonNull
  public final Button btnValidate;

  @NonNull
  public final DrawingContainerView dcvSignature;

  @NonNull
  public final ImageView ivBank;

  @NonNull
  public final LottieAnimationView lavProgressBar;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ConstraintLayout vgContent;

  @NonNull
  public final ConstraintLayout vgLoading;

  /**
   * Shortcut with no parent, so the root is left detached and gets no layout params from a
   * container.
   */
  @NonNull
  public static FragmentSignaturePromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignaturePromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the inflated root rather than parent,
    // which is what bind must receive; parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_signature_prompt, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Private, so instances come only from bind, which guarantees every argument is non-null.
   */
  private FragmentSignaturePromptBinding(@NonNull FrameLayout rootView, @NonNull Button btnValidate,
      @NonNull DrawingContainerView dcvSignature, @NonNull ImageView ivBank,
      @NonNull LottieAnimationView lavProgressBar, @NonNull CenteredToolbar toolbar,
      @NonNull TextView tvInfo, @NonNull TextView tvProgress, @NonNull TextView tvTitle,
      @NonNull ConstraintLayout vgContent, @NonNull ConstraintLayout vgLoading) {
    this.rootView = rootView;
    this.btnValidate = btnValidate;
    this.dcvSignature = dcvSignature;
    this.ivBank = ivBank;
    this.lavProgressBar = lavProgressBar;
    this.toolbar = toolbar;
    this.tvInfo = tvInfo;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
    this.vgContent = vgContent;
    this.vgLoading = vgLoading;
  }

  @NonNull
  public static FragmentSignaturePromptBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnValidate;
      // Found views stay in locals until all ten succeed, so a failure never yields a partly
      // filled object.
      Button btnValidate = ViewBindings.findChildViewById(rootView, id);
      if (btnValidate == null) {
        break missingId;
      }

      id = R.id.dcvSignature;
      DrawingContainerView dcvSignature = ViewBindings.findChildViewById(rootView, id);
      if (dcvSignature == null) {
        break missingId;
      }

      id = R.id.ivBank;
      ImageView ivBank = ViewBindings.findChildViewById(rootView, id);
      if (ivBank == null) {
        break missingId;
      }

      id = R.id.lavProgressBar;
      LottieAnimationView lavProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (lavProgressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vgContent;
      ConstraintLayout vgContent = ViewBindings.findChildViewById(rootView, id);
      if (vgContent == null) {
        break missingId;
      }

      id = R.id.vgLoading;
      ConstraintLayout vgLoading = ViewBindings.findChildViewById(rootView, id);
      if (vgLoading == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is any other view type.
      return new FragmentSignaturePromptBinding((FrameLayout) rootView, btnValidate, dcvSignature,
          ivBank, lavProgressBar, toolbar, tvInfo, tvProgress, tvTitle, vgContent, vgLoading);
    }
    // id still holds the ID of the failed lookup. For example, if tvInfo and tvTitle are both
    // absent, the message names tvInfo because it is checked first. getResourceName gives the name
    // in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
