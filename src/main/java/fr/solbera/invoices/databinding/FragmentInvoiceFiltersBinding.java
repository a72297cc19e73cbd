/*
 * Gives typed access to the invoice filter screen. It holds a toolbar, a scroll view, selectors
 * for customers, status, amount range, emission date, matches and types, an apply button inside
 * its own layout, and an error text, all under a CircularRevealFrameLayout root. inflate builds
 * the layout and hands its root to bind. bind resolves the eleven views in sequence and stops at
 * the first missing one, throwing with that id's resource name. The constructor is private, so
 * every binding carries all eleven views.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.circularreveal.CircularRevealFrameLayout;

import fr.solbera.components.MultiSelectionList;
import fr.solbera.components.RangeSelector;
import fr.solbera.components.SingleSelector;
import fr.solbera.components.ThreeChoiceSelector;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.invoices.R;

/**
 * Vue pour les filtres des factures.
 */
public final class FragmentInvoiceFiltersBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot with its concrete type, so callers reach
     * CircularRevealFrameLayout methods without casting.
     */
    @NonNull
    private final CircularRevealFrameLayout rootView;

    @NonNull
    public final FrameLayout applyLayout;

    @NonNull
    public final Button btnApply;

    /**
     * The two MultiSelectionList fields share a type and are told apart only by id. If their ids
     * were swapped in the layout, bind would still succeed with the fields exchanged.
     */
    @NonNull
    public final MultiSelectionList mslCustomersFilters;

    @NonNull
    public final MultiSelectionList mslStatusFilters;

    @NonNull
    public final RangeSelector rsAmountFilter;

    @NonNull
    public final NestedScrollView scrollview;

    @NonNull
    public final SingleSelector ssEmissionDateFilter;

    /**
     * Like the two lists, both ThreeChoiceSelector fields are matched only by id. bind checks that
     * each id is present, not which selector is which.
     */
    @NonNull
    public final ThreeChoiceSelector tcsMatchesFilters;

    @NonNull
    public final ThreeChoiceSelector tcsTypesFilters;

    @NonNull
    public final CenteredToolbar toolbar;

    @NonNull
    public final TextView tvError;

    private FragmentInvoiceFiltersBinding(@NonNull CircularRevealFrameLayout rootView,
            @NonNull FrameLayout applyLayout, @NonNull Button btnApply,
            @NonNull MultiSelectionList mslCustomersFilters, @NonNull MultiSelectionList mslStatusFilters,
            @NonNull RangeSelector rsAmountFilter, @NonNull NestedScrollView scrollview,
            @NonNull SingleSelector ssEmissionDateFilter, @NonNull ThreeChoiceSelector tcsMatchesFilters,
            @NonNull ThreeChoiceSelector tcsTypesFilters, @NonNull CenteredToolbar toolbar,
            @NonNull TextView tvError) {
        this.rootView = rootView;
        this.applyLayout = applyLayout;
        this.btnApply = btnApply;
        this.mslCustomersFilters = mslCustomersFilters;
        this.mslStatusFilters = mslStatusFilters;
        this.rsAmountFilter = rsAmountFilter;
        this.scrollview = scrollview;
        this.ssEmissionDateFilter = ssEmissionDateFilter;
        this.tcsMatchesFilters = tcsMatchesFilters;
        this.tcsTypesFilters = tcsTypesFilters;
        this.toolbar = toolbar;
        this.tvError = tvError;
    }

    @Override
    @NonNull
    public CircularRevealFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInvoiceFiltersBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a container, so the root's layout_ attributes produce no layout params
        // until the view is added to a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInvoiceFiltersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params from it without
        // attaching. A true flag with a null parent then fails with NullPointerException at
        // addView.
        View root = inflater.inflate(R.layout.fragment_invoice_filters, parent, false);
        if (attachToParent) {
            // The view is added before bind runs, so a failing lookup throws after the view is
            // already inside the parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInvoiceFiltersBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so the error can name the first missing view.
        int id;
        // The block ends in a return, so control leaves it only through break. The lines after it
        // run only when a view is missing, with id holding the failing one.
        missingId: {
            // Lookups run in field-name order. When several ids are absent, only the first in this
            // order is reported; for example, with both applyLayout and btnApply gone, the message
            // names applyLayout.
            id = R.id.applyLayout;
            FrameLayout applyLayout = ViewBindings.findChildViewById(rootView, id);
            if (applyLayout == null) {
                break missingId;
            }

            id = R.id.btnApply;
            Button btnApply = ViewBindings.findChildViewById(rootView, id);
            if (btnApply == null) {
                break missingId;
            }

            id = R.id.mslCustomersFilters;
            MultiSelectionList mslCustomersFilters = ViewBindings.findChildViewById(rootView, id);
            if (mslCustomersFilters == null) {
                break missingId;
            }

            id = R.id.mslStatusFilters;
            MultiSelectionList mslStatusFilters = ViewBindings.findChildViewById(rootView, id);
            if (mslStatusFilters == null) {
                break missingId;
            }

            id = R.id.rsAmountFilter;
            RangeSelector rsAmountFilter = ViewBindings.findChildViewById(rootView, id);
            if (rsAmountFilter == null) {
                break missingId;
            }

            id = R.id.scrollview;
            NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
            if (scrollview == null) {
                break missingId;
            }

            id = R.id.ssEmissionDateFilter;
            SingleSelector ssEmissionDateFilter = ViewBindings.findChildViewById(rootView, id);
            if (ssEmissionDateFilter == null) {
                break missingId;
            }

            id = R.id.tcsMatchesFilters;
            ThreeChoiceSelector tcsMatchesFilters = ViewBindings.findChildViewById(rootView, id);
            if (tcsMatchesFilters == null) {
                break missingId;
            }

            id = R.id.tcsTypesFilters;
            ThreeChoiceSelector tcsTypesFilters = ViewBindings.findChildViewById(rootView, id);
            if (tcsTypesFilters == null) {
                break missingId;
            }

            id = R.id.toolbar;
            CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvError;
            TextView tvError = ViewBindings.findChildViewById(rootView, id);
            if (tvError == null) {
                break missingId;
            }

            // The cast assumes the layout root is a CircularRevealFrameLayout. Any other root
            // class throws ClassCastException here, after every lookup has already passed.
            return new FragmentInvoiceFiltersBinding((CircularRevealFrameLayout) rootView, applyLayout, btnApply,
                    mslCustomersFilters, mslStatusFilters, rsAmountFilter, scrollview, ssEmissionDateFilter,
                    tcsMatchesFilters, tcsTypesFilters, toolbar, tvError);
        }
        // getResourceName returns the package:type/entry form, so a missing apply button gives a
        // message ending in :id/btnApply. The String can reuse the label's name because labels
        // live in a separate namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
