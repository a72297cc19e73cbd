/*
 * Holds typed references to the fifteen views of the fragment_messaging_thread layout under a
 * ConstraintLayout root: two ImageButtons, three nested ConstraintLayouts, a SolberaEditText, an
 * ImageView, a NoLeakRecyclerView, a CenteredToolbar, five TextViews and a plain View. A binding
 * is produced only by bind, reached directly or through either inflate overload; bind looks every
 * view up by ID in a fixed order and gives up at the first one missing, so a constructed binding
 * always has all fields set. getRoot returns the ConstraintLayout the lookups were made under.
 */
package fr.solbera.transactions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.core.widget.SolberaEditText;
import fr.solbera.transactions.R;

public final class FragmentMessagingThreadBinding implements ViewBinding {
    /**
     * Every public field is final and assigned once in the constructor, so a binding never points
     * at views from another inflation; rebinding means calling bind again on the new view.
     */
    @NonNull
    public final ImageButton btnCancelUpdate;
    @NonNull
    public final ImageButton btnSendMessage;
    @NonNull
    public final ConstraintLayout buttonsLayout;
    @NonNull
    public final SolberaEditText etMessage;
    @NonNull
    public final ImageView ivTransactionBankLogo;
    @NonNull
    public final ConstraintLayout llMessageOptions;
    @NonNull
    public final ConstraintLayout llTransactionDetail;
    @NonNull
    public final NoLeakRecyclerView rvMessages;
    @NonNull
    public final CenteredToolbar toolbar;
    @NonNull
    public final TextView tvCloseOptions;
    @NonNull
    public final TextView tvDeleteMessage;
    @NonNull
    public final TextView tvTransactionAmount;
    @NonNull
    public final TextView tvTransactionDate;
    @NonNull
    public final TextView tvUpdateMessage;
    /**
     * Typed as plain View, so bind stores the lookup result without any cast and a view of any
     * class with this ID is accepted.
     */
    @NonNull
    public final View vBackgroundShadow;
    /**
     * The view passed to bind, cast to ConstraintLayout; it is the container the children were
     * searched under, not one of them.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private FragmentMessagingThreadBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnCancelUpdate, @NonNull ImageButton btnSendMessage, @NonNull ConstraintLayout buttonsLayout, @NonNull SolberaEditText etMessage, @NonNull ImageView ivTransactionBankLogo, @NonNull ConstraintLayout llMessageOptions, @NonNull ConstraintLayout llTransactionDetail, @NonNull NoLeakRecyclerView rvMessages, @NonNull CenteredToolbar toolbar, @NonNull TextView tvCloseOptions, @NonNull TextView tvDeleteMessage, @NonNull TextView tvTransactionAmount, @NonNull TextView tvTransactionDate, @NonNull TextView tvUpdateMessage, @NonNull View vBackgroundShadow) {
        this.rootView = rootView;
        this.btnCancelUpdate = btnCancelUpdate;
        this.btnSendMessage = btnSendMessage;
        this.buttonsLayout = buttonsLayout;
        this.etMessage = etMessage;
        this.ivTransactionBankLogo = ivTransactionBankLogo;
        this.llMessageOptions = llMessageOptions;
        this.llTransactionDetail = llTransactionDetail;
        this.rvMessages = rvMessages;
        this.toolbar = toolbar;
        this.tvCloseOptions = tvCloseOptions;
        this.tvDeleteMessage = tvDeleteMessage;
        this.tvTransactionAmount = tvTransactionAmount;
        this.tvTransactionDate = tvTransactionDate;
        this.tvUpdateMessage = tvUpdateMessage;
        this.vBackgroundShadow = vBackgroundShadow;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentMessagingThreadBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentMessagingThreadBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent is passed even when not attaching so the inflater can build layout params for
        // the root from it, but attachToRoot stays false so the returned view is the layout root
        // itself; attaching then happens by addView, which requires a non-null viewGroup whenever
        // z is true.
        View inflate = layoutInflater.inflate(R.layout.fragment_messaging_thread, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static FragmentMessagingThreadBinding bind(@NonNull View view) {
        // Checks run in declaration order and i is overwritten before each lookup, so when the
        // chain stops, i is the ID that failed; for example, if btnCancelUpdate through rvMessages
        // are present but toolbar is absent, the eighth check passes, the ninth returns null, and
        // i still holds R.id.toolbar for the message.
        int i = R.id.btnCancelUpdate;
        // A view found with the right ID but of another class fails this cast with
        // ClassCastException rather than the missing-view exception.
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, i);
        if (imageButton != null) {
            i = R.id.btnSendMessage;
            ImageButton imageButton2 = (ImageButton) ViewBindings.findChildViewById(view, i);
            if (imageButton2 != null) {
                i = R.id.buttonsLayout;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                if (constraintLayout != null) {
                    i = R.id.etMessage;
                    SolberaEditText solberaEditText = (SolberaEditText) ViewBindings.findChildViewById(view, i);
                    if (solberaEditText != null) {
                        i = R.id.ivTransactionBankLogo;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                        if (imageView != null) {
                            i = R.id.llMessageOptions;
                            ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                            if (constraintLayout2 != null) {
                                i = R.id.llTransactionDetail;
                                ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                if (constraintLayout3 != null) {
                                    i = R.id.rvMessages;
                                    NoLeakRecyclerView noLeakRecyclerView = (NoLeakRecyclerView) ViewBindings.findChildViewById(view, i);
                                    if (noLeakRecyclerView != null) {
                                        i = R.id.toolbar;
                                        CenteredToolbar centeredToolbar = (CenteredToolbar) ViewBindings.findChildViewById(view, i);
                                        if (centeredToolbar != null) {
                                            i = R.id.tvCloseOptions;
                                            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                            if (textView != null) {
                                                i = R.id.tvDeleteMessage;
                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                                if (textView2 != null) {
                                                    i = R.id.tvTransactionAmount;
                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                                    if (textView3 != null) {
                                                        i = R.id.tvTransactionDate;
                                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                                                        if (textView4 != null) {
                                                            i = R.id.tvUpdateMessage;
                                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(view, i);
                                                            if (textView5 != null) {
                                                                i = R.id.vBackgroundShadow;
                                                                View findChildViewById = ViewBindings.findChildViewById(view, i);
                                                                if (findChildViewById != null) {
                                                                    // Reached only when all fifteen lookups succeeded;
                                                                    // the root cast means the view given to bind must
                                                                    // itself be a ConstraintLayout.
                                                                    return new FragmentMessagingThreadBinding((ConstraintLayout) view, imageButton, imageButton2, constraintLayout, solberaEditText, imageView, constraintLayout2, constraintLayout3, noLeakRecyclerView, centeredToolbar, textView, textView2, textView3, textView4, textView5, findChildViewById);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any null lookup falls through the enclosing ifs to this one throw, where getResourceName
        // turns the failed ID into its package:type/entry name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
