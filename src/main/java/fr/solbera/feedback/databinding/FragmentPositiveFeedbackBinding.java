/*
 * Binds the positive feedback layout by finding seven required children by id (a button, two
 * animation views, the toolbar and three text views) and keeping them as final public fields. Both
 * inflate overloads end in bind, so an instance exists only when all seven are present under a
 * ConstraintLayout root. Otherwise bind throws before any object is built.
 */
package fr.solbera.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.feedback.R;

public final class FragmentPositiveFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRate;

  @NonNull
  public final LottieAnimationView lavBackground;

  @NonNull
  public final LottieAnimationView lavStars;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvLater;

  @NonNull
  public final TextView tvMessage1;

  @NonNull
  public final TextView tvTitle;

  private FragmentPositiveFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnRate, @NonNull LottieAnimationView lavBackground,
      @NonNull LottieAnimationView lavStars, @NonNull CenteredToolbar toolbar,
      @NonNull TextView tvLater, @NonNull TextView tvMessage1, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnRate = btnRate;
    this.lavBackground = lavBackground;
    this.lavStars = lavStars;
    this.toolbar = toolbar;
    this.tvLater = tvLater;
    this.tvMessage1 = tvMessage1;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPositiveFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent. The returned root is detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPositiveFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent is used only to build matching layout params. When attachToParent is true it
    // must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_positive_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPositiveFeedbackBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing one is reported by its id.
    int id;
    // Each failed check breaks out of this block, which skips the constructor and leaves id set to
    // the view that was not found.
    missingId: {
      id = R.id.btnRate;
      Button btnRate = ViewBindings.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.lavBackground;
      LottieAnimationView lavBackground = ViewBindings.findChildViewById(rootView, id);
      if (lavBackground == null) {
        break missingId;
      }

      id = R.id.lavStars;
      // lavStars and lavBackground have the same type and are told apart only by id, so swapping
      // the ids in the layout would swap the fields with no error.
      LottieAnimationView lavStars = ViewBindings.findChildViewById(rootView, id);
      if (lavStars == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvLater;
      TextView tvLater = ViewBindings.findChildViewById(rootView, id);
      if (tvLater == null) {
        break missingId;
      }

      id = R.id.tvMessage1;
      TextView tvMessage1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage1 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // If the layout's root is not a ConstraintLayout, the cast throws ClassCastException rather
      // than the missing-view error.
      return new FragmentPositiveFeedbackBinding((ConstraintLayout) rootView, btnRate, lavBackground,
          lavStars, toolbar, tvLater, tvMessage1, tvTitle);
    }
    // Example: with btnRate present but lavBackground absent, the second check breaks out with id
    // equal to R.id.lavBackground, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
