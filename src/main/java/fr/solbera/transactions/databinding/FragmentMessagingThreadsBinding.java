/*
 * Holds typed references to the nine views of the fragment_messaging_threads layout under a
 * ConstraintLayout root: a Button, an ImageView, a NoLeakRecyclerView, a SwipeRefreshLayout, a
 * CenteredToolbar, two TextViews, a nested ConstraintLayout and a LottieAnimationView. Either
 * inflate overload ends in bind, which looks up each view by ID in order and throws on the first
 * missing one, so a constructed binding has every field set.
 */
package fr.solbera.transactions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.transactions.R;

public final class FragmentMessagingThreadsBinding implements ViewBinding {
    @NonNull
    public final Button btnGoBack;
    @NonNull
    public final ImageView ivEmptyState;
    @NonNull
    public final NoLeakRecyclerView rvMessagingThreads;
    @NonNull
    public final SwipeRefreshLayout srMessagingThreads;
    @NonNull
    public final CenteredToolbar toolbar;
    @NonNull
    public final TextView tvEmptyState;
    @NonNull
    public final ConstraintLayout vgEmptyState;
    /**
     * Bound as a TextView, so code using this field gets TextView methods only, and the layout
     * view with this ID must be a TextView or bind fails on the cast.
     */
    @NonNull
    public final TextView vgError;
    /**
     * LottieAnimationView comes from the Lottie library, so this module needs that dependency for
     * the cast in bind to resolve.
     */
    @NonNull
    public final LottieAnimationView vgLoading;
    /**
     * The view given to bind, cast to ConstraintLayout and returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private FragmentMessagingThreadsBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnGoBack, @NonNull ImageView ivEmptyState, @NonNull NoLeakRecyclerView rvMessagingThreads, @NonNull SwipeRefreshLayout srMessagingThreads, @NonNull CenteredToolbar toolbar, @NonNull TextView tvEmptyState, @NonNull ConstraintLayout vgEmptyState, @NonNull TextView vgError, @NonNull LottieAnimationView vgLoading) {
        this.rootView = rootView;
        this.btnGoBack = btnGoBack;
        this.ivEmptyState = ivEmptyState;
        this.rvMessagingThreads = rvMessagingThreads;
        this.srMessagingThreads = srMessagingThreads;
        this.toolbar = toolbar;
        this.tvEmptyState = tvEmptyState;
        this.vgEmptyState = vgEmptyState;
        this.vgError = vgError;
        this.vgLoading = vgLoading;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentMessagingThreadsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Same as the three-argument form with a null parent and no attaching, so the root's
        // layout_ attributes yield no layout params.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentMessagingThreadsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot stays false so the returned view is the layout root, not viewGroup; when z
        // is true it is added by hand, which needs viewGroup to be non-null.
        View inflate = layoutInflater.inflate(R.layout.fragment_messaging_threads, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static FragmentMessagingThreadsBinding bind(@NonNull View view) {
        // Each lookup stores its ID in i before the null check, so the exception names the first
        // view missing; if the first six are found but vgEmptyState is not, i is
        // R.id.vgEmptyState.
        int i = R.id.btnGoBack;
        Button button = (Button) ViewBindings.findChildViewById(view, i);
        if (button != null) {
            i = R.id.ivEmptyState;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = R.id.rvMessagingThreads;
                NoLeakRecyclerView noLeakRecyclerView = (NoLeakRecyclerView) ViewBindings.findChildViewById(view, i);
                if (noLeakRecyclerView != null) {
                    i = R.id.srMessagingThreads;
                    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, i);
                    if (swipeRefreshLayout != null) {
                        i = R.id.toolbar;
                        CenteredToolbar centeredToolbar = (CenteredToolbar) ViewBindings.findChildViewById(view, i);
                        if (centeredToolbar != null) {
                            i = R.id.tvEmptyState;
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView != null) {
                                i = R.id.vgEmptyState;
                                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                if (constraintLayout != null) {
                                    i = R.id.vgError;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (textView2 != null) {
                                        i = R.id.vgLoading;
                                        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, i);
                                        if (lottieAnimationView != null) {
                                            // Reached only when all nine lookups returned
                                            // non-null; casting view requires the root passed in
                                            // to be a ConstraintLayout.
                                            return new FragmentMessagingThreadsBinding((ConstraintLayout) view, button, imageView, noLeakRecyclerView, swipeRefreshLayout, centeredToolbar, textView, constraintLayout, textView2, lottieAnimationView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any null lookup falls through the nested ifs to here, where getResourceName turns the
        // failed ID into its package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
