/*
 * Gives typed access to the invoice detail layout's views: a placeholder image, a PDF layout view
 * and a background view, all under a FrameLayout root. Both inflate methods build the layout and
 * pass its root to bind. bind looks up each required child by id, then either builds the holder or
 * throws naming the missing id. The constructor is private and bind checks each view before
 * calling it, so every field of an instance is non-null.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.radaee.reader.PDFLayoutView;

import fr.solbera.invoices.R;

/**
 * Vue pour la page d'affichage d'une facture.
 */
public final class FragmentInvoiceDetailContentBinding implements ViewBinding {
    /**
     * Returned by getRoot with its concrete FrameLayout type. bind casts the inflated root to it,
     * so a layout whose root is another class fails there with ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivInvoicePlaceholder;

    @NonNull
    public final PDFLayoutView pdfViewInvoice;

    @NonNull
    public final View vBackgroundGradient;

    private FragmentInvoiceDetailContentBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView ivInvoicePlaceholder, @NonNull PDFLayoutView pdfViewInvoice,
            @NonNull View vBackgroundGradient) {
        this.rootView = rootView;
        this.ivInvoicePlaceholder = ivInvoicePlaceholder;
        this.pdfViewInvoice = pdfViewInvoice;
        this.vBackgroundGradient = vBackgroundGradient;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInvoiceDetailContentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes have no container to turn them into layout
        // params. They take effect only once the caller adds the view somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInvoiceDetailContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with false only so the root gets layout params matching that
        // container; attaching happens in the next step. Calling with attachToParent true and a
        // null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_invoice_detail_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInvoiceDetailContentBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so the error can name the first missing view.
        int id;
        missingId: {
            id = R.id.ivInvoicePlaceholder;
            ImageView ivInvoicePlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (ivInvoicePlaceholder == null) {
                break missingId;
            }

            id = R.id.pdfViewInvoice;
            PDFLayoutView pdfViewInvoice = ViewBindings.findChildViewById(rootView, id);
            if (pdfViewInvoice == null) {
                break missingId;
            }

            id = R.id.vBackgroundGradient;
            View vBackgroundGradient = ViewBindings.findChildViewById(rootView, id);
            if (vBackgroundGradient == null) {
                break missingId;
            }

            return new FragmentInvoiceDetailContentBinding((FrameLayout) rootView, ivInvoicePlaceholder,
                    pdfViewInvoice, vBackgroundGradient);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
