/*
 * Binds the credit note cancel confirmation screen: a LinearLayout root holding two buttons and a
 * toolbar. inflate builds the layout and calls bind. bind looks up the three children in order and
 * constructs the binding, or throws naming the first one missing.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.invoices.R;

public final class FragmentCancelCreditNoteConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnCancelCreditNote;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public static FragmentCancelCreditNoteConfirmationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCancelCreditNoteConfirmationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so bind gets the new root; with attachToParent true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_cancel_credit_note_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private FragmentCancelCreditNoteConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnCancelCreditNote,
      @NonNull CenteredToolbar toolbar) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCancelCreditNote = btnCancelCreditNote;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentCancelCreditNoteConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btnCancel, then btnCancelCreditNote, then toolbar. id is reassigned before each
    // one, so if both buttons are absent the message names btnCancel.
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCancelCreditNote;
      MaterialButton btnCancelCreditNote = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelCreditNote == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentCancelCreditNoteConfirmationBinding((LinearLayout) rootView, btnCancel,
          btnCancelCreditNote, toolbar);
    }
    // Reached only when a lookup returned null; id still holds that lookup's resource ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
