/*
 * Binds the fragment_negative_feedback screen, a ConstraintLayout root with a toolbar, title,
 * message, a later link, a background animation and two nested cards, to typed fields. The two
 * cards are not plain views: bind finds each card's root by ID and hands it to CardFaqBinding.bind
 * or CardSupportBinding.bind, so the card's own children are checked at the same time. Any missing
 * view, whether on this screen or inside a card, throws a NullPointerException before the binding
 * is built.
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

public final class FragmentNegativeFeedbackBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A full child binding rather than a view; its getRoot gives the card, and its fields give the
     * card's children.
     */
    @NonNull
    public final CardFaqBinding cardFaq;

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

    @NonNull
    public static FragmentNegativeFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return FragmentNegativeFeedbackBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNegativeFeedbackBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // attach stays false so the inflater returns this screen's root for bind; attaching is
        // done afterwards only on request.
        View root = inflater.inflate(R.layout.fragment_negative_feedback, parent, false);
        // A true flag with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentNegativeFeedbackBinding.bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private FragmentNegativeFeedbackBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull CardFaqBinding cardFaq,
                                            @NonNull CardSupportBinding cardSupport,
                                            @NonNull LottieAnimationView lavBackground,
                                            @NonNull CenteredToolbar toolbar,
                                            @NonNull TextView tvLater,
                                            @NonNull TextView tvMessage,
                                            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.cardFaq = cardFaq;
        this.cardSupport = cardSupport;
        this.lavBackground = lavBackground;
        this.toolbar = toolbar;
        this.tvLater = tvLater;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static FragmentNegativeFeedbackBinding bind(@NonNull View view) {
        // Kept as a plain View with no cast, because CardFaqBinding.bind does the CardView cast
        // and its own child checks.
        View cardFaq = ViewBindings.findChildViewById(view, R.id.cardFaq);
        if (cardFaq == null) {
            throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(R.id.cardFaq)));
        }
        // Delegation means a card missing one of its children throws here with that child's ID,
        // not cardFaq's, which can make the error look unrelated to this screen.
        CardFaqBinding cardFaqBinding = CardFaqBinding.bind(cardFaq);
        View cardSupport = ViewBindings.findChildViewById(view, R.id.cardSupport);
        if (cardSupport == null) {
            throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(R.id.cardSupport)));
        }
        // Same delegation for the support card: all five of its children and the CardView root
        // type are checked by CardSupportBinding.bind.
        CardSupportBinding cardSupportBinding = CardSupportBinding.bind(cardSupport);
        LottieAnimationView lavBackground = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.lavBackground);
        if (lavBackground == null) {
            throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(R.id.lavBackground)));
        }
        CenteredToolbar toolbar = (CenteredToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(R.id.toolbar)));
        }
        // tvLater is the one lookup with no counterpart in FragmentFeedbackBinding; the lookups
        // otherwise follow the same fixed order and report the first ID that is absent.
        TextView tvLater = (TextView) ViewBindings.findChildViewById(view, R.id.tvLater);
        if (tvLater == null) {
            throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(R.id.tvLater)));
        }
        TextView tvMessage = (TextView) ViewBindings.findChildViewById(view, R.id.tvMessage);
        if (tvMessage == null) {
            throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(R.id.tvMessage)));
        }
        TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tvTitle);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(R.id.tvTitle)));
        }
        // The nested card bindings are passed in, not the raw card views; cardFaqBinding and
        // cardSupportBinding differ in type, so they cannot be swapped, but the three TextViews
        // can.
        return new FragmentNegativeFeedbackBinding((ConstraintLayout) view, cardFaqBinding,
            cardSupportBinding, lavBackground, toolbar, tvLater, tvMessage, tvTitle);
    }
}
