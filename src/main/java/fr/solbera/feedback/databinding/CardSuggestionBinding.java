/*
 * Binds the card_suggestion layout, a CardView holding an illustration, a title and a message, to
 * typed fields. Both inflate overloads end in bind, which resolves each child by ID and fails fast
 * with a NullPointerException naming the first missing one. A successfully built binding therefore
 * never holds a null view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.feedback.R;

public final class CardSuggestionBinding implements ViewBinding {

    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView ivIllustration;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public static CardSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the card is detached and its XML layout_ attributes have
        // no container to apply to; add it to a parent yourself.
        return CardSuggestionBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static CardSuggestionBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Attach is always false here, so the inflater returns the card rather than the parent,
        // and bind receives the right root; attaching is done by hand below when asked.
        View root = inflater.inflate(R.layout.card_suggestion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return CardSuggestionBinding.bind(root);
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return this.rootView;
    }

    private CardSuggestionBinding(@NonNull CardView rootView,
                                  @NonNull ImageView ivIllustration,
                                  @NonNull TextView tvMessage,
                                  @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivIllustration = ivIllustration;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static CardSuggestionBinding bind(@NonNull View view) {
        // The lookup searches the descendants of the given view, not the view itself, so the ID
        // must sit on a child of the card.
        ImageView ivIllustration = (ImageView) ViewBindings.findChildViewById(view, R.id.ivIllustration);
        if (ivIllustration == null) {
            // Lookups run in a fixed order, illustration, then message, then title; with several
            // IDs missing, only the first in this order is reported.
            throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(R.id.ivIllustration)));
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
        // The passed view itself becomes the root and must be a CardView, or the cast throws
        // ClassCastException.
        return new CardSuggestionBinding((CardView) view, ivIllustration, tvMessage, tvTitle);
    }
}
