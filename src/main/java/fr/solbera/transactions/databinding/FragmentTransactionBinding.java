/*
 * Binds the views of the fragment_transaction layout to typed final fields, so callers can reach
 * them without repeated id lookups. An instance is created through inflate, which inflates the
 * layout and can attach it to a parent, and then through bind. bind finds each required child by
 * id, wraps the included header in its own binding, and calls the private constructor only when
 * every lookup has succeeded. If a child is missing, bind stops at the first absent id and throws
 * a NullPointerException that names the resource of that id. The root must be a CoordinatorLayout;
 * it is stored both as the private root that getRoot returns and as the public coordinatorLayout
 * field.
 */
package fr.solbera.transactions.databinding;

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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import fr.solbera.components.ChipsEditText;
import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.core.widget.SolberaChipsArea;
import fr.solbera.designsystem.theme.organism.bottomsheet.SolberaBottomSheetActionsView;
import fr.solbera.transactions.R;

/**
 * Holds one final reference for each bound view and never reassigns them after construction.
 * Holding an instance keeps the root and every bound view reachable for as long as the instance is
 * held.
 */
public final class FragmentTransactionBinding implements ViewBinding {
  /**
   * This is the same object as coordinatorLayout, because bind passes the cast root for both. It
   * is kept private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout addThirdPartyLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Typed as the ConstraintLayout Barrier helper. If a view with this id has another class, bind
   * fails with a cast error instead of a missing-view error.
   */
  @NonNull
  public final Barrier bDocumentsThirdParty;

  @NonNull
  public final FrameLayout bgTags;

  @NonNull
  public final SolberaBottomSheetActionsView bsavActions;

  @NonNull
  public final MaterialButton btnAccountantRequestDocumentUnavailable;

  @NonNull
  public final MaterialButton btnAddAndMatchDocument;

  @NonNull
  public final MaterialButton btnAddAndMatchDocumentAccent;

  @NonNull
  public final Button btnEditDocuments;

  @NonNull
  public final MaterialButton btnMatchDocument;

  @NonNull
  public final MaterialButton btnRefused;

  @NonNull
  public final CardView cardTransactionImputations;

  @NonNull
  public final NestedScrollView contentLayout;

  /**
   * Not found by a lookup: bind fills it with the root itself, so it is always the instance that
   * getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ConstraintLayout documentsLayout;

  @NonNull
  public final ChipsEditText etTags;

  @NonNull
  public final FrameLayout expandWordingsLayout;

  /**
   * This holds a nested binding for the included header, not a View. The header's inner views are
   * reached through that binding's own fields.
   */
  @NonNull
  public final ViewTransactionHeaderBinding header;

  @NonNull
  public final ImageButton ibEditImputations;

  @NonNull
  public final ImageButton ibExpandWordings;

  @NonNull
  public final ImageView ivAccountantThreadMessage;

  @NonNull
  public final ImageView ivAccountantThreadMessageNotRead;

  @NonNull
  public final ImageView ivSkeletonBack;

  @NonNull
  public final ImageView ivThirdParty;

  @NonNull
  public final ImageView ivThirdPartyInvoice;

  @NonNull
  public final LinearLayout llTransactionImputations;

  @NonNull
  public final ConstraintLayout notRefusedLayout;

  @NonNull
  public final LinearLayout refusedLayout;

  /**
   * The view with this id must be an instance of NoLeakRecyclerView. Otherwise the typed
   * assignment in bind fails its cast.
   */
  @NonNull
  public final NoLeakRecyclerView rvTransactionImputations;

  @NonNull
  public final LinearLayout skeletonLayout;

  @NonNull
  public final SolberaChipsArea tagsChipsArea;

  @NonNull
  public final ConstraintLayout tagsLayout;

  @NonNull
  public final ConstraintLayout thirdPartyIconLayout;

  @NonNull
  public final ConstraintLayout thirdPartyLayout;

  @NonNull
  public final TextView tvAccountantRequestInfo;

  @NonNull
  public final TextView tvAccountantThreadMessage;

  @NonNull
  public final TextView tvAddThirdParty;

  @NonNull
  public final TextView tvBeneficiaryBankAccount;

  @NonNull
  public final TextView tvBeneficiaryName;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCommentTitle;

  @NonNull
  public final TextView tvDeleteTransactionImputations;

  @NonNull
  public final TextView tvDocuments;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvFrequency;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvNoTag;

  @NonNull
  public final TextView tvRefusedContent;

  @NonNull
  public final TextView tvRefusedTitle;

  @NonNull
  public final TextView tvSenderBankAccount;

  @NonNull
  public final TextView tvTags;

  @NonNull
  public final TextView tvThirdParty;

  @NonNull
  public final TextView tvThirdPartyAcronym;

  @NonNull
  public final TextView tvThirdPartyTitle;

  @NonNull
  public final TextView tvTransactionImputationsTitle;

  @NonNull
  public final View vDocumentsSeparator;

  @NonNull
  public final View vRefusedBottomMargin;

  /**
   * Typed only as View, like the other separator and click-catcher fields below, so any view class
   * carrying this id satisfies bind.
   */
  @NonNull
  public final View vTagsChipsAreaClickCatcher;

  @NonNull
  public final View vTagsClickCatcher;

  @NonNull
  public final LinearLayout vgAccountantRequestInfo;

  @NonNull
  public final LinearLayout vgAccountantThreadMessage;

  @NonNull
  public final FrameLayout vgBanksAccountsSeparator;

  @NonNull
  public final LinearLayout vgEditTransactionImputations;

  @NonNull
  public final LinearLayout vgRemoveThirdParty;

  @NonNull
  public final LinearLayout vgScheduledTransferInfo;

  private FragmentTransactionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout addThirdPartyLayout, @NonNull AppBarLayout appBarLayout,
      @NonNull Barrier bDocumentsThirdParty, @NonNull FrameLayout bgTags,
      @NonNull SolberaBottomSheetActionsView bsavActions,
      @NonNull MaterialButton btnAccountantRequestDocumentUnavailable,
      @NonNull MaterialButton btnAddAndMatchDocument,
      @NonNull MaterialButton btnAddAndMatchDocumentAccent, @NonNull Button btnEditDocuments,
      @NonNull MaterialButton btnMatchDocument, @NonNull MaterialButton btnRefused,
      @NonNull CardView cardTransactionImputations, @NonNull NestedScrollView contentLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ConstraintLayout documentsLayout,
      @NonNull ChipsEditText etTags, @NonNull FrameLayout expandWordingsLayout,
      @NonNull ViewTransactionHeaderBinding header, @NonNull ImageButton ibEditImputations,
      @NonNull ImageButton ibExpandWordings, @NonNull ImageView ivAccountantThreadMessage,
      @NonNull ImageView ivAccountantThreadMessageNotRead, @NonNull ImageView ivSkeletonBack,
      @NonNull ImageView ivThirdParty, @NonNull ImageView ivThirdPartyInvoice,
      @NonNull LinearLayout llTransactionImputations, @NonNull ConstraintLayout notRefusedLayout,
      @NonNull LinearLayout refusedLayout, @NonNull NoLeakRecyclerView rvTransactionImputations,
      @NonNull LinearLayout skeletonLayout, @NonNull SolberaChipsArea tagsChipsArea,
      @NonNull ConstraintLayout tagsLayout, @NonNull ConstraintLayout thirdPartyIconLayout,
      @NonNull ConstraintLayout thirdPartyLayout, @NonNull TextView tvAccountantRequestInfo,
      @NonNull TextView tvAccountantThreadMessage, @NonNull TextView tvAddThirdParty,
      @NonNull TextView tvBeneficiaryBankAccount, @NonNull TextView tvBeneficiaryName,
      @NonNull TextView tvComment, @NonNull TextView tvCommentTitle,
      @NonNull TextView tvDeleteTransactionImputations, @NonNull TextView tvDocuments,
      @NonNull TextView tvEndDate, @NonNull TextView tvFrequency, @NonNull TextView tvId,
      @NonNull TextView tvLabel, @NonNull TextView tvNoTag, @NonNull TextView tvRefusedContent,
      @NonNull TextView tvRefusedTitle, @NonNull TextView tvSenderBankAccount,
      @NonNull TextView tvTags, @NonNull TextView tvThirdParty,
      @NonNull TextView tvThirdPartyAcronym, @NonNull TextView tvThirdPartyTitle,
      @NonNull TextView tvTransactionImputationsTitle, @NonNull View vDocumentsSeparator,
      @NonNull View vRefusedBottomMargin, @NonNull View vTagsChipsAreaClickCatcher,
      @NonNull View vTagsClickCatcher, @NonNull LinearLayout vgAccountantRequestInfo,
      @NonNull LinearLayout vgAccountantThreadMessage,
      @NonNull FrameLayout vgBanksAccountsSeparator,
      @NonNull LinearLayout vgEditTransactionImputations, @NonNull LinearLayout vgRemoveThirdParty,
      @NonNull LinearLayout vgScheduledTransferInfo) {
    // Each argument is stored as given. Nothing is checked here, because bind has already left the
    // method for any null lookup.
    this.rootView = rootView;
    this.addThirdPartyLayout = addThirdPartyLayout;
    this.appBarLayout = appBarLayout;
    this.bDocumentsThirdParty = bDocumentsThirdParty;
    this.bgTags = bgTags;
    this.bsavActions = bsavActions;
    this.btnAccountantRequestDocumentUnavailable = btnAccountantRequestDocumentUnavailable;
    this.btnAddAndMatchDocument = btnAddAndMatchDocument;
    this.btnAddAndMatchDocumentAccent = btnAddAndMatchDocumentAccent;
    this.btnEditDocuments = btnEditDocuments;
    this.btnMatchDocument = btnMatchDocument;
    this.btnRefused = btnRefused;
    this.cardTransactionImputations = cardTransactionImputations;
    this.contentLayout = contentLayout;
    // Receives the same object that was stored in rootView above.
    this.coordinatorLayout = coordinatorLayout;
    this.documentsLayout = documentsLayout;
    this.etTags = etTags;
    this.expandWordingsLayout = expandWordingsLayout;
    this.header = header;
    this.ibEditImputations = ibEditImputations;
    this.ibExpandWordings = ibExpandWordings;
    this.ivAccountantThreadMessage = ivAccountantThreadMessage;
    this.ivAccountantThreadMessageNotRead = ivAccountantThreadMessageNotRead;
    this.ivSkeletonBack = ivSkeletonBack;
    this.ivThirdParty = ivThirdParty;
    this.ivThirdPartyInvoice = ivThirdPartyInvoice;
    this.llTransactionImputations = llTransactionImputations;
    this.notRefusedLayout = notRefusedLayout;
    this.refusedLayout = refusedLayout;
    this.rvTransactionImputations = rvTransactionImputations;
    this.skeletonLayout = skeletonLayout;
    this.tagsChipsArea = tagsChipsArea;
    this.tagsLayout = tagsLayout;
    this.thirdPartyIconLayout = thirdPartyIconLayout;
    this.thirdPartyLayout = thirdPartyLayout;
    this.tvAccountantRequestInfo = tvAccountantRequestInfo;
    this.tvAccountantThreadMessage = tvAccountantThreadMessage;
    this.tvAddThirdParty = tvAddThirdParty;
    this.tvBeneficiaryBankAccount = tvBeneficiaryBankAccount;
    this.tvBeneficiaryName = tvBeneficiaryName;
    this.tvComment = tvComment;
    this.tvCommentTitle = tvCommentTitle;
    this.tvDeleteTransactionImputations = tvDeleteTransactionImputations;
    this.tvDocuments = tvDocuments;
    this.tvEndDate = tvEndDate;
    this.tvFrequency = tvFrequency;
    this.tvId = tvId;
    this.tvLabel = tvLabel;
    this.tvNoTag = tvNoTag;
    this.tvRefusedContent = tvRefusedContent;
    this.tvRefusedTitle = tvRefusedTitle;
    this.tvSenderBankAccount = tvSenderBankAccount;
    this.tvTags = tvTags;
    this.tvThirdParty = tvThirdParty;
    this.tvThirdPartyAcronym = tvThirdPartyAcronym;
    this.tvThirdPartyTitle = tvThirdPartyTitle;
    this.tvTransactionImputationsTitle = tvTransactionImputationsTitle;
    this.vDocumentsSeparator = vDocumentsSeparator;
    this.vRefusedBottomMargin = vRefusedBottomMargin;
    this.vTagsChipsAreaClickCatcher = vTagsChipsAreaClickCatcher;
    this.vTagsClickCatcher = vTagsClickCatcher;
    this.vgAccountantRequestInfo = vgAccountantRequestInfo;
    this.vgAccountantThreadMessage = vgAccountantThreadMessage;
    this.vgBanksAccountsSeparator = vgBanksAccountsSeparator;
    this.vgEditTransactionImputations = vgEditTransactionImputations;
    this.vgRemoveThirdParty = vgRemoveThirdParty;
    this.vgScheduledTransferInfo = vgScheduledTransferInfo;
  }

  /**
   * Returns the root passed to bind, the same instance as coordinatorLayout. The covariant
   * CoordinatorLayout return type saves callers a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere. The caller must add it to a hierarchy if that is needed.
   */
  @NonNull
  public static FragmentTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so that LayoutInflater returns the layout's own root;
    // passing true would return parent instead, and bind needs the inflated root. A non-null
    // parent is still passed so the root receives layout params generated for that parent.
    View root = inflater.inflate(R.layout.fragment_transaction, parent, false);
    // When attachToParent is true, parent must be non-null; with a null parent, addView runs on
    // null and throws NullPointerException before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required view is missing the exception comes after the
    // root was already added to parent.
    return bind(root);
  }

  /**
   * Works on any root that is already inflated, not only one produced by inflate. If the root is
   * not a CoordinatorLayout, the cast further down throws ClassCastException, but only once every
   * lookup before it has succeeded.
   */
  @NonNull
  public static FragmentTransactionBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view, keeping its id for the error below.
    int id;
    // The labeled block gives all failures one exit. A full pass ends in the return at its bottom,
    // so the code after the block is reached only through a break.
    missingId: {
      // id is assigned before each call rather than after it, so at any break it holds exactly the
      // id that was not found.
      id = R.id.addThirdPartyLayout;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing matches. Its generic result is assigned straight to a typed local, so a
      // view that has the id but the wrong class throws ClassCastException here instead of
      // breaking out.
      FrameLayout addThirdPartyLayout = ViewBindings.findChildViewById(rootView, id);
      if (addThirdPartyLayout == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bDocumentsThirdParty;
      Barrier bDocumentsThirdParty = ViewBindings.findChildViewById(rootView, id);
      if (bDocumentsThirdParty == null) {
        break missingId;
      }

      id = R.id.bgTags;
      FrameLayout bgTags = ViewBindings.findChildViewById(rootView, id);
      if (bgTags == null) {
        break missingId;
      }

      id = R.id.bsavActions;
      SolberaBottomSheetActionsView bsavActions = ViewBindings.findChildViewById(rootView, id);
      if (bsavActions == null) {
        break missingId;
      }

      id = R.id.btnAccountantRequestDocumentUnavailable;
      MaterialButton btnAccountantRequestDocumentUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (btnAccountantRequestDocumentUnavailable == null) {
        break missingId;
      }

      id = R.id.btnAddAndMatchDocument;
      MaterialButton btnAddAndMatchDocument = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAndMatchDocument == null) {
        break missingId;
      }

      id = R.id.btnAddAndMatchDocumentAccent;
      MaterialButton btnAddAndMatchDocumentAccent = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAndMatchDocumentAccent == null) {
        break missingId;
      }

      id = R.id.btnEditDocuments;
      // Typed as android.widget.Button, unlike the MaterialButton lookups around it, so any Button
      // subclass with this id passes.
      Button btnEditDocuments = ViewBindings.findChildViewById(rootView, id);
      if (btnEditDocuments == null) {
        break missingId;
      }

      id = R.id.btnMatchDocument;
      MaterialButton btnMatchDocument = ViewBindings.findChildViewById(rootView, id);
      if (btnMatchDocument == null) {
        break missingId;
      }

      id = R.id.btnRefused;
      MaterialButton btnRefused = ViewBindings.findChildViewById(rootView, id);
      if (btnRefused == null) {
        break missingId;
      }

      id = R.id.cardTransactionImputations;
      CardView cardTransactionImputations = ViewBindings.findChildViewById(rootView, id);
      if (cardTransactionImputations == null) {
        break missingId;
      }

      // The last lookup before the root cast. If this view is missing, the missing id is still
      // reported even when the root is not a CoordinatorLayout.
      id = R.id.contentLayout;
      NestedScrollView contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root is taken here without a lookup, because findChildViewById never matches rootView
      // itself.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // Every break from here on happens after the cast succeeded, so by then the root is known to
      // be a CoordinatorLayout when an id is reported missing.
      id = R.id.documentsLayout;
      ConstraintLayout documentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (documentsLayout == null) {
        break missingId;
      }

      id = R.id.etTags;
      ChipsEditText etTags = ViewBindings.findChildViewById(rootView, id);
      if (etTags == null) {
        break missingId;
      }

      id = R.id.expandWordingsLayout;
      FrameLayout expandWordingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandWordingsLayout == null) {
        break missingId;
      }

      id = R.id.header;
      // The header is fetched as a plain View, because its own binding class, not this one, knows
      // the views inside it.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested bind runs in the middle of the sequence, before every lookup below it. Anything
      // it throws passes out of this method unchanged, since nothing here catches it.
      ViewTransactionHeaderBinding headerBinding = ViewTransactionHeaderBinding.bind(header);

      id = R.id.ibEditImputations;
      ImageButton ibEditImputations = ViewBindings.findChildViewById(rootView, id);
      if (ibEditImputations == null) {
        break missingId;
      }

      id = R.id.ibExpandWordings;
      ImageButton ibExpandWordings = ViewBindings.findChildViewById(rootView, id);
      if (ibExpandWordings == null) {
        break missingId;
      }

      id = R.id.ivAccountantThreadMessage;
      ImageView ivAccountantThreadMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountantThreadMessage == null) {
        break missingId;
      }

      id = R.id.ivAccountantThreadMessageNotRead;
      ImageView ivAccountantThreadMessageNotRead = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountantThreadMessageNotRead == null) {
        break missingId;
      }

      id = R.id.ivSkeletonBack;
      ImageView ivSkeletonBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSkeletonBack == null) {
        break missingId;
      }

      id = R.id.ivThirdParty;
      ImageView ivThirdParty = ViewBindings.findChildViewById(rootView, id);
      if (ivThirdParty == null) {
        break missingId;
      }

      id = R.id.ivThirdPartyInvoice;
      ImageView ivThirdPartyInvoice = ViewBindings.findChildViewById(rootView, id);
      if (ivThirdPartyInvoice == null) {
        break missingId;
      }

      id = R.id.llTransactionImputations;
      LinearLayout llTransactionImputations = ViewBindings.findChildViewById(rootView, id);
      if (llTransactionImputations == null) {
        break missingId;
      }

      id = R.id.notRefusedLayout;
      ConstraintLayout notRefusedLayout = ViewBindings.findChildViewById(rootView, id);
      if (notRefusedLayout == null) {
        break missingId;
      }

      id = R.id.refusedLayout;
      LinearLayout refusedLayout = ViewBindings.findChildViewById(rootView, id);
      if (refusedLayout == null) {
        break missingId;
      }

      // Example of the ordering: if both rvTransactionImputations and tvId are absent, the break
      // happens here with id set to R.id.rvTransactionImputations. The tvId lookup never runs, and
      // only the first missing view is named.
      id = R.id.rvTransactionImputations;
      NoLeakRecyclerView rvTransactionImputations = ViewBindings.findChildViewById(rootView, id);
      if (rvTransactionImputations == null) {
        break missingId;
      }

      id = R.id.skeletonLayout;
      LinearLayout skeletonLayout = ViewBindings.findChildViewById(rootView, id);
      if (skeletonLayout == null) {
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

      id = R.id.thirdPartyIconLayout;
      ConstraintLayout thirdPartyIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyIconLayout == null) {
        break missingId;
      }

      id = R.id.thirdPartyLayout;
      ConstraintLayout thirdPartyLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyLayout == null) {
        break missingId;
      }

      id = R.id.tvAccountantRequestInfo;
      TextView tvAccountantRequestInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountantRequestInfo == null) {
        break missingId;
      }

      id = R.id.tvAccountantThreadMessage;
      TextView tvAccountantThreadMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountantThreadMessage == null) {
        break missingId;
      }

      id = R.id.tvAddThirdParty;
      TextView tvAddThirdParty = ViewBindings.findChildViewById(rootView, id);
      if (tvAddThirdParty == null) {
        break missingId;
      }

      id = R.id.tvBeneficiaryBankAccount;
      TextView tvBeneficiaryBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvBeneficiaryBankAccount == null) {
        break missingId;
      }

      id = R.id.tvBeneficiaryName;
      TextView tvBeneficiaryName = ViewBindings.findChildViewById(rootView, id);
      if (tvBeneficiaryName == null) {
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

      id = R.id.tvDeleteTransactionImputations;
      TextView tvDeleteTransactionImputations = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteTransactionImputations == null) {
        break missingId;
      }

      id = R.id.tvDocuments;
      TextView tvDocuments = ViewBindings.findChildViewById(rootView, id);
      if (tvDocuments == null) {
        break missingId;
      }

      id = R.id.tvEndDate;
      TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tvFrequency;
      TextView tvFrequency = ViewBindings.findChildViewById(rootView, id);
      if (tvFrequency == null) {
        break missingId;
      }

      id = R.id.tvId;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvNoTag;
      TextView tvNoTag = ViewBindings.findChildViewById(rootView, id);
      if (tvNoTag == null) {
        break missingId;
      }

      id = R.id.tvRefusedContent;
      TextView tvRefusedContent = ViewBindings.findChildViewById(rootView, id);
      if (tvRefusedContent == null) {
        break missingId;
      }

      id = R.id.tvRefusedTitle;
      TextView tvRefusedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRefusedTitle == null) {
        break missingId;
      }

      id = R.id.tvSenderBankAccount;
      TextView tvSenderBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderBankAccount == null) {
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

      id = R.id.tvTransactionImputationsTitle;
      TextView tvTransactionImputationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionImputationsTitle == null) {
        break missingId;
      }

      // Plain View lookups such as this one accept any view class, so they break only when the id
      // is absent, never because of the type.
      id = R.id.vDocumentsSeparator;
      View vDocumentsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vDocumentsSeparator == null) {
        break missingId;
      }

      id = R.id.vRefusedBottomMargin;
      View vRefusedBottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (vRefusedBottomMargin == null) {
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

      id = R.id.vgAccountantRequestInfo;
      LinearLayout vgAccountantRequestInfo = ViewBindings.findChildViewById(rootView, id);
      if (vgAccountantRequestInfo == null) {
        break missingId;
      }

      id = R.id.vgAccountantThreadMessage;
      LinearLayout vgAccountantThreadMessage = ViewBindings.findChildViewById(rootView, id);
      if (vgAccountantThreadMessage == null) {
        break missingId;
      }

      id = R.id.vgBanksAccountsSeparator;
      FrameLayout vgBanksAccountsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vgBanksAccountsSeparator == null) {
        break missingId;
      }

      id = R.id.vgEditTransactionImputations;
      LinearLayout vgEditTransactionImputations = ViewBindings.findChildViewById(rootView, id);
      if (vgEditTransactionImputations == null) {
        break missingId;
      }

      id = R.id.vgRemoveThirdParty;
      LinearLayout vgRemoveThirdParty = ViewBindings.findChildViewById(rootView, id);
      if (vgRemoveThirdParty == null) {
        break missingId;
      }

      // The last lookup. Reaching the return below means every local is non-null, which matches
      // the constructor's @NonNull parameters.
      id = R.id.vgScheduledTransferInfo;
      LinearLayout vgScheduledTransferInfo = ViewBindings.findChildViewById(rootView, id);
      if (vgScheduledTransferInfo == null) {
        break missingId;
      }

      // rootView is cast again here and passed alongside coordinatorLayout, which came from the
      // same cast, so the binding's root and its coordinatorLayout field are the same object.
      return new FragmentTransactionBinding((CoordinatorLayout) rootView, addThirdPartyLayout,
          appBarLayout, bDocumentsThirdParty, bgTags, bsavActions,
          btnAccountantRequestDocumentUnavailable, btnAddAndMatchDocument,
          btnAddAndMatchDocumentAccent, btnEditDocuments, btnMatchDocument, btnRefused,
          cardTransactionImputations, contentLayout, coordinatorLayout, documentsLayout, etTags,
          expandWordingsLayout, headerBinding, ibEditImputations, ibExpandWordings,
          ivAccountantThreadMessage, ivAccountantThreadMessageNotRead, ivSkeletonBack, ivThirdParty,
          ivThirdPartyInvoice, llTransactionImputations, notRefusedLayout, refusedLayout,
          rvTransactionImputations, skeletonLayout, tagsChipsArea, tagsLayout, thirdPartyIconLayout,
          thirdPartyLayout, tvAccountantRequestInfo, tvAccountantThreadMessage, tvAddThirdParty,
          tvBeneficiaryBankAccount, tvBeneficiaryName, tvComment, tvCommentTitle,
          tvDeleteTransactionImputations, tvDocuments, tvEndDate, tvFrequency, tvId, tvLabel,
          tvNoTag, tvRefusedContent, tvRefusedTitle, tvSenderBankAccount, tvTags, tvThirdParty,
          tvThirdPartyAcronym, tvThirdPartyTitle, tvTransactionImputationsTitle,
          vDocumentsSeparator, vRefusedBottomMargin, vTagsChipsAreaClickCatcher, vTagsClickCatcher,
          vgAccountantRequestInfo, vgAccountantThreadMessage, vgBanksAccountsSeparator,
          vgEditTransactionImputations, vgRemoveThirdParty, vgScheduledTransferInfo);
    }
    // Reached only through a break, with id still holding the first missing view's id.
    // getResourceName turns it into the package:type/entry form, so the message names the missing
    // view's id entry from the layout rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException thrown before any instance exists, so a caller never
    // receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
