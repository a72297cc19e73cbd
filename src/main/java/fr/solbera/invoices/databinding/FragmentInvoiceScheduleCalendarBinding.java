/*
 * Binds the schedule calendar layout: a title, a year label flanked by previous and next year
 * images, a month list, a separator, a toolbar and two action buttons, all under a
 * ConstraintLayout root. inflate creates the layout and passes its root to bind. bind looks up the
 * nine children in a fixed order and builds the holder only when all are present. Otherwise it
 * throws, naming the first absent id.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.invoices.R;

public final class FragmentInvoiceScheduleCalendarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnPrimaryAction;

    @NonNull
    public final Button btnSecondaryAction;

    @NonNull
    public final ImageView ivNextYear;

    @NonNull
    public final ImageView ivPreviousYear;

    /**
     * findChildViewById returns a generic type, so the assignment in bind checks the found view
     * against NoLeakRecyclerView. A different class declared for this id throws ClassCastException
     * rather than returning null.
     */
    @NonNull
    public final NoLeakRecyclerView rvMonths;

    @NonNull
    public final CenteredToolbar toolbar;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvYear;

    /**
     * Typed as plain View, so whatever view class the layout declares for this id is accepted.
     */
    @NonNull
    public final View vSeparator;

    private FragmentInvoiceScheduleCalendarBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnPrimaryAction, @NonNull Button btnSecondaryAction,
            @NonNull ImageView ivNextYear, @NonNull ImageView ivPreviousYear,
            @NonNull NoLeakRecyclerView rvMonths, @NonNull CenteredToolbar toolbar,
            @NonNull TextView tvTitle, @NonNull TextView tvYear, @NonNull View vSeparator) {
        this.rootView = rootView;
        this.btnPrimaryAction = btnPrimaryAction;
        this.btnSecondaryAction = btnSecondaryAction;
        this.ivNextYear = ivNextYear;
        this.ivPreviousYear = ivPreviousYear;
        this.rvMonths = rvMonths;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
        this.tvYear = tvYear;
        this.vSeparator = vSeparator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInvoiceScheduleCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root's layout_ attributes yield no layout params until the caller
        // adds the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInvoiceScheduleCalendarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives the root that container's layout params without
        // attaching it. attachToParent true with a null parent throws NullPointerException at
        // addView.
        View root = inflater.inflate(R.layout.fragment_invoice_schedule_calendar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInvoiceScheduleCalendarBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so the error can name the first missing view.
        int id;
        // Leaving the block through break skips the return, so only a missing view reaches the
        // lines after it, with id holding the last value assigned.
        missingId: {
            id = R.id.btnPrimaryAction;
            Button btnPrimaryAction = ViewBindings.findChildViewById(rootView, id);
            if (btnPrimaryAction == null) {
                break missingId;
            }

            id = R.id.btnSecondaryAction;
            Button btnSecondaryAction = ViewBindings.findChildViewById(rootView, id);
            if (btnSecondaryAction == null) {
                break missingId;
            }

            // ivNextYear is looked up before ivPreviousYear, following field-name order. If both
            // are missing, only ivNextYear is named in the message.
            id = R.id.ivNextYear;
            ImageView ivNextYear = ViewBindings.findChildViewById(rootView, id);
            if (ivNextYear == null) {
                break missingId;
            }

            id = R.id.ivPreviousYear;
            ImageView ivPreviousYear = ViewBindings.findChildViewById(rootView, id);
            if (ivPreviousYear == null) {
                break missingId;
            }

            id = R.id.rvMonths;
            NoLeakRecyclerView rvMonths = ViewBindings.findChildViewById(rootView, id);
            if (rvMonths == null) {
                break missingId;
            }

            id = R.id.toolbar;
            CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvYear;
            TextView tvYear = ViewBindings.findChildViewById(rootView, id);
            if (tvYear == null) {
                break missingId;
            }

            id = R.id.vSeparator;
            View vSeparator = ViewBindings.findChildViewById(rootView, id);
            if (vSeparator == null) {
                break missingId;
            }

            return new FragmentInvoiceScheduleCalendarBinding((ConstraintLayout) rootView,
                    btnPrimaryAction, btnSecondaryAction, ivNextYear, ivPreviousYear, rvMonths,
                    toolbar, tvTitle, tvYear, vSeparator);
        }
        // getResourceName turns the int id back into its package:type/entry name, such as one
        // ending in :id/rvMonths, so the message shows a readable id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
