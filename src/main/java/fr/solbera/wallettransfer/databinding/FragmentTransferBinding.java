/*
 * Gives typed access to every required view in the R.layout.fragment_transfer hierarchy, so
 * callers do not call findViewById themselves. Control runs from inflate to bind to the private
 * constructor. inflate builds the view tree from the layout resource, bind looks up each required
 * child by ID, and the constructor stores the results in public final fields. Those fields and the
 * private root are the only state, fixed once an instance exists, so a binding stays tied to the
 * one view tree it was built from. bind never returns a partly filled binding: it throws instead.
 */
package fr.solbera.wallettransfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.ScrollViewDeactivatable;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.wallettransfer.R;

/**
 * The ViewBinding contract is only getRoot; every other member is specific to this layout's view
 * IDs and declared view types.
 */
public final class FragmentTransferBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, so callers see the root through the ViewBinding
   * interface. Its declared type is why bind casts the root view to ConstraintLayout before
   * building the binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barriers are ConstraintLayout helpers that draw nothing, yet bind looks them up like any other
   * view. Removing one from the layout therefore makes bind throw, just as for a visible widget.
   */
  @NonNull
  public final Barrier bBeneficiaryIban;

  @NonNull
  public final Barrier bHeader;

  @NonNull
  public final ConstraintLayout beneficiaryBankAccountLayout;

  @NonNull
  public final Button btnCreateBeneficiary;

  @NonNull
  public final Button btnValidateTransfer;

  @NonNull
  public final ConstraintLayout clBeneficiaryBankAccount;

  @NonNull
  public final ConstraintLayout clNoBeneficiary;

  @NonNull
  public final ConstraintLayout clSenderBankAccount;

  @NonNull
  public final ConstraintLayout clSenderBankAccountSkeleton;

  @NonNull
  public final ConstraintLayout clTransferDocumentLayout;

  @NonNull
  public final ConstraintLayout clTransferSchedule;

  /**
   * Declared as EditText, so the layout element with this ID must be an EditText or a subclass. A
   * plain TextView there passes the null check in bind but fails with a ClassCastException at the
   * assignment.
   */
  @NonNull
  public final EditText etAmount;

  @NonNull
  public final ImageView ivBankAccountIbanSkeleton;

  @NonNull
  public final ImageView ivBeneficiaryBankAccountNameSpinnerArrow;

  @NonNull
  public final ImageView ivEndDate;

  @NonNull
  public final ImageView ivFrequency;

  @NonNull
  public final ImageView ivPersonalBeneficiary;

  @NonNull
  public final ImageView ivSelectBeneficiarySpinnerArrow;

  @NonNull
  public final ImageView ivSenderBankAccountLogo;

  @NonNull
  public final ImageView ivTransferDocument;

  @NonNull
  public final ImageView ivTransferDocumentArrow;

  @NonNull
  public final ImageView ivTransferScheduleDateSpinnerArrow;

  @NonNull
  public final LinearLayout llBeneficiaryInformation;

  /**
   * Typed as RelativeLayout, whatever its name suggests. bind casts the found view to that type,
   * so the layout element must stay a RelativeLayout or a subclass for binding to succeed.
   */
  @NonNull
  public final RelativeLayout llSeparator;

  /**
   * Typed as ScrollViewDeactivatable from the shared components package, so callers reach that
   * class's own methods directly without casting.
   */
  @NonNull
  public final ScrollViewDeactivatable mainLayout;

  @NonNull
  public final ConstraintLayout senderBankAccountLayout;

  /**
   * Typed as CenteredToolbar from the core navigation package; as with mainLayout, the field type
   * is what callers can call on it without a cast.
   */
  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final ConstraintLayout transferScheduleLayout;

  @NonNull
  public final TextView tvBeneficiaryBankAccountIban;

  @NonNull
  public final TextView tvBeneficiaryBankAccountName;

  @NonNull
  public final TextView tvBeneficiaryBankAccountTitle;

  @NonNull
  public final TextView tvBeneficiaryTipsMessage;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvFrequency;

  @NonNull
  public final TextView tvSelectBeneficiary;

  @NonNull
  public final TextView tvSelectBeneficiaryTitle;

  @NonNull
  public final TextView tvSenderBankAccountBalance;

  /**
   * Typed as plain View, unlike the neighbouring TextView fields, so only View methods such as
   * setVisibility are available without a cast. The same holds for the other View-typed skeleton
   * fields and vHeaderBackground.
   */
  @NonNull
  public final View tvSenderBankAccountBalanceSkeleton;

  @NonNull
  public final TextView tvSenderBankAccountBalanceTitleSkeleton;

  @NonNull
  public final TextView tvSenderBankAccountIban;

  @NonNull
  public final View tvSenderBankAccountIbanSkeleton;

  @NonNull
  public final TextView tvSenderBankAccountIndex;

  @NonNull
  public final TextView tvSenderBankAccountName;

  @NonNull
  public final View tvSenderBankAccountNameSkeleton;

  @NonNull
  public final TextView tvSenderBankAccountSkeletonTitle;

  @NonNull
  public final TextView tvSenderBankAccountTitle;

  @NonNull
  public final TextView tvTransfer;

  @NonNull
  public final TextView tvTransferAmount;

  @NonNull
  public final TextView tvTransferDocumentInfo;

  @NonNull
  public final TextView tvTransferScheduleDate;

  @NonNull
  public final TextView tvTransferScheduleLabel;

  @NonNull
  public final TextView tvclTransferSchedule;

  @NonNull
  public final View vHeaderBackground;

  /**
   * Typed as a LinearLayout, a view group rather than a single widget; callers treat it as one
   * view when setting listeners or visibility on it.
   */
  @NonNull
  public final LinearLayout vgDeleteAmount;

  /**
   * Private, so bind is the only way to obtain an instance, which guarantees every argument has
   * passed its null check. All 56 arguments are positional and many share a type, so two swapped
   * TextView arguments here or in the call from bind would compile and silently bind the wrong
   * views.
   */
  private FragmentTransferBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier bBeneficiaryIban, @NonNull Barrier bHeader,
      @NonNull ConstraintLayout beneficiaryBankAccountLayout, @NonNull Button btnCreateBeneficiary,
      @NonNull Button btnValidateTransfer, @NonNull ConstraintLayout clBeneficiaryBankAccount,
      @NonNull ConstraintLayout clNoBeneficiary, @NonNull ConstraintLayout clSenderBankAccount,
      @NonNull ConstraintLayout clSenderBankAccountSkeleton,
      @NonNull ConstraintLayout clTransferDocumentLayout,
      @NonNull ConstraintLayout clTransferSchedule, @NonNull EditText etAmount,
      @NonNull ImageView ivBankAccountIbanSkeleton,
      @NonNull ImageView ivBeneficiaryBankAccountNameSpinnerArrow, @NonNull ImageView ivEndDate,
      @NonNull ImageView ivFrequency, @NonNull ImageView ivPersonalBeneficiary,
      @NonNull ImageView ivSelectBeneficiarySpinnerArrow, @NonNull ImageView ivSenderBankAccountLogo,
      @NonNull ImageView ivTransferDocument, @NonNull ImageView ivTransferDocumentArrow,
      @NonNull ImageView ivTransferScheduleDateSpinnerArrow,
      @NonNull LinearLayout llBeneficiaryInformation, @NonNull RelativeLayout llSeparator,
      @NonNull ScrollViewDeactivatable mainLayout, @NonNull ConstraintLayout senderBankAccountLayout,
      @NonNull CenteredToolbar toolbar, @NonNull ConstraintLayout transferScheduleLayout,
      @NonNull TextView tvBeneficiaryBankAccountIban,
      @NonNull TextView tvBeneficiaryBankAccountName,
      @NonNull TextView tvBeneficiaryBankAccountTitle,
      @NonNull TextView tvBeneficiaryTipsMessage, @NonNull TextView tvEndDate,
      @NonNull TextView tvError, @NonNull TextView tvFrequency,
      @NonNull TextView tvSelectBeneficiary, @NonNull TextView tvSelectBeneficiaryTitle,
      @NonNull TextView tvSenderBankAccountBalance,
      @NonNull View tvSenderBankAccountBalanceSkeleton,
      @NonNull TextView tvSenderBankAccountBalanceTitleSkeleton,
      @NonNull TextView tvSenderBankAccountIban, @NonNull View tvSenderBankAccountIbanSkeleton,
      @NonNull TextView tvSenderBankAccountIndex, @NonNull TextView tvSenderBankAccountName,
      @NonNull View tvSenderBankAccountNameSkeleton,
      @NonNull TextView tvSenderBankAccountSkeletonTitle,
      @NonNull TextView tvSenderBankAccountTitle, @NonNull TextView tvTransfer,
      @NonNull TextView tvTransferAmount, @NonNull TextView tvTransferDocumentInfo,
      @NonNull TextView tvTransferScheduleDate, @NonNull TextView tvTransferScheduleLabel,
      @NonNull TextView tvclTransferSchedule, @NonNull View vHeaderBackground,
      @NonNull LinearLayout vgDeleteAmount) {
    // Plain assignments with no checks of their own: non-null values rely entirely on bind having
    // stopped at the first missing view.
    this.rootView = rootView;
    this.bBeneficiaryIban = bBeneficiaryIban;
    this.bHeader = bHeader;
    this.beneficiaryBankAccountLayout = beneficiaryBankAccountLayout;
    this.btnCreateBeneficiary = btnCreateBeneficiary;
    this.btnValidateTransfer = btnValidateTransfer;
    this.clBeneficiaryBankAccount = clBeneficiaryBankAccount;
    this.clNoBeneficiary = clNoBeneficiary;
    this.clSenderBankAccount = clSenderBankAccount;
    this.clSenderBankAccountSkeleton = clSenderBankAccountSkeleton;
    this.clTransferDocumentLayout = clTransferDocumentLayout;
    this.clTransferSchedule = clTransferSchedule;
    this.etAmount = etAmount;
    this.ivBankAccountIbanSkeleton = ivBankAccountIbanSkeleton;
    this.ivBeneficiaryBankAccountNameSpinnerArrow = ivBeneficiaryBankAccountNameSpinnerArrow;
    this.ivEndDate = ivEndDate;
    this.ivFrequency = ivFrequency;
    this.ivPersonalBeneficiary = ivPersonalBeneficiary;
    this.ivSelectBeneficiarySpinnerArrow = ivSelectBeneficiarySpinnerArrow;
    this.ivSenderBankAccountLogo = ivSenderBankAccountLogo;
    this.ivTransferDocument = ivTransferDocument;
    this.ivTransferDocumentArrow = ivTransferDocumentArrow;
    this.ivTransferScheduleDateSpinnerArrow = ivTransferScheduleDateSpinnerArrow;
    this.llBeneficiaryInformation = llBeneficiaryInformation;
    this.llSeparator = llSeparator;
    this.mainLayout = mainLayout;
    this.senderBankAccountLayout = senderBankAccountLayout;
    this.toolbar = toolbar;
    this.transferScheduleLayout = transferScheduleLayout;
    this.tvBeneficiaryBankAccountIban = tvBeneficiaryBankAccountIban;
    this.tvBeneficiaryBankAccountName = tvBeneficiaryBankAccountName;
    this.tvBeneficiaryBankAccountTitle = tvBeneficiaryBankAccountTitle;
    this.tvBeneficiaryTipsMessage = tvBeneficiaryTipsMessage;
    this.tvEndDate = tvEndDate;
    this.tvError = tvError;
    this.tvFrequency = tvFrequency;
    this.tvSelectBeneficiary = tvSelectBeneficiary;
    this.tvSelectBeneficiaryTitle = tvSelectBeneficiaryTitle;
    this.tvSenderBankAccountBalance = tvSenderBankAccountBalance;
    this.tvSenderBankAccountBalanceSkeleton = tvSenderBankAccountBalanceSkeleton;
    this.tvSenderBankAccountBalanceTitleSkeleton = tvSenderBankAccountBalanceTitleSkeleton;
    this.tvSenderBankAccountIban = tvSenderBankAccountIban;
    this.tvSenderBankAccountIbanSkeleton = tvSenderBankAccountIbanSkeleton;
    this.tvSenderBankAccountIndex = tvSenderBankAccountIndex;
    this.tvSenderBankAccountName = tvSenderBankAccountName;
    this.tvSenderBankAccountNameSkeleton = tvSenderBankAccountNameSkeleton;
    this.tvSenderBankAccountSkeletonTitle = tvSenderBankAccountSkeletonTitle;
    this.tvSenderBankAccountTitle = tvSenderBankAccountTitle;
    this.tvTransfer = tvTransfer;
    this.tvTransferAmount = tvTransferAmount;
    this.tvTransferDocumentInfo = tvTransferDocumentInfo;
    this.tvTransferScheduleDate = tvTransferScheduleDate;
    this.tvTransferScheduleLabel = tvTransferScheduleLabel;
    this.tvclTransferSchedule = tvclTransferSchedule;
    this.vHeaderBackground = vHeaderBackground;
    this.vgDeleteAmount = vgDeleteAmount;
  }

  /**
   * Returns the ConstraintLayout that bind received. After inflate this is the layout's top-level
   * view, which callers attach to a parent or hand to the framework as the screen's content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching. With a null parent, LayoutInflater ignores the root
   * element's layout_ attributes, so callers that need those applied should use the three-argument
   * overload with a parent.
   */
  @NonNull
  public static FragmentTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Builds the view tree and then binds it. The parent, when given, only supplies layout
   * parameters unless attachToParent asks for the tree to be added to it.
   */
  @NonNull
  public static FragmentTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching is wanted. With true, LayoutInflater returns the parent
    // rather than the inflated root, and bind would then search the wrong view and cast the parent
    // to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_transfer, parent, false);
    // Attaching is done by hand after inflating, so the returned binding's root is always the
    // inflated view. Callers passing true must supply a non-null parent, because addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is applied to the freshly inflated root, so any layout change that drops or retypes a
    // view shows up here as an exception at inflate time.
    return bind(root);
  }

  /**
   * Works on any view whose tree already holds these IDs, not only one created by inflate, so a
   * view inflated elsewhere can be bound too. rootView must itself be a ConstraintLayout for the
   * final cast to succeed.
   */
  @NonNull
  public static FragmentTransferBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup leaves this labeled block with break, skipping the constructor call and
    // falling through to the error path below. The block ends in a return, so the code after it
    // runs only on failure.
    missingId: {
      // id is set before every lookup, so when a break happens it still holds the ID that was not
      // found. Moving an assignment after its lookup would report the wrong view.
      id = R.id.bBeneficiaryIban;
      // findChildViewById returns null when no view with the ID exists below rootView. Its result
      // is cast to the declared variable type, so a wrong element type surfaces as a
      // ClassCastException here rather than as the missing-view error.
      Barrier bBeneficiaryIban = ViewBindings.findChildViewById(rootView, id);
      if (bBeneficiaryIban == null) {
        break missingId;
      }

      id = R.id.bHeader;
      Barrier bHeader = ViewBindings.findChildViewById(rootView, id);
      if (bHeader == null) {
        break missingId;
      }

      id = R.id.beneficiaryBankAccountLayout;
      ConstraintLayout beneficiaryBankAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryBankAccountLayout == null) {
        break missingId;
      }

      id = R.id.btnCreateBeneficiary;
      Button btnCreateBeneficiary = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateBeneficiary == null) {
        break missingId;
      }

      id = R.id.btnValidateTransfer;
      Button btnValidateTransfer = ViewBindings.findChildViewById(rootView, id);
      if (btnValidateTransfer == null) {
        break missingId;
      }

      id = R.id.clBeneficiaryBankAccount;
      ConstraintLayout clBeneficiaryBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (clBeneficiaryBankAccount == null) {
        break missingId;
      }

      id = R.id.clNoBeneficiary;
      ConstraintLayout clNoBeneficiary = ViewBindings.findChildViewById(rootView, id);
      if (clNoBeneficiary == null) {
        break missingId;
      }

      id = R.id.clSenderBankAccount;
      ConstraintLayout clSenderBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (clSenderBankAccount == null) {
        break missingId;
      }

      id = R.id.clSenderBankAccountSkeleton;
      ConstraintLayout clSenderBankAccountSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (clSenderBankAccountSkeleton == null) {
        break missingId;
      }

      id = R.id.clTransferDocumentLayout;
      ConstraintLayout clTransferDocumentLayout = ViewBindings.findChildViewById(rootView, id);
      if (clTransferDocumentLayout == null) {
        break missingId;
      }

      id = R.id.clTransferSchedule;
      ConstraintLayout clTransferSchedule = ViewBindings.findChildViewById(rootView, id);
      if (clTransferSchedule == null) {
        break missingId;
      }

      // The amount field is required like every other view: a layout without an element of this ID
      // fails the whole binding.
      id = R.id.etAmount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.ivBankAccountIbanSkeleton;
      ImageView ivBankAccountIbanSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (ivBankAccountIbanSkeleton == null) {
        break missingId;
      }

      id = R.id.ivBeneficiaryBankAccountNameSpinnerArrow;
      ImageView ivBeneficiaryBankAccountNameSpinnerArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBeneficiaryBankAccountNameSpinnerArrow == null) {
        break missingId;
      }

      id = R.id.ivEndDate;
      ImageView ivEndDate = ViewBindings.findChildViewById(rootView, id);
      if (ivEndDate == null) {
        break missingId;
      }

      id = R.id.ivFrequency;
      ImageView ivFrequency = ViewBindings.findChildViewById(rootView, id);
      if (ivFrequency == null) {
        break missingId;
      }

      id = R.id.ivPersonalBeneficiary;
      ImageView ivPersonalBeneficiary = ViewBindings.findChildViewById(rootView, id);
      if (ivPersonalBeneficiary == null) {
        break missingId;
      }

      id = R.id.ivSelectBeneficiarySpinnerArrow;
      ImageView ivSelectBeneficiarySpinnerArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectBeneficiarySpinnerArrow == null) {
        break missingId;
      }

      id = R.id.ivSenderBankAccountLogo;
      ImageView ivSenderBankAccountLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivSenderBankAccountLogo == null) {
        break missingId;
      }

      id = R.id.ivTransferDocument;
      ImageView ivTransferDocument = ViewBindings.findChildViewById(rootView, id);
      if (ivTransferDocument == null) {
        break missingId;
      }

      id = R.id.ivTransferDocumentArrow;
      ImageView ivTransferDocumentArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTransferDocumentArrow == null) {
        break missingId;
      }

      id = R.id.ivTransferScheduleDateSpinnerArrow;
      ImageView ivTransferScheduleDateSpinnerArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTransferScheduleDateSpinnerArrow == null) {
        break missingId;
      }

      id = R.id.llBeneficiaryInformation;
      LinearLayout llBeneficiaryInformation = ViewBindings.findChildViewById(rootView, id);
      if (llBeneficiaryInformation == null) {
        break missingId;
      }

      // Found by ID and cast to RelativeLayout; the null check only covers absence, not a wrong
      // element type.
      id = R.id.llSeparator;
      RelativeLayout llSeparator = ViewBindings.findChildViewById(rootView, id);
      if (llSeparator == null) {
        break missingId;
      }

      // Lookup order follows the field order, so the error names the first missing view in that
      // order, not the first one in the XML.
      id = R.id.mainLayout;
      ScrollViewDeactivatable mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.senderBankAccountLayout;
      ConstraintLayout senderBankAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (senderBankAccountLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.transferScheduleLayout;
      ConstraintLayout transferScheduleLayout = ViewBindings.findChildViewById(rootView, id);
      if (transferScheduleLayout == null) {
        break missingId;
      }

      id = R.id.tvBeneficiaryBankAccountIban;
      TextView tvBeneficiaryBankAccountIban = ViewBindings.findChildViewById(rootView, id);
      if (tvBeneficiaryBankAccountIban == null) {
        break missingId;
      }

      id = R.id.tvBeneficiaryBankAccountName;
      TextView tvBeneficiaryBankAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvBeneficiaryBankAccountName == null) {
        break missingId;
      }

      id = R.id.tvBeneficiaryBankAccountTitle;
      TextView tvBeneficiaryBankAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBeneficiaryBankAccountTitle == null) {
        break missingId;
      }

      id = R.id.tvBeneficiaryTipsMessage;
      TextView tvBeneficiaryTipsMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvBeneficiaryTipsMessage == null) {
        break missingId;
      }

      id = R.id.tvEndDate;
      TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvFrequency;
      TextView tvFrequency = ViewBindings.findChildViewById(rootView, id);
      if (tvFrequency == null) {
        break missingId;
      }

      id = R.id.tvSelectBeneficiary;
      TextView tvSelectBeneficiary = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectBeneficiary == null) {
        break missingId;
      }

      id = R.id.tvSelectBeneficiaryTitle;
      TextView tvSelectBeneficiaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectBeneficiaryTitle == null) {
        break missingId;
      }

      id = R.id.tvSenderBankAccountBalance;
      TextView tvSenderBankAccountBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderBankAccountBalance == null) {
        break missingId;
      }

      // Assigned to a plain View, so any element type is accepted for this ID; only its absence
      // can fail the binding.
      id = R.id.tvSenderBankAccountBalanceSkeleton;
      View tvSenderBankAccountBalanceSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderBankAccountBalanceSkeleton == null) {
        break missingId;
      }

      id = R.id.tvSenderBankAccountBalanceTitleSkeleton;
      TextView tvSenderBankAccountBalanceTitleSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderBankAccountBalanceTitleSkeleton == null) {
        break missingId;
      }

      id = R.id.tvSenderBankAccountIban;
      TextView tvSenderBankAccountIban = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderBankAccountIban == null) {
        break missingId;
      }

      id = R.id.tvSenderBankAccountIbanSkeleton;
      View tvSenderBankAccountIbanSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderBankAccountIbanSkeleton == null) {
        break missingId;
      }

      id = R.id.tvSenderBankAccountIndex;
      TextView tvSenderBankAccountIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderBankAccountIndex == null) {
        break missingId;
      }

      id = R.id.tvSenderBankAccountName;
      TextView tvSenderBankAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderBankAccountName == null) {
        break missingId;
      }

      id = R.id.tvSenderBankAccountNameSkeleton;
      View tvSenderBankAccountNameSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderBankAccountNameSkeleton == null) {
        break missingId;
      }

      id = R.id.tvSenderBankAccountSkeletonTitle;
      TextView tvSenderBankAccountSkeletonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderBankAccountSkeletonTitle == null) {
        break missingId;
      }

      id = R.id.tvSenderBankAccountTitle;
      TextView tvSenderBankAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderBankAccountTitle == null) {
        break missingId;
      }

      id = R.id.tvTransfer;
      TextView tvTransfer = ViewBindings.findChildViewById(rootView, id);
      if (tvTransfer == null) {
        break missingId;
      }

      id = R.id.tvTransferAmount;
      TextView tvTransferAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferAmount == null) {
        break missingId;
      }

      id = R.id.tvTransferDocumentInfo;
      TextView tvTransferDocumentInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferDocumentInfo == null) {
        break missingId;
      }

      id = R.id.tvTransferScheduleDate;
      TextView tvTransferScheduleDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferScheduleDate == null) {
        break missingId;
      }

      id = R.id.tvTransferScheduleLabel;
      TextView tvTransferScheduleLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferScheduleLabel == null) {
        break missingId;
      }

      // Like every check above, one missing ID stops all later lookups, so a layout missing two
      // views reports only the earlier of them.
      id = R.id.tvclTransferSchedule;
      TextView tvclTransferSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvclTransferSchedule == null) {
        break missingId;
      }

      id = R.id.vHeaderBackground;
      View vHeaderBackground = ViewBindings.findChildViewById(rootView, id);
      if (vHeaderBackground == null) {
        break missingId;
      }

      // The last of 55 child lookups. Reaching the return below means every field argument is
      // non-null.
      id = R.id.vgDeleteAmount;
      LinearLayout vgDeleteAmount = ViewBindings.findChildViewById(rootView, id);
      if (vgDeleteAmount == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById does not return rootView
      // itself. A root of another type throws ClassCastException here, after all child lookups
      // have passed.
      return new FragmentTransferBinding((ConstraintLayout) rootView, bBeneficiaryIban, bHeader,
          beneficiaryBankAccountLayout, btnCreateBeneficiary, btnValidateTransfer,
          clBeneficiaryBankAccount, clNoBeneficiary, clSenderBankAccount,
          clSenderBankAccountSkeleton, clTransferDocumentLayout, clTransferSchedule, etAmount,
          ivBankAccountIbanSkeleton, ivBeneficiaryBankAccountNameSpinnerArrow, ivEndDate, ivFrequency,
          ivPersonalBeneficiary, ivSelectBeneficiarySpinnerArrow, ivSenderBankAccountLogo,
          ivTransferDocument, ivTransferDocumentArrow, ivTransferScheduleDateSpinnerArrow,
          llBeneficiaryInformation, llSeparator, mainLayout, senderBankAccountLayout, toolbar,
          transferScheduleLayout, tvBeneficiaryBankAccountIban, tvBeneficiaryBankAccountName,
          tvBeneficiaryBankAccountTitle, tvBeneficiaryTipsMessage, tvEndDate, tvError, tvFrequency,
          tvSelectBeneficiary, tvSelectBeneficiaryTitle, tvSenderBankAccountBalance,
          tvSenderBankAccountBalanceSkeleton, tvSenderBankAccountBalanceTitleSkeleton,
          tvSenderBankAccountIban, tvSenderBankAccountIbanSkeleton, tvSenderBankAccountIndex,
          tvSenderBankAccountName, tvSenderBankAccountNameSkeleton, tvSenderBankAccountSkeletonTitle,
          tvSenderBankAccountTitle, tvTransfer, tvTransferAmount, tvTransferDocumentInfo,
          tvTransferScheduleDate, tvTransferScheduleLabel, tvclTransferSchedule, vHeaderBackground,
          vgDeleteAmount);
    }
    // Reached only through a break, with id holding the absent ID. getResourceName turns the
    // integer into its package:type/entry form; for example, if etAmount were absent the message
    // would end in id/etAmount.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than a checked exception, so callers of inflate and
    // bind are not forced to handle it, and a layout that does not match this binding fails at the
    // first bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
