/*
 * Binds the dialog_transaction_documents layout to typed references: a LinearLayout root holding a
 * NoLeakRecyclerView and two TextViews. Callers either inflate the layout, which then delegates to
 * bind, or pass an already inflated view straight to bind; bind looks up each child by ID and
 * builds the binding only once all three are found.
 */
package fr.solbera.transactions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.transactions.R;

public final class DialogTransactionDocumentsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final NoLeakRecyclerView rvDocuments;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvTitle;

    private DialogTransactionDocumentsBinding(@NonNull LinearLayout rootView, @NonNull NoLeakRecyclerView rvDocuments, @NonNull TextView tvCancel, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.rvDocuments = rvDocuments;
        this.tvCancel = tvCancel;
        this.tvTitle = tvTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogTransactionDocumentsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root's layout_ attributes yield no layout params.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DialogTransactionDocumentsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is always false so inflate returns the layout root rather than the parent;
        // attaching is then done by hand, which needs a non-null viewGroup whenever z is true.
        View inflate = layoutInflater.inflate(R.layout.dialog_transaction_documents, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static DialogTransactionDocumentsBinding bind(@NonNull View view) {
        // i always holds the ID being checked, so on failure the message names the first missing
        // view; for example, if rvDocuments is found but tvCancel is not, i is R.id.tvCancel.
        int i = R.id.rvDocuments;
        NoLeakRecyclerView noLeakRecyclerView = (NoLeakRecyclerView) ViewBindings.findChildViewById(view, i);
        if (noLeakRecyclerView != null) {
            i = R.id.tvCancel;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = R.id.tvTitle;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView2 != null) {
                    return new DialogTransactionDocumentsBinding((LinearLayout) view, noLeakRecyclerView, textView, textView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
