/*
 * Holds the one view of the invoice actions layout, an image bound as the edit button, under a
 * LinearLayout root. inflate produces the layout and passes its root to bind. bind finds the image
 * by id and throws with that id's resource name when it is absent.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.invoices.R;

/**
 * Vue pour les actions sur une facture.
 */
public final class FragmentInvoiceSettingsActionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnEditInvoice;

    private FragmentInvoiceSettingsActionsBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView btnEditInvoice) {
        this.rootView = rootView;
        this.btnEditInvoice = btnEditInvoice;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInvoiceSettingsActionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInvoiceSettingsActionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params at this step. When attachToParent is true, a null
        // parent fails at addView with NullPointerException.
        View root = inflater.inflate(R.layout.fragment_invoice_settings_actions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInvoiceSettingsActionsBinding bind(@NonNull View rootView) {
        // With a single view, a plain if takes the place of the labeled block the other bindings
        // use for their chain of lookups.
        int id = R.id.btnEditInvoice;
        ImageView btnEditInvoice = ViewBindings.findChildViewById(rootView, id);
        if (btnEditInvoice == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast requires a LinearLayout root; any other root class throws ClassCastException
        // here.
        return new FragmentInvoiceSettingsActionsBinding((LinearLayout) rootView, btnEditInvoice);
    }
}
