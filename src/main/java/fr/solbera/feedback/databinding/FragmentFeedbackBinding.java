/*
 * Binds the fragment_feedback screen, a ConstraintLayout root with a toolbar, title, message, seek
 * bar, give-feedback button and two Lottie animation layers, to typed fields. inflate creates the
 * tree and passes the root to bind, which resolves each child by ID in a fixed order and throws a
 * NullPointerException naming the first missing one. Because every lookup must succeed before the
 * private constructor runs, a binding that exists holds no null view. The root reached through
 * getRoot is the same view passed to bind.
 */
package fr.solbera.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.feedback.R;

public final class FragmentFeedbackBinding implements ViewBinding {

    /**
     * Holds the view handed to bind, cast to ConstraintLayout; a root of any other class makes
     * bind throw ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnGiveFeedback;

    /**
     * Two separate animation views are kept, with distinct IDs, so each layer can be driven on its
     * own.
     */
    @NonNull
    public final LottieAnimationView lavBackground;

    @NonNull
    public final LottieAnimationView lavForeground;

    @NonNull
    public final SeekBar sbFeedback;

    @NonNull
    public final CenteredToolbar toolbar;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form that leaves the screen detached, for a caller that sets the content
        // view or adds it itself.
        return FragmentFeedbackBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // attach stays false so the inflater returns this layout's root rather than the parent,
        // which bind needs; attaching happens only when requested below.
        View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
        // Setting attachToParent while passing a null parent makes addView throw
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentFeedbackBinding.bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private FragmentFeedbackBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull Button btnGiveFeedback,
                                    @NonNull LottieAnimationView lavBackground,
                                    @NonNull LottieAnimationView lavForeground,
                                    @NonNull SeekBar sbFeedback, @NonNull CenteredToolbar toolbar,
                                    @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnGiveFeedback = btnGiveFeedback;
        this.lavBackground = lavBackground;
        this.lavForeground = lavForeground;
        this.sbFeedback = sbFeedback;
        this.toolbar = toolbar;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static FragmentFeedbackBinding bind(@NonNull View view) {
        // Each lookup searches the root's descendants, and the checks run in declaration order
        // from the button to the title, so the first absent ID in that order is the one reported.
        Button btnGiveFeedback = (Button) ViewBindings.findChildViewById(view, R.id.btnGiveFeedback);
        if (btnGiveFeedback == null) {
            throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(R.id.btnGiveFeedback)));
        }
        // The cast needs the view under this ID to be a LottieAnimationView; a plain ImageView
        // there would throw ClassCastException instead of the missing-view error.
        LottieAnimationView lavBackground = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.lavBackground);
        if (lavBackground == null) {
            throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(R.id.lavBackground)));
        }
        LottieAnimationView lavForeground = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.lavForeground);
        if (lavForeground == null) {
            throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(R.id.lavForeground)));
        }
        SeekBar sbFeedback = (SeekBar) ViewBindings.findChildViewById(view, R.id.sbFeedback);
        if (sbFeedback == null) {
            throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(R.id.sbFeedback)));
        }
        // The toolbar must be the CenteredToolbar class from the core navigation package, not a
        // framework Toolbar, or this cast fails.
        CenteredToolbar toolbar = (CenteredToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(R.id.toolbar)));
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
        // Constructor arguments must follow its parameter order; the two Lottie views and the two
        // TextViews share types, so swapping either pair compiles but binds the wrong views.
        return new FragmentFeedbackBinding((ConstraintLayout) view, btnGiveFeedback, lavBackground,
            lavForeground, sbFeedback, toolbar, tvMessage, tvTitle);
    }
}
