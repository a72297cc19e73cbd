/*
 * Binds the card_support layout, a CardView whose content sits in a ConstraintLayout flanked by
 * two illustrations, to typed fields for those five children. inflate creates the tree and passes
 * its root to bind, which finds every child by ID and throws on the first absent one. A
 * FragmentNegativeFeedbackBinding reuses bind on a view it finds by ID, so this class's lookups
 * also run while that larger screen is being bound.
 */
package fr.solbera.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.feedback.R;

public final class CardSupportBinding implements ViewBinding {

    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView ivIllustrationEnd;

    @NonNull
    public final ImageView ivIllustrationStart;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ConstraintLayout vgContent;

    @NonNull
    public static CardSupportBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached card with no parent-derived layout params; the caller places it
        // later.
        return CardSupportBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static CardSupportBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // The inflater is told the parent only to build layout params; attaching happens below so
        // bind always gets the card, not the parent.
        View root = inflater.inflate(R.layout.card_support, parent, false);
        // Passing true with a null parent makes the addView call throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return CardSupportBinding.bind(root);
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return this.rootView;
    }

    private CardSupportBinding(@NonNull CardView rootView,
                               @NonNull ImageView ivIllustrationEnd,
                               @NonNull ImageView ivIllustrationStart,
                               @NonNull TextView tvMessage,
                               @NonNull TextView tvTitle,
                               @NonNull ConstraintLayout vgContent) {
        this.rootView = rootView;
        this.ivIllustrationEnd = ivIllustrationEnd;
        this.ivIllustrationStart = ivIllustrationStart;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
        this.vgContent = vgContent;
    }

    @NonNull
    public static CardSupportBinding bind(@NonNull View view) {
        // Each child is looked up among the card's descendants and cast to its declared type; an
        // ID present on a view of another class throws ClassCastException rather than the
        // missing-view error.
        ImageView ivIllustrationEnd = (ImageView) ViewBindings.findChildViewById(view, R.id.ivIllustrationEnd);
        if (ivIllustrationEnd == null) {
            throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(R.id.ivIllustrationEnd)));
        }
        ImageView ivIllustrationStart = (ImageView) ViewBindings.findChildViewById(view, R.id.ivIllustrationStart);
        if (ivIllustrationStart == null) {
            throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(R.id.ivIllustrationStart)));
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
        // vgContent must be a ConstraintLayout, since the cast here and the field type both
        // require it.
        ConstraintLayout vgContent = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.vgContent);
        if (vgContent == null) {
            throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(R.id.vgContent)));
        }
        // Constructor arguments follow the field order, end illustration before start
        // illustration; both are ImageViews, so a swap would compile and silently bind the wrong
        // views.
        return new CardSupportBinding((CardView) view, ivIllustrationEnd, ivIllustrationStart,
            tvMessage, tvTitle, vgContent);
    }
}
