/*
 * Binds the views of the fragment_document_bottomsheet_content layout to typed fields, so callers
 * can reach each child without their own findViewById calls. Control enters through one of the two
 * inflate methods or directly through bind. inflate builds the view tree from the layout resource,
 * optionally attaches it to a parent, and then hands the root to bind. bind looks up each required
 * child by its R.id in a fixed order, stops at the first one that is absent, and reports that id
 * in a NullPointerException. Only when every lookup succeeds does it call the private constructor,
 * which stores all references in final fields that getRoot and callers then read.
 */
package fr.solbera.documents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import fr.solbera.components.ChipsEditText;
import fr.solbera.components.SpinnerImageTitle;
import fr.solbera.core.widget.SolberaChipsArea;
import fr.solbera.documents.R;

/**
 * Implements ViewBinding, so generic code can call getRoot without knowing this type. Each
 * instance is tied to one inflated view tree and cannot be rebound to another, because every field
 * is final.
 */
public final class FragmentDocumentBottomsheetContentBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. It is the same object passed to bind, after the
     * cast to NestedScrollView, so it is never a descendant found by id.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Each public field from here on is assigned once, in the constructor, from the bind lookup
     * whose R.id constant matches the field name. None can be null, because bind throws before
     * construction if any lookup fails.
     */
    @NonNull
    public final FrameLayout addThirdPartyLayout;

    /**
     * Declared as a ConstraintLayout Barrier, which is a View subclass. The element carrying this
     * id in the layout must be that class or a subclass, or the assignment inside bind fails with
     * ClassCastException.
     */
    @NonNull
    public final Barrier bTransactionsThirdParty;

    @NonNull
    public final FrameLayout bgTags;

    /**
     * Typed as a plain Button while the neighbouring buttons are MaterialButton. The binding
     * exposes the class the lookup declares, so code using this field only sees Button methods.
     */
    @NonNull
    public final Button btnEditTransactions;

    @NonNull
    public final MaterialButton btnMatchTransactions;

    @NonNull
    public final MaterialButton btnPay;

    @NonNull
    public final MaterialButton btnRefund;

    @NonNull
    public final MaterialButton btnShare;

    /**
     * ChipsEditText is a project component, and the same casting rule applies. Changing the
     * element in the layout to an unrelated class breaks bind at this lookup.
     */
    @NonNull
    public final ChipsEditText etTags;

    @NonNull
    public final LinearLayout expandedLayout;

    @NonNull
    public final ConstraintLayout expenseReportLayout;

    @NonNull
    public final ImageButton ibExpandMetadata;

    @NonNull
    public final ImageView ivOwnerArrow;

    @NonNull
    public final ImageView ivThirdParty;

    @NonNull
    public final ImageView ivThirdPartyBackground;

    @NonNull
    public final ImageView ivThirdPartyInvoice;

    @NonNull
    public final LinearLayout metadataLabelsLayout;

    @NonNull
    public final ConstraintLayout metadataLayout;

    @NonNull
    public final LinearLayout metadataValuesLayout;

    @NonNull
    public final LinearLayout ownerLayout;

    @NonNull
    public final SpinnerImageTitle sitDocumentsCategories;

    /**
     * Like etTags, this is typed with a project class. Swapping the layout element for an
     * unrelated class surfaces as ClassCastException in bind, not as the missing-id
     * NullPointerException.
     */
    @NonNull
    public final SolberaChipsArea tagsChipsArea;

    @NonNull
    public final ConstraintLayout tagsLayout;

    @NonNull
    public final ConstraintLayout thirdPartyLayout;

    @NonNull
    public final ConstraintLayout transactionsLayout;

    @NonNull
    public final TextView tvAddThirdParty;

    @NonNull
    public final TextView tvComment;

    @NonNull
    public final TextView tvCommentTitle;

    @NonNull
    public final TextView tvCreationDate;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final TextView tvDocumentParent;

    @NonNull
    public final TextView tvExpenseReportAmount;

    @NonNull
    public final TextView tvExpenseReportName;

    @NonNull
    public final TextView tvExpenseReportOwner;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvNoTag;

    @NonNull
    public final TextView tvOwner;

    @NonNull
    public final TextView tvTags;

    @NonNull
    public final TextView tvThirdParty;

    @NonNull
    public final TextView tvThirdPartyAcronym;

    @NonNull
    public final TextView tvThirdPartyTitle;

    @NonNull
    public final TextView tvTransactions;

    /**
     * Fields typed as plain View, starting here, accept any element in the layout. Their lookups
     * can only fail by absence, never by cast.
     */
    @NonNull
    public final View vBottomSheetHandle;

    @NonNull
    public final View vBottomSheetMargin;

    @NonNull
    public final View vDateSeparator;

    @NonNull
    public final View vFullscreenSpace;

    @NonNull
    public final View vMetadataSeparator;

    @NonNull
    public final View vTagsChipsAreaClickCatcher;

    @NonNull
    public final View vTagsClickCatcher;

    @NonNull
    public final View vTransactionsSeparator;

    @NonNull
    public final LinearLayout vgDocumentParent;

    /**
     * This is the last field in the order used by the constructor and by bind. Adding a field
     * means adding a constructor parameter, an assignment and a lookup in matching positions;
     * otherwise arguments of the same type land in the wrong parameters without any compile error.
     */
    @NonNull
    public final LinearLayout vgRemoveThirdParty;

    /**
     * Private, so the only way to obtain an instance is through bind, which supplies every
     * argument as a non-null view of the declared type. The NonNull annotations document this but
     * do not check it at runtime.
     */
    private FragmentDocumentBottomsheetContentBinding(@NonNull NestedScrollView rootView,
            @NonNull FrameLayout addThirdPartyLayout, @NonNull Barrier bTransactionsThirdParty,
            @NonNull FrameLayout bgTags, @NonNull Button btnEditTransactions,
            @NonNull MaterialButton btnMatchTransactions, @NonNull MaterialButton btnPay,
            @NonNull MaterialButton btnRefund, @NonNull MaterialButton btnShare,
            @NonNull ChipsEditText etTags, @NonNull LinearLayout expandedLayout,
            @NonNull ConstraintLayout expenseReportLayout, @NonNull ImageButton ibExpandMetadata,
            @NonNull ImageView ivOwnerArrow, @NonNull ImageView ivThirdParty,
            @NonNull ImageView ivThirdPartyBackground, @NonNull ImageView ivThirdPartyInvoice,
            @NonNull LinearLayout metadataLabelsLayout, @NonNull ConstraintLayout metadataLayout,
            @NonNull LinearLayout metadataValuesLayout, @NonNull LinearLayout ownerLayout,
            @NonNull SpinnerImageTitle sitDocumentsCategories, @NonNull SolberaChipsArea tagsChipsArea,
            @NonNull ConstraintLayout tagsLayout, @NonNull ConstraintLayout thirdPartyLayout,
            @NonNull ConstraintLayout transactionsLayout, @NonNull TextView tvAddThirdParty,
            @NonNull TextView tvComment, @NonNull TextView tvCommentTitle,
            @NonNull TextView tvCreationDate, @NonNull TextView tvDelete,
            @NonNull TextView tvDocumentParent, @NonNull TextView tvExpenseReportAmount,
            @NonNull TextView tvExpenseReportName, @NonNull TextView tvExpenseReportOwner,
            @NonNull TextView tvName, @NonNull TextView tvNoTag, @NonNull TextView tvOwner,
            @NonNull TextView tvTags, @NonNull TextView tvThirdParty,
            @NonNull TextView tvThirdPartyAcronym, @NonNull TextView tvThirdPartyTitle,
            @NonNull TextView tvTransactions, @NonNull View vBottomSheetHandle,
            @NonNull View vBottomSheetMargin, @NonNull View vDateSeparator,
            @NonNull View vFullscreenSpace, @NonNull View vMetadataSeparator,
            @NonNull View vTagsChipsAreaClickCatcher, @NonNull View vTagsClickCatcher,
            @NonNull View vTransactionsSeparator, @NonNull LinearLayout vgDocumentParent,
            @NonNull LinearLayout vgRemoveThirdParty) {
        // These are plain field copies in parameter order. No view is inspected or modified here,
        // so constructing the binding has no effect on the view tree.
        this.rootView = rootView;
        this.addThirdPartyLayout = addThirdPartyLayout;
        this.bTransactionsThirdParty = bTransactionsThirdParty;
        this.bgTags = bgTags;
        this.btnEditTransactions = btnEditTransactions;
        this.btnMatchTransactions = btnMatchTransactions;
        this.btnPay = btnPay;
        this.btnRefund = btnRefund;
        this.btnShare = btnShare;
        this.etTags = etTags;
        this.expandedLayout = expandedLayout;
        this.expenseReportLayout = expenseReportLayout;
        this.ibExpandMetadata = ibExpandMetadata;
        this.ivOwnerArrow = ivOwnerArrow;
        this.ivThirdParty = ivThirdParty;
        this.ivThirdPartyBackground = ivThirdPartyBackground;
        this.ivThirdPartyInvoice = ivThirdPartyInvoice;
        this.metadataLabelsLayout = metadataLabelsLayout;
        this.metadataLayout = metadataLayout;
        this.metadataValuesLayout = metadataValuesLayout;
        this.ownerLayout = ownerLayout;
        this.sitDocumentsCategories = sitDocumentsCategories;
        this.tagsChipsArea = tagsChipsArea;
        this.tagsLayout = tagsLayout;
        this.thirdPartyLayout = thirdPartyLayout;
        this.transactionsLayout = transactionsLayout;
        this.tvAddThirdParty = tvAddThirdParty;
        this.tvComment = tvComment;
        this.tvCommentTitle = tvCommentTitle;
        this.tvCreationDate = tvCreationDate;
        this.tvDelete = tvDelete;
        this.tvDocumentParent = tvDocumentParent;
        this.tvExpenseReportAmount = tvExpenseReportAmount;
        this.tvExpenseReportName = tvExpenseReportName;
        this.tvExpenseReportOwner = tvExpenseReportOwner;
        this.tvName = tvName;
        this.tvNoTag = tvNoTag;
        this.tvOwner = tvOwner;
        this.tvTags = tvTags;
        this.tvThirdParty = tvThirdParty;
        this.tvThirdPartyAcronym = tvThirdPartyAcronym;
        this.tvThirdPartyTitle = tvThirdPartyTitle;
        this.tvTransactions = tvTransactions;
        this.vBottomSheetHandle = vBottomSheetHandle;
        this.vBottomSheetMargin = vBottomSheetMargin;
        this.vDateSeparator = vDateSeparator;
        this.vFullscreenSpace = vFullscreenSpace;
        this.vMetadataSeparator = vMetadataSeparator;
        this.vTagsChipsAreaClickCatcher = vTagsChipsAreaClickCatcher;
        this.vTagsClickCatcher = vTagsClickCatcher;
        this.vTransactionsSeparator = vTransactionsSeparator;
        this.vgDocumentParent = vgDocumentParent;
        this.vgRemoveThirdParty = vgRemoveThirdParty;
    }

    /**
     * Narrows the ViewBinding return type to NestedScrollView, so callers get scroll methods
     * without casting. Every call returns the same instance.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating with no parent. With a null parent the inflater cannot build layout
     * params for the root, so the root's layout attributes are not applied until the caller adds
     * the view to a container itself.
     */
    @NonNull
    public static FragmentDocumentBottomsheetContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, because in that case the
     * method calls parent.addView unconditionally. With attachToParent false the parent may be
     * null and only influences layout params.
     */
    @NonNull
    public static FragmentDocumentBottomsheetContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false to the inflater, even when attachment is requested, so the inflater
        // returns the layout's own root view rather than parent. bind needs that root, which must
        // be the NestedScrollView.
        View root = inflater.inflate(R.layout.fragment_document_bottomsheet_content, parent, false);
        // Attachment is done here after inflation instead. Because parent was still passed to
        // inflate, the root already carries layout params generated by parent, which addView then
        // uses.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any addView. If a child lookup fails, the root is already attached
        // to parent and stays there while the exception propagates.
        return bind(root);
    }

    /**
     * Accepts a root view that was inflated elsewhere from the same layout resource. The root must
     * be a NestedScrollView or the cast at the end throws ClassCastException, but that cast runs
     * only after every child lookup has passed.
     */
    @NonNull
    public static FragmentDocumentBottomsheetContentBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing one leaves the block and throws.
        int id;
        // The labeled block lets each failed lookup jump straight to the error code below with
        // break. The return inside the block is the only successful exit, so control reaches the
        // lines after the block only through a break.
        missingId: {
            // id is updated before each lookup, so at the moment of a break it still holds the id
            // that failed and the message can name it. The assignment must stay before the lookup
            // in every step for the reported name to be correct.
            id = R.id.addThirdPartyLayout;
            // findChildViewById searches the descendants of rootView, not rootView itself, and
            // returns null when nothing has the id. Its generic return type means the cast to
            // FrameLayout happens at this assignment, so a view of the wrong class throws here
            // rather than yielding null.
            FrameLayout addThirdPartyLayout = ViewBindings.findChildViewById(rootView, id);
            // Checks run in field order, so when several ids are absent only the first is
            // reported. If bgTags and tvName were both missing, the exception names bgTags,
            // because its check comes earlier and ends the block.
            if (addThirdPartyLayout == null) {
                break missingId;
            }

            id = R.id.bTransactionsThirdParty;
            Barrier bTransactionsThirdParty = ViewBindings.findChildViewById(rootView, id);
            if (bTransactionsThirdParty == null) {
                break missingId;
            }

            id = R.id.bgTags;
            FrameLayout bgTags = ViewBindings.findChildViewById(rootView, id);
            if (bgTags == null) {
                break missingId;
            }

            id = R.id.btnEditTransactions;
            Button btnEditTransactions = ViewBindings.findChildViewById(rootView, id);
            if (btnEditTransactions == null) {
                break missingId;
            }

            id = R.id.btnMatchTransactions;
            MaterialButton btnMatchTransactions = ViewBindings.findChildViewById(rootView, id);
            if (btnMatchTransactions == null) {
                break missingId;
            }

            id = R.id.btnPay;
            MaterialButton btnPay = ViewBindings.findChildViewById(rootView, id);
            if (btnPay == null) {
                break missingId;
            }

            id = R.id.btnRefund;
            MaterialButton btnRefund = ViewBindings.findChildViewById(rootView, id);
            if (btnRefund == null) {
                break missingId;
            }

            id = R.id.btnShare;
            MaterialButton btnShare = ViewBindings.findChildViewById(rootView, id);
            if (btnShare == null) {
                break missingId;
            }

            id = R.id.etTags;
            ChipsEditText etTags = ViewBindings.findChildViewById(rootView, id);
            if (etTags == null) {
                break missingId;
            }

            id = R.id.expandedLayout;
            LinearLayout expandedLayout = ViewBindings.findChildViewById(rootView, id);
            if (expandedLayout == null) {
                break missingId;
            }

            id = R.id.expenseReportLayout;
            ConstraintLayout expenseReportLayout = ViewBindings.findChildViewById(rootView, id);
            if (expenseReportLayout == null) {
                break missingId;
            }

            id = R.id.ibExpandMetadata;
            ImageButton ibExpandMetadata = ViewBindings.findChildViewById(rootView, id);
            if (ibExpandMetadata == null) {
                break missingId;
            }

            id = R.id.ivOwnerArrow;
            ImageView ivOwnerArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivOwnerArrow == null) {
                break missingId;
            }

            id = R.id.ivThirdParty;
            ImageView ivThirdParty = ViewBindings.findChildViewById(rootView, id);
            if (ivThirdParty == null) {
                break missingId;
            }

            id = R.id.ivThirdPartyBackground;
            ImageView ivThirdPartyBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivThirdPartyBackground == null) {
                break missingId;
            }

            id = R.id.ivThirdPartyInvoice;
            ImageView ivThirdPartyInvoice = ViewBindings.findChildViewById(rootView, id);
            if (ivThirdPartyInvoice == null) {
                break missingId;
            }

            id = R.id.metadataLabelsLayout;
            LinearLayout metadataLabelsLayout = ViewBindings.findChildViewById(rootView, id);
            if (metadataLabelsLayout == null) {
                break missingId;
            }

            id = R.id.metadataLayout;
            ConstraintLayout metadataLayout = ViewBindings.findChildViewById(rootView, id);
            if (metadataLayout == null) {
                break missingId;
            }

            id = R.id.metadataValuesLayout;
            LinearLayout metadataValuesLayout = ViewBindings.findChildViewById(rootView, id);
            if (metadataValuesLayout == null) {
                break missingId;
            }

            id = R.id.ownerLayout;
            LinearLayout ownerLayout = ViewBindings.findChildViewById(rootView, id);
            if (ownerLayout == null) {
                break missingId;
            }

            // This lookup sits in the middle of the chain. If it fails, every later field is left
            // unchecked, so with several ids absent each run reveals only the first one still
            // missing.
            id = R.id.sitDocumentsCategories;
            SpinnerImageTitle sitDocumentsCategories = ViewBindings.findChildViewById(rootView, id);
            if (sitDocumentsCategories == null) {
                break missingId;
            }

            id = R.id.tagsChipsArea;
            SolberaChipsArea tagsChipsArea = ViewBindings.findChildViewById(rootView, id);
            if (tagsChipsArea == null) {
                break missingId;
            }

            id = R.id.tagsLayout;
            ConstraintLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
            if (tagsLayout == null) {
                break missingId;
            }

            id = R.id.thirdPartyLayout;
            ConstraintLayout thirdPartyLayout = ViewBindings.findChildViewById(rootView, id);
            if (thirdPartyLayout == null) {
                break missingId;
            }

            id = R.id.transactionsLayout;
            ConstraintLayout transactionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (transactionsLayout == null) {
                break missingId;
            }

            id = R.id.tvAddThirdParty;
            TextView tvAddThirdParty = ViewBindings.findChildViewById(rootView, id);
            if (tvAddThirdParty == null) {
                break missingId;
            }

            id = R.id.tvComment;
            TextView tvComment = ViewBindings.findChildViewById(rootView, id);
            if (tvComment == null) {
                break missingId;
            }

            id = R.id.tvCommentTitle;
            TextView tvCommentTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCommentTitle == null) {
                break missingId;
            }

            id = R.id.tvCreationDate;
            TextView tvCreationDate = ViewBindings.findChildViewById(rootView, id);
            if (tvCreationDate == null) {
                break missingId;
            }

            id = R.id.tvDelete;
            TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.tvDocumentParent;
            TextView tvDocumentParent = ViewBindings.findChildViewById(rootView, id);
            if (tvDocumentParent == null) {
                break missingId;
            }

            id = R.id.tvExpenseReportAmount;
            TextView tvExpenseReportAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvExpenseReportAmount == null) {
                break missingId;
            }

            id = R.id.tvExpenseReportName;
            TextView tvExpenseReportName = ViewBindings.findChildViewById(rootView, id);
            if (tvExpenseReportName == null) {
                break missingId;
            }

            id = R.id.tvExpenseReportOwner;
            TextView tvExpenseReportOwner = ViewBindings.findChildViewById(rootView, id);
            if (tvExpenseReportOwner == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvNoTag;
            TextView tvNoTag = ViewBindings.findChildViewById(rootView, id);
            if (tvNoTag == null) {
                break missingId;
            }

            id = R.id.tvOwner;
            TextView tvOwner = ViewBindings.findChildViewById(rootView, id);
            if (tvOwner == null) {
                break missingId;
            }

            id = R.id.tvTags;
            TextView tvTags = ViewBindings.findChildViewById(rootView, id);
            if (tvTags == null) {
                break missingId;
            }

            id = R.id.tvThirdParty;
            TextView tvThirdParty = ViewBindings.findChildViewById(rootView, id);
            if (tvThirdParty == null) {
                break missingId;
            }

            id = R.id.tvThirdPartyAcronym;
            TextView tvThirdPartyAcronym = ViewBindings.findChildViewById(rootView, id);
            if (tvThirdPartyAcronym == null) {
                break missingId;
            }

            id = R.id.tvThirdPartyTitle;
            TextView tvThirdPartyTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvThirdPartyTitle == null) {
                break missingId;
            }

            id = R.id.tvTransactions;
            TextView tvTransactions = ViewBindings.findChildViewById(rootView, id);
            if (tvTransactions == null) {
                break missingId;
            }

            // From here the declared type is View, so the unchecked cast succeeds for any element
            // found and only the null check can stop the chain.
            id = R.id.vBottomSheetHandle;
            View vBottomSheetHandle = ViewBindings.findChildViewById(rootView, id);
            if (vBottomSheetHandle == null) {
                break missingId;
            }

            id = R.id.vBottomSheetMargin;
            View vBottomSheetMargin = ViewBindings.findChildViewById(rootView, id);
            if (vBottomSheetMargin == null) {
                break missingId;
            }

            id = R.id.vDateSeparator;
            View vDateSeparator = ViewBindings.findChildViewById(rootView, id);
            if (vDateSeparator == null) {
                break missingId;
            }

            id = R.id.vFullscreenSpace;
            View vFullscreenSpace = ViewBindings.findChildViewById(rootView, id);
            if (vFullscreenSpace == null) {
                break missingId;
            }

            id = R.id.vMetadataSeparator;
            View vMetadataSeparator = ViewBindings.findChildViewById(rootView, id);
            if (vMetadataSeparator == null) {
                break missingId;
            }

            id = R.id.vTagsChipsAreaClickCatcher;
            View vTagsChipsAreaClickCatcher = ViewBindings.findChildViewById(rootView, id);
            if (vTagsChipsAreaClickCatcher == null) {
                break missingId;
            }

            id = R.id.vTagsClickCatcher;
            View vTagsClickCatcher = ViewBindings.findChildViewById(rootView, id);
            if (vTagsClickCatcher == null) {
                break missingId;
            }

            id = R.id.vTransactionsSeparator;
            View vTransactionsSeparator = ViewBindings.findChildViewById(rootView, id);
            if (vTransactionsSeparator == null) {
                break missingId;
            }

            id = R.id.vgDocumentParent;
            LinearLayout vgDocumentParent = ViewBindings.findChildViewById(rootView, id);
            if (vgDocumentParent == null) {
                break missingId;
            }

            // This is the final lookup. Passing it means every required view exists with a
            // compatible class, so the constructor below receives no null argument.
            id = R.id.vgRemoveThirdParty;
            LinearLayout vgRemoveThirdParty = ViewBindings.findChildViewById(rootView, id);
            if (vgRemoveThirdParty == null) {
                break missingId;
            }

            // The rootView cast is the only check of the root's type. A root of another class
            // passes all child lookups and then fails here with ClassCastException instead of the
            // NullPointerException below.
            return new FragmentDocumentBottomsheetContentBinding((NestedScrollView) rootView,
                    addThirdPartyLayout, bTransactionsThirdParty, bgTags, btnEditTransactions,
                    btnMatchTransactions, btnPay, btnRefund, btnShare, etTags, expandedLayout,
                    expenseReportLayout, ibExpandMetadata, ivOwnerArrow, ivThirdParty,
                    ivThirdPartyBackground, ivThirdPartyInvoice, metadataLabelsLayout, metadataLayout,
                    metadataValuesLayout, ownerLayout, sitDocumentsCategories, tagsChipsArea,
                    tagsLayout, thirdPartyLayout, transactionsLayout, tvAddThirdParty, tvComment,
                    tvCommentTitle, tvCreationDate, tvDelete, tvDocumentParent, tvExpenseReportAmount,
                    tvExpenseReportName, tvExpenseReportOwner, tvName, tvNoTag, tvOwner, tvTags,
                    tvThirdParty, tvThirdPartyAcronym, tvThirdPartyTitle, tvTransactions,
                    vBottomSheetHandle, vBottomSheetMargin, vDateSeparator, vFullscreenSpace,
                    vMetadataSeparator, vTagsChipsAreaClickCatcher, vTagsClickCatcher,
                    vTransactionsSeparator, vgDocumentParent, vgRemoveThirdParty);
        }
        // Reached only through a break, with id holding the failed lookup's id. getResourceName
        // turns it into the package:type/entry form, so a missing tvName yields a name ending in
        // id/tvName.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means callers never receive a partially filled binding. For the tvName
        // example, concat produces "Missing required view with ID: " followed by the
        // package-qualified tvName entry.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
