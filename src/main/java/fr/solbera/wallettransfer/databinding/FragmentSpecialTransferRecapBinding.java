/*
 * Ties the views of the fragment_special_transfer_recap layout to typed final fields, so callers
 * can reach each widget without their own lookups. Both inflate overloads inflate that layout and
 * hand its root to bind. bind resolves every required id under that root, one after another, and
 * builds the object only when all of them are found. A missing id stops the lookups at the first
 * gap and ends in a NullPointerException that names that id. An instance holds nothing but view
 * references fixed at construction, plus one nested binding for the documentLayout subtree.
 */
package fr.solbera.wallettransfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alimuzaffar.lib.pin.PinEntryEditText;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.core.widget.SolberaEditText;
import fr.solbera.wallettransfer.R;

/**
 * Every public field is final and marked non-null, and the only way to build an instance is
 * through bind. Code holding an instance can therefore use any field without a null check.
 */
public final class FragmentSpecialTransferRecapBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as the ConstraintLayout type
   * that bind casts to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addLabelLayout;

  @NonNull
  public final ConstraintLayout beneficiaryEmailLayout;

  @NonNull
  public final ConstraintLayout beneficiaryLayout;

  @NonNull
  public final Button btnCreate;

  @NonNull
  public final ConstraintLayout clCode;

  @NonNull
  public final LinearLayout createLayout;

  /**
   * Holds a binding object rather than a view: bind wraps the documentLayout subtree with
   * ViewTransferRecapDocumentBinding.bind, so that subtree's children are reached through this
   * field's own fields.
   */
  @NonNull
  public final ViewTransferRecapDocumentBinding documentLayout;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final SolberaEditText etBeneficiaryEmail;

  @NonNull
  public final PinEntryEditText etCode;

  @NonNull
  public final SolberaEditText etPassword;

  @NonNull
  public final ImageButton ibAddLabel;

  @NonNull
  public final ImageButton ibEditBeneficiary;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final ImageView ivPersonalBeneficiary;

  @NonNull
  public final ImageView ivPersonalBeneficiaryInfo;

  @NonNull
  public final CardView noBeneficiaryCard;

  @NonNull
  public final FrameLayout noBeneficiaryLayout;

  @NonNull
  public final LinearLayout separatorLayout;

  @NonNull
  public final SwitchCompat swBeneficiaryEmail;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvAddLabel;

  @NonNull
  public final TextView tvBeneficiaryEmail;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvIban;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameTitle;

  @NonNull
  public final TextView tvNoBeneficiary;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvPersonalBeneficiaryInfo;

  /**
   * Private, so bind is the only caller, and it passes each argument only after its lookup
   * returned non-null. The argument order must match the order in the new expression at the end of
   * bind, where many neighbouring parameters share a type. Swapping two TextViews would compile
   * but bind the wrong widgets.
   */
  private FragmentSpecialTransferRecapBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addLabelLayout, @NonNull ConstraintLayout beneficiaryEmailLayout,
      @NonNull ConstraintLayout beneficiaryLayout, @NonNull Button btnCreate,
      @NonNull ConstraintLayout clCode, @NonNull LinearLayout createLayout,
      @NonNull ViewTransferRecapDocumentBinding documentLayout, @NonNull EditText etAmount,
      @NonNull SolberaEditText etBeneficiaryEmail, @NonNull PinEntryEditText etCode,
      @NonNull SolberaEditText etPassword, @NonNull ImageButton ibAddLabel,
      @NonNull ImageButton ibEditBeneficiary, @NonNull ImageView ivError,
      @NonNull ImageView ivPersonalBeneficiary, @NonNull ImageView ivPersonalBeneficiaryInfo,
      @NonNull CardView noBeneficiaryCard, @NonNull FrameLayout noBeneficiaryLayout,
      @NonNull LinearLayout separatorLayout, @NonNull SwitchCompat swBeneficiaryEmail,
      @NonNull CenteredToolbar toolbar, @NonNull TextView tvAddLabel,
      @NonNull TextView tvBeneficiaryEmail, @NonNull TextView tvCurrency, @NonNull TextView tvError,
      @NonNull TextView tvIban, @NonNull TextView tvName, @NonNull TextView tvNameTitle,
      @NonNull TextView tvNoBeneficiary, @NonNull TextView tvPassword,
      @NonNull TextView tvPersonalBeneficiaryInfo) {
    this.rootView = rootView;
    this.addLabelLayout = addLabelLayout;
    this.beneficiaryEmailLayout = beneficiaryEmailLayout;
    this.beneficiaryLayout = beneficiaryLayout;
    this.btnCreate = btnCreate;
    this.clCode = clCode;
    this.createLayout = createLayout;
    this.documentLayout = documentLayout;
    this.etAmount = etAmount;
    this.etBeneficiaryEmail = etBeneficiaryEmail;
    this.etCode = etCode;
    this.etPassword = etPassword;
    this.ibAddLabel = ibAddLabel;
    this.ibEditBeneficiary = ibEditBeneficiary;
    this.ivError = ivError;
    this.ivPersonalBeneficiary = ivPersonalBeneficiary;
    this.ivPersonalBeneficiaryInfo = ivPersonalBeneficiaryInfo;
    this.noBeneficiaryCard = noBeneficiaryCard;
    this.noBeneficiaryLayout = noBeneficiaryLayout;
    this.separatorLayout = separatorLayout;
    this.swBeneficiaryEmail = swBeneficiaryEmail;
    this.toolbar = toolbar;
    this.tvAddLabel = tvAddLabel;
    this.tvBeneficiaryEmail = tvBeneficiaryEmail;
    this.tvCurrency = tvCurrency;
    this.tvError = tvError;
    this.tvIban = tvIban;
    this.tvName = tvName;
    this.tvNameTitle = tvNameTitle;
    this.tvNoBeneficiary = tvNoBeneficiary;
    this.tvPassword = tvPassword;
    this.tvPersonalBeneficiaryInfo = tvPersonalBeneficiaryInfo;
  }

  /**
   * Returns the same view that bind received, so the root a fragment gets back from here is the
   * inflated layout root itself.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing. Layout params from the XML root are then not
   * resolved against a parent until some caller adds the view somewhere.
   */
  @NonNull
  public static FragmentSpecialTransferRecapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always runs with attachToRoot false and the attach happens by hand afterwards. That
   * way the inflater returns the layout root itself rather than the parent, and bind is handed
   * that root in both branches.
   */
  @NonNull
  public static FragmentSpecialTransferRecapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With parent non-null, the inflater can use it to build the root's layout params even though
    // the view is not attached here.
    View root = inflater.inflate(R.layout.fragment_special_transfer_recap, parent, false);
    // Attaching only when asked leaves the choice to the caller. A fragment usually passes false
    // and lets the framework add the view.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any lookup failure inside bind propagates out of inflate as a NullPointerException, after
    // inflation and any attach have already happened.
    return bind(root);
  }

  /**
   * Takes an already inflated root and checks it in a fixed order: each lookup either yields the
   * typed view or breaks out. Reaching the return means all 31 lookups succeeded, including the
   * nested one for documentLayout. The root must be a ConstraintLayout, or the cast at
   * construction throws ClassCastException.
   */
  @NonNull
  public static FragmentSpecialTransferRecapBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the id that failed. The error
    // path reads it to name the missing view.
    int id;
    // The labelled block lets any failed check jump straight past the constructor call to the
    // throw below, without a separate flag or a nested if for each view.
    missingId: {
      id = R.id.addLabelLayout;
      // findChildViewById looks for the id among the views under rootView and returns null when
      // none has it. A null here means the inflated layout lacks this id.
      LinearLayout addLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (addLabelLayout == null) {
        break missingId;
      }

      id = R.id.beneficiaryEmailLayout;
      ConstraintLayout beneficiaryEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryEmailLayout == null) {
        break missingId;
      }

      id = R.id.beneficiaryLayout;
      ConstraintLayout beneficiaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryLayout == null) {
        break missingId;
      }

      id = R.id.btnCreate;
      Button btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.clCode;
      ConstraintLayout clCode = ViewBindings.findChildViewById(rootView, id);
      if (clCode == null) {
        break missingId;
      }

      id = R.id.createLayout;
      LinearLayout createLayout = ViewBindings.findChildViewById(rootView, id);
      if (createLayout == null) {
        break missingId;
      }

      id = R.id.documentLayout;
      // Fetched as a plain View because its children, not the view itself, are what callers use.
      View documentLayout = ViewBindings.findChildViewById(rootView, id);
      if (documentLayout == null) {
        break missingId;
      }
      // The nested bind runs its own required-id checks on this subtree. If one of them fails, the
      // exception comes from that call and never reaches this method's missingId path.
      ViewTransferRecapDocumentBinding binding_documentLayout = ViewTransferRecapDocumentBinding.bind(documentLayout);

      id = R.id.etAmount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.etBeneficiaryEmail;
      SolberaEditText etBeneficiaryEmail = ViewBindings.findChildViewById(rootView, id);
      if (etBeneficiaryEmail == null) {
        break missingId;
      }

      id = R.id.etCode;
      PinEntryEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.etPassword;
      SolberaEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.ibAddLabel;
      ImageButton ibAddLabel = ViewBindings.findChildViewById(rootView, id);
      if (ibAddLabel == null) {
        break missingId;
      }

      id = R.id.ibEditBeneficiary;
      ImageButton ibEditBeneficiary = ViewBindings.findChildViewById(rootView, id);
      if (ibEditBeneficiary == null) {
        break missingId;
      }

      id = R.id.ivError;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.ivPersonalBeneficiary;
      ImageView ivPersonalBeneficiary = ViewBindings.findChildViewById(rootView, id);
      if (ivPersonalBeneficiary == null) {
        break missingId;
      }

      id = R.id.ivPersonalBeneficiaryInfo;
      ImageView ivPersonalBeneficiaryInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivPersonalBeneficiaryInfo == null) {
        break missingId;
      }

      id = R.id.noBeneficiaryCard;
      CardView noBeneficiaryCard = ViewBindings.findChildViewById(rootView, id);
      if (noBeneficiaryCard == null) {
        break missingId;
      }

      id = R.id.noBeneficiaryLayout;
      FrameLayout noBeneficiaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (noBeneficiaryLayout == null) {
        break missingId;
      }

      id = R.id.separatorLayout;
      LinearLayout separatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (separatorLayout == null) {
        break missingId;
      }

      id = R.id.swBeneficiaryEmail;
      SwitchCompat swBeneficiaryEmail = ViewBindings.findChildViewById(rootView, id);
      if (swBeneficiaryEmail == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAddLabel;
      TextView tvAddLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAddLabel == null) {
        break missingId;
      }

      id = R.id.tvBeneficiaryEmail;
      TextView tvBeneficiaryEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvBeneficiaryEmail == null) {
        break missingId;
      }

      id = R.id.tvCurrency;
      TextView tvCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrency == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvIban;
      TextView tvIban = ViewBindings.findChildViewById(rootView, id);
      if (tvIban == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNameTitle;
      TextView tvNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTitle == null) {
        break missingId;
      }

      id = R.id.tvNoBeneficiary;
      TextView tvNoBeneficiary = ViewBindings.findChildViewById(rootView, id);
      if (tvNoBeneficiary == null) {
        break missingId;
      }

      id = R.id.tvPassword;
      TextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tvPersonalBeneficiaryInfo;
      TextView tvPersonalBeneficiaryInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalBeneficiaryInfo == null) {
        break missingId;
      }

      // Reached only when no lookup broke out, so every argument here is non-null.
      return new FragmentSpecialTransferRecapBinding((ConstraintLayout) rootView, addLabelLayout,
          beneficiaryEmailLayout, beneficiaryLayout, btnCreate, clCode, createLayout,
          binding_documentLayout, etAmount, etBeneficiaryEmail, etCode, etPassword, ibAddLabel,
          ibEditBeneficiary, ivError, ivPersonalBeneficiary, ivPersonalBeneficiaryInfo,
          noBeneficiaryCard, noBeneficiaryLayout, separatorLayout, swBeneficiaryEmail, toolbar,
          tvAddLabel, tvBeneficiaryEmail, tvCurrency, tvError, tvIban, tvName, tvNameTitle,
          tvNoBeneficiary, tvPassword, tvPersonalBeneficiaryInfo);
    }
    // Turns the failing int id back into its full resource name for the message. For example, if
    // etCode is absent, id still holds R.id.etCode and the message ends with that resource's
    // package, type and entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so the non-null contract on bind's result and on every
    // field holds whenever a call returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
