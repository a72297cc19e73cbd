/*
 * Binds the email compose layout to typed fields for thirty-three child views: three chip editors,
 * three text inputs, their layouts, images, a scroll view, a recycler view, a toolbar, a group and
 * many text views. inflate builds the tree from the layout resource, attaches it to a parent only
 * on request, and hands it to bind. bind looks up every view by id in a fixed order and builds an
 * instance only if none is missing; otherwise it throws, naming the first missing id. Nothing is
 * shared between instances, and the private constructor leaves bind as the only way to build one.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.invoices.R;
import fr.solbera.invoices.common.email.compose.EmailChipsEditText;

public final class FragmentComposeEmailBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot, which returns it as the ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * etBcc, etCc and etRecipients are typed as EmailChipsEditText, while etSender, etSubject and
   * etBody are plain TextInputEditText, so callers get the chip editor's own methods only on the
   * three address fields.
   */
  @NonNull
  public final EmailChipsEditText etBcc;

  @NonNull
  public final TextInputEditText etBody;

  @NonNull
  public final EmailChipsEditText etCc;

  @NonNull
  public final EmailChipsEditText etRecipients;

  @NonNull
  public final TextInputEditText etSender;

  @NonNull
  public final TextInputEditText etSubject;

  /**
   * Like every public view field here, this one is final and non-null on any built instance,
   * because bind returns only after each lookup has succeeded.
   */
  @NonNull
  public final ImageButton ibExpandCcBcc;

  @NonNull
  public final ImageView ivCompany;

  @NonNull
  public final ImageView ivDate;

  @NonNull
  public final ImageView ivTotalIncludingTaxes;

  /**
   * Declared as NoLeakRecyclerView rather than RecyclerView, so lookup and storage both use that
   * subtype; a plain RecyclerView under this id would not match the declared type.
   */
  @NonNull
  public final NoLeakRecyclerView rvExtraAttachment;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * The TextInputLayout wrappers are kept in separate fields from the edit texts they hold, so
   * callers can reach both the layout and its inner field for body, sender and subject.
   */
  @NonNull
  public final TextInputLayout tilBody;

  @NonNull
  public final TextInputLayout tilSender;

  @NonNull
  public final TextInputLayout tilSubject;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvAddFile;

  /**
   * Error and hint text views are separate TextView fields, not the TextInputLayout error slot, so
   * showing or hiding them is up to the caller.
   */
  @NonNull
  public final TextView tvBccError;

  @NonNull
  public final TextView tvBccHint;

  @NonNull
  public final TextView tvCcError;

  @NonNull
  public final TextView tvCcHint;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvCompanyTitle;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDateTitle;

  @NonNull
  public final TextView tvDocumentName;

  @NonNull
  public final TextView tvInvoiceReminder;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvRecipientsError;

  @NonNull
  public final TextView tvSenderError;

  @NonNull
  public final TextView tvTotalIncludingTaxes;

  @NonNull
  public final TextView tvTotalIncludingTaxesTitle;

  /**
   * The only LinearLayout bound here. It is the last view looked up, so it is checked only once
   * all thirty-two others have been found.
   */
  @NonNull
  public final LinearLayout vgCcBcc;

  /**
   * Takes the root plus all thirty-three views in the same order as the fields; bind passes them
   * in that order, so any new view must be added to the field list, this signature and the call in
   * bind together.
   */
  private FragmentComposeEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmailChipsEditText etBcc, @NonNull TextInputEditText etBody,
      @NonNull EmailChipsEditText etCc, @NonNull EmailChipsEditText etRecipients,
      @NonNull TextInputEditText etSender, @NonNull TextInputEditText etSubject,
      @NonNull ImageButton ibExpandCcBcc, @NonNull ImageView ivCompany, @NonNull ImageView ivDate,
      @NonNull ImageView ivTotalIncludingTaxes, @NonNull NoLeakRecyclerView rvExtraAttachment,
      @NonNull NestedScrollView scrollView, @NonNull TextInputLayout tilBody,
      @NonNull TextInputLayout tilSender, @NonNull TextInputLayout tilSubject,
      @NonNull CenteredToolbar toolbar, @NonNull TextView tvAddFile, @NonNull TextView tvBccError,
      @NonNull TextView tvBccHint, @NonNull TextView tvCcError, @NonNull TextView tvCcHint,
      @NonNull TextView tvCompany, @NonNull TextView tvCompanyTitle, @NonNull TextView tvDate,
      @NonNull TextView tvDateTitle, @NonNull TextView tvDocumentName,
      @NonNull TextView tvInvoiceReminder, @NonNull TextView tvNumber,
      @NonNull TextView tvRecipientsError, @NonNull TextView tvSenderError,
      @NonNull TextView tvTotalIncludingTaxes, @NonNull TextView tvTotalIncludingTaxesTitle,
      @NonNull LinearLayout vgCcBcc) {
    this.rootView = rootView;
    this.etBcc = etBcc;
    this.etBody = etBody;
    this.etCc = etCc;
    this.etRecipients = etRecipients;
    this.etSender = etSender;
    this.etSubject = etSubject;
    this.ibExpandCcBcc = ibExpandCcBcc;
    this.ivCompany = ivCompany;
    this.ivDate = ivDate;
    this.ivTotalIncludingTaxes = ivTotalIncludingTaxes;
    this.rvExtraAttachment = rvExtraAttachment;
    this.scrollView = scrollView;
    this.tilBody = tilBody;
    this.tilSender = tilSender;
    this.tilSubject = tilSubject;
    this.toolbar = toolbar;
    this.tvAddFile = tvAddFile;
    this.tvBccError = tvBccError;
    this.tvBccHint = tvBccHint;
    this.tvCcError = tvCcError;
    this.tvCcHint = tvCcHint;
    this.tvCompany = tvCompany;
    this.tvCompanyTitle = tvCompanyTitle;
    this.tvDate = tvDate;
    this.tvDateTitle = tvDateTitle;
    this.tvDocumentName = tvDocumentName;
    this.tvInvoiceReminder = tvInvoiceReminder;
    this.tvNumber = tvNumber;
    this.tvRecipientsError = tvRecipientsError;
    this.tvSenderError = tvSenderError;
    this.tvTotalIncludingTaxes = tvTotalIncludingTaxes;
    this.tvTotalIncludingTaxesTitle = tvTotalIncludingTaxesTitle;
    this.vgCcBcc = vgCcBcc;
  }

  /**
   * Returns the same root instance each time; no view is inflated again here.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have nothing to resolve against and
   * the tree stays detached.
   */
  @NonNull
  public static FragmentComposeEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComposeEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true; parent is passed only so
    // the root gets matching layout params, and the add below does the attaching.
    View root = inflater.inflate(R.layout.fragment_compose_email, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent, since a null one
      // throws NullPointerException here.
      parent.addView(root);
    }
    // The binding is built after attaching, so a bind failure leaves the inflated root already
    // added to parent.
    return bind(root);
  }

  /**
   * Fails on the first missing view instead of collecting them all, so a layout with several
   * missing ids reports only the earliest in lookup order.
   */
  @NonNull
  public static FragmentComposeEmailBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be reported by name.
    int id;
    // A break out of this labelled block skips the return and goes to the throw below; a normal
    // exit is impossible because the block ends with return.
    missingId: {
      // The lookup order follows the field order: address and text editors, then images, the
      // recycler and scroll views, the input layouts, the toolbar, the text views and finally the
      // group.
      id = R.id.etBcc;
      EmailChipsEditText etBcc = ViewBindings.findChildViewById(rootView, id);
      if (etBcc == null) {
        break missingId;
      }

      id = R.id.etBody;
      TextInputEditText etBody = ViewBindings.findChildViewById(rootView, id);
      if (etBody == null) {
        break missingId;
      }

      id = R.id.etCc;
      EmailChipsEditText etCc = ViewBindings.findChildViewById(rootView, id);
      if (etCc == null) {
        break missingId;
      }

      id = R.id.etRecipients;
      EmailChipsEditText etRecipients = ViewBindings.findChildViewById(rootView, id);
      if (etRecipients == null) {
        break missingId;
      }

      id = R.id.etSender;
      TextInputEditText etSender = ViewBindings.findChildViewById(rootView, id);
      if (etSender == null) {
        break missingId;
      }

      id = R.id.etSubject;
      TextInputEditText etSubject = ViewBindings.findChildViewById(rootView, id);
      if (etSubject == null) {
        break missingId;
      }

      id = R.id.ibExpandCcBcc;
      ImageButton ibExpandCcBcc = ViewBindings.findChildViewById(rootView, id);
      if (ibExpandCcBcc == null) {
        break missingId;
      }

      id = R.id.ivCompany;
      ImageView ivCompany = ViewBindings.findChildViewById(rootView, id);
      if (ivCompany == null) {
        break missingId;
      }

      id = R.id.ivDate;
      ImageView ivDate = ViewBindings.findChildViewById(rootView, id);
      if (ivDate == null) {
        break missingId;
      }

      id = R.id.ivTotalIncludingTaxes;
      ImageView ivTotalIncludingTaxes = ViewBindings.findChildViewById(rootView, id);
      if (ivTotalIncludingTaxes == null) {
        break missingId;
      }

      // If the view under this id is not a NoLeakRecyclerView, the assignment fails with
      // ClassCastException, not a null result, so the missing-id message does not cover a wrong
      // type.
      id = R.id.rvExtraAttachment;
      NoLeakRecyclerView rvExtraAttachment = ViewBindings.findChildViewById(rootView, id);
      if (rvExtraAttachment == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tilBody;
      TextInputLayout tilBody = ViewBindings.findChildViewById(rootView, id);
      if (tilBody == null) {
        break missingId;
      }

      id = R.id.tilSender;
      TextInputLayout tilSender = ViewBindings.findChildViewById(rootView, id);
      if (tilSender == null) {
        break missingId;
      }

      id = R.id.tilSubject;
      TextInputLayout tilSubject = ViewBindings.findChildViewById(rootView, id);
      if (tilSubject == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAddFile;
      TextView tvAddFile = ViewBindings.findChildViewById(rootView, id);
      if (tvAddFile == null) {
        break missingId;
      }

      id = R.id.tvBccError;
      TextView tvBccError = ViewBindings.findChildViewById(rootView, id);
      if (tvBccError == null) {
        break missingId;
      }

      id = R.id.tvBccHint;
      TextView tvBccHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBccHint == null) {
        break missingId;
      }

      id = R.id.tvCcError;
      TextView tvCcError = ViewBindings.findChildViewById(rootView, id);
      if (tvCcError == null) {
        break missingId;
      }

      id = R.id.tvCcHint;
      TextView tvCcHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCcHint == null) {
        break missingId;
      }

      id = R.id.tvCompany;
      TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tvCompanyTitle;
      TextView tvCompanyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyTitle == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDateTitle;
      TextView tvDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTitle == null) {
        break missingId;
      }

      id = R.id.tvDocumentName;
      TextView tvDocumentName = ViewBindings.findChildViewById(rootView, id);
      if (tvDocumentName == null) {
        break missingId;
      }

      id = R.id.tvInvoiceReminder;
      TextView tvInvoiceReminder = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceReminder == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvRecipientsError;
      TextView tvRecipientsError = ViewBindings.findChildViewById(rootView, id);
      if (tvRecipientsError == null) {
        break missingId;
      }

      id = R.id.tvSenderError;
      TextView tvSenderError = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderError == null) {
        break missingId;
      }

      id = R.id.tvTotalIncludingTaxes;
      TextView tvTotalIncludingTaxes = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalIncludingTaxes == null) {
        break missingId;
      }

      id = R.id.tvTotalIncludingTaxesTitle;
      TextView tvTotalIncludingTaxesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalIncludingTaxesTitle == null) {
        break missingId;
      }

      // Last lookup; passing it means every id was found, and the constructor below gets no null
      // argument.
      id = R.id.vgCcBcc;
      LinearLayout vgCcBcc = ViewBindings.findChildViewById(rootView, id);
      if (vgCcBcc == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so a layout with another root element type throws
      // ClassCastException here, after every child lookup has succeeded.
      return new FragmentComposeEmailBinding((ConstraintLayout) rootView, etBcc, etBody, etCc,
          etRecipients, etSender, etSubject, ibExpandCcBcc, ivCompany, ivDate, ivTotalIncludingTaxes,
          rvExtraAttachment, scrollView, tilBody, tilSender, tilSubject, toolbar, tvAddFile,
          tvBccError, tvBccHint, tvCcError, tvCcHint, tvCompany, tvCompanyTitle, tvDate, tvDateTitle,
          tvDocumentName, tvInvoiceReminder, tvNumber, tvRecipientsError, tvSenderError,
          tvTotalIncludingTaxes, tvTotalIncludingTaxesTitle, vgCcBcc);
    }
    // id still holds the value set just before the failed lookup. For example, if only tvCcHint is
    // missing, the lookups through tvCcError pass, and the name ends in id/tvCcHint.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException whose message starts with the fixed prefix and ends with
    // the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
