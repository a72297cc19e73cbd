/*
 * Binds the neutral feedback layout: it either inflates the layout or takes an existing root,
 * finds eight required children by id, and holds them as final fields. The three card children are
 * wrapped in their own binding objects as they are found. The animation view, the toolbar and the
 * three text views are stored directly. Both inflate overloads end in bind, so the missing-view
 * check runs on every path, and no instance exists unless all eight lookups succeed.
 */
package fr.solbera.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.feedback.R;

public final class FragmentNeutralFeedbackBinding implements ViewBinding {
  /**
   * Root of the inflated layout. getRoot returns it typed as ConstraintLayout, and the cast in
   * bind is what guarantees that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardFaqBinding cardFaq;

  @NonNull
  public final CardSuggestionBinding cardSuggestion;

  @NonNull
  public final CardSupportBinding cardSupport;

  @NonNull
  public final LottieAnimationView lavBackground;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvLater;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private FragmentNeutralFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardFaqBinding cardFaq, @NonNull CardSuggestionBinding cardSuggestion,
      @NonNull CardSupportBinding cardSupport, @NonNull LottieAnimationView lavBackground,
      @NonNull CenteredToolbar toolbar, @NonNull TextView tvLater, @NonNull TextView tvMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardFaq = cardFaq;
    this.cardSuggestion = cardSuggestion;
    this.cardSupport = cardSupport;
    this.lavBackground = lavBackground;
    this.toolbar = toolbar;
    this.tvLater = tvLater;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNeutralFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNeutralFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for that parent without
    // adding the view. attachToParent then adds it by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_neutral_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNeutralFeedbackBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.cardFaq;
      View cardFaq = ViewBindings.findChildViewById(rootView, id);
      if (cardFaq == null) {
        break missingId;
      }
      // The card's own binding is built as soon as its view is found, so anything that bind throws
      // comes before the later lookups run.
      CardFaqBinding bindingCardFaq = CardFaqBinding.bind(cardFaq);

      id = R.id.cardSuggestion;
      View cardSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (cardSuggestion == null) {
        break missingId;
      }
      CardSuggestionBinding bindingCardSuggestion = CardSuggestionBinding.bind(cardSuggestion);

      id = R.id.cardSupport;
      View cardSupport = ViewBindings.findChildViewById(rootView, id);
      if (cardSupport == null) {
        break missingId;
      }
      CardSupportBinding bindingCardSupport = CardSupportBinding.bind(cardSupport);

      id = R.id.lavBackground;
      LottieAnimationView lavBackground = ViewBindings.findChildViewById(rootView, id);
      if (lavBackground == null) {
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

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child was found.
      return new FragmentNeutralFeedbackBinding((ConstraintLayout) rootView, bindingCardFaq,
          bindingCardSuggestion, bindingCardSupport, lavBackground, toolbar, tvLater, tvMessage,
          tvTitle);
    }
    // This is reached only through a break, so id still holds the id of the failing lookup. For
    // example, if tvLater is absent, the message ends with the package name followed by
    // :id/tvLater.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
