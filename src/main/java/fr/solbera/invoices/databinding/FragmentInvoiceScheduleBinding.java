/*
 * Binds the invoice schedule layout: a toolbar, two images, day and month-year text fields each
 * with its TextInputLayout, and primary and secondary buttons, all under a ConstraintLayout root.
 * inflate creates the layout and hands its root to bind. bind looks up the nine views by id one
 * after another. It then either builds the binding or throws with the name of the first id not
 * found. Since the constructor is private and only bind calls it, each instance holds every view.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.invoices.R;

/**
 * Fields are final and set once in the private constructor, so a binding keeps pointing at the
 * same views for its whole life.
 */
public final class FragmentInvoiceScheduleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnPrimaryAction;

    @NonNull
    public final Button btnSecondaryAction;

    /**
     * etDay and tilDay are bound as separate fields. bind checks that both ids exist, but not that
     * the edit text sits inside that input layout; the same holds for etMonthYear and
     * tilMonthYear.
     */
    @NonNull
    public final TextInputEditText etDay;

    @NonNull
    public final TextInputEditText etMonthYear;

    @NonNull
    public final ImageView ivIllu;

    @NonNull
    public final ImageView ivInfo;

    @NonNull
    public final TextInputLayout tilDay;

    @NonNull
    public final TextInputLayout tilMonthYear;

    @NonNull
    public final CenteredToolbar toolbar;

    private FragmentInvoiceScheduleBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnPrimaryAction, @NonNull Button btnSecondaryAction,
            @NonNull TextInputEditText etDay, @NonNull TextInputEditText etMonthYear,
            @NonNull ImageView ivIllu, @NonNull ImageView ivInfo, @NonNull TextInputLayout tilDay,
            @NonNull TextInputLayout tilMonthYear, @NonNull CenteredToolbar toolbar) {
        this.rootView = rootView;
        this.btnPrimaryAction = btnPrimaryAction;
        this.btnSecondaryAction = btnSecondaryAction;
        this.etDay = etDay;
        this.etMonthYear = etMonthYear;
        this.ivIllu = ivIllu;
        this.ivInfo = ivInfo;
        this.tilDay = tilDay;
        this.tilMonthYear = tilMonthYear;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInvoiceScheduleBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and false, the root gets no layout params from a container at
        // inflation time.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInvoiceScheduleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; adding is done below. With attachToParent
        // true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_invoice_schedule, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInvoiceScheduleBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so the error can name the first missing view.
        int id;
        // Control leaves this block only by break, because its last statement returns. Reaching
        // the code after it means a view was missing, and id holds the id of that view.
        missingId: {
            // Order matters for the message. If both etDay and tilDay are absent, the error names
            // etDay, since its lookup runs first and stops the chain.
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

            id = R.id.etDay;
            TextInputEditText etDay = ViewBindings.findChildViewById(rootView, id);
            if (etDay == null) {
                break missingId;
            }

            id = R.id.etMonthYear;
            TextInputEditText etMonthYear = ViewBindings.findChildViewById(rootView, id);
            if (etMonthYear == null) {
                break missingId;
            }

            id = R.id.ivIllu;
            ImageView ivIllu = ViewBindings.findChildViewById(rootView, id);
            if (ivIllu == null) {
                break missingId;
            }

            id = R.id.ivInfo;
            ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
            if (ivInfo == null) {
                break missingId;
            }

            id = R.id.tilDay;
            TextInputLayout tilDay = ViewBindings.findChildViewById(rootView, id);
            if (tilDay == null) {
                break missingId;
            }

            id = R.id.tilMonthYear;
            TextInputLayout tilMonthYear = ViewBindings.findChildViewById(rootView, id);
            if (tilMonthYear == null) {
                break missingId;
            }

            id = R.id.toolbar;
            CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root. Another root class throws
            // ClassCastException here even though every child was found.
            return new FragmentInvoiceScheduleBinding((ConstraintLayout) rootView, btnPrimaryAction,
                    btnSecondaryAction, etDay, etMonthYear, ivIllu, ivInfo, tilDay, tilMonthYear,
                    toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
