/*
 * Binds the card_faq layout, whose root is a CardView, to typed fields for its illustration, title
 * and message. inflate builds the view tree and hands the root to bind, which looks up each child
 * by ID and throws on the first one absent, so a constructed binding holds all three views. bind
 * can also be used on a card inflated elsewhere.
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

public final class CardFaqBinding implements ViewBinding {

    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView ivIllustration;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public static CardFaqBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to build layout params for the card root,
        // so the root's layout_ attributes from XML are not applied.
        return CardFaqBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static CardFaqBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // Inflating with attach set to false and adding the view afterwards keeps parent-based
        // layout params while giving bind the card itself; attaching during inflation would return
        // the parent instead.
        View root = inflater.inflate(R.layout.card_faq, parent, false);
        // attachToParent may only be true when a parent is passed; with a null parent the addView
        // call throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return CardFaqBinding.bind(root);
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return this.rootView;
    }

    private CardFaqBinding(@NonNull CardView rootView,
                           @NonNull ImageView ivIllustration,
                           @NonNull TextView tvMessage,
                           @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivIllustration = ivIllustration;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static CardFaqBinding bind(@NonNull View view) {
        ImageView ivIllustration = (ImageView) ViewBindings.findChildViewById(view, R.id.ivIllustration);
        if (ivIllustration == null) {
            // The message carries the full resource name of the missing ID, which points straight
            // at the layout entry that no longer matches.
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
        // The cast requires the bound view to be a CardView; any other root type throws
        // ClassCastException.
        return new CardFaqBinding((CardView) view, ivIllustration, tvMessage, tvTitle);
    }
}
