/*
 * Binds the dialog_request_iban layout, rooted at a LinearLayout with twelve required children.
 * They are cancel and OK buttons, an info card container with its image, title and content, the
 * IBAN input, the bank logo, bank and account names, an account chip count and an invalid-IBAN
 * message. bind resolves them in a fixed order inside a labeled block, leaving through break on
 * the first null so that id names the missing view. The NullPointerException after the block
 * reports it, and a binding is built only when all twelve are found. inflate creates the view
 * detached and attaches it afterwards only on request.
 */
package fr.solbera.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.core.R;
import fr.solbera.core.widget.SolberaEditText;

public final class DialogRequestIbanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ConstraintLayout clInfoCard;

  @NonNull
  public final SolberaEditText etIban;

  @NonNull
  public final ImageView ivBankLogo;

  @NonNull
  public final ImageView ivInfoCard;

  @NonNull
  public final TextView tvBankAccountChipCount;

  @NonNull
  public final TextView tvBankAccountName;

  @NonNull
  public final TextView tvBankName;

  @NonNull
  public final TextView tvInfoCardContent;

  @NonNull
  public final TextView tvInfoCardTitle;

  @NonNull
  public final TextView tvInvalidIban;

  @NonNull
  public static DialogRequestIbanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRequestIbanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters here; passing true for attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(fr.solbera.core.R.layout.dialog_request_iban, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Private, so instances come only from bind, after all twelve views are confirmed non-null.
   */
  private DialogRequestIbanBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull ConstraintLayout clInfoCard, @NonNull SolberaEditText etIban,
      @NonNull ImageView ivBankLogo, @NonNull ImageView ivInfoCard,
      @NonNull TextView tvBankAccountChipCount, @NonNull TextView tvBankAccountName,
      @NonNull TextView tvBankName, @NonNull TextView tvInfoCardContent,
      @NonNull TextView tvInfoCardTitle, @NonNull TextView tvInvalidIban) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.clInfoCard = clInfoCard;
    this.etIban = etIban;
    this.ivBankLogo = ivBankLogo;
    this.ivInfoCard = ivInfoCard;
    this.tvBankAccountChipCount = tvBankAccountChipCount;
    this.tvBankAccountName = tvBankAccountName;
    this.tvBankName = tvBankName;
    this.tvInfoCardContent = tvInfoCardContent;
    this.tvInfoCardTitle = tvInfoCardTitle;
    this.tvInvalidIban = tvInvalidIban;
  }

  @NonNull
  public static DialogRequestIbanBinding bind(@NonNull View rootView) {
    // Holds the id being checked, and when a lookup fails it still names that view. For example, a
    // layout with both buttons but no clInfoCard exits the block with id equal to R.id.clInfoCard.
    int id;
    missingId: {
      // Lookups follow the constructor's parameter order; only the first missing view is reported,
      // even if several are absent.
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.clInfoCard;
      ConstraintLayout clInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (clInfoCard == null) {
        break missingId;
      }

      id = R.id.etIban;
      // The lookup result must be a SolberaEditText; any other EditText under this id throws
      // ClassCastException on assignment.
      SolberaEditText etIban = ViewBindings.findChildViewById(rootView, id);
      if (etIban == null) {
        break missingId;
      }

      id = R.id.ivBankLogo;
      ImageView ivBankLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivBankLogo == null) {
        break missingId;
      }

      id = R.id.ivInfoCard;
      ImageView ivInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (ivInfoCard == null) {
        break missingId;
      }

      // As with etIban, a view of another class under this id fails with ClassCastException, not
      // through the break.
      id = R.id.tvBankAccountChipCount;
      TextView tvBankAccountChipCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBankAccountChipCount == null) {
        break missingId;
      }

      id = R.id.tvBankAccountName;
      TextView tvBankAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvBankAccountName == null) {
        break missingId;
      }

      id = R.id.tvBankName;
      TextView tvBankName = ViewBindings.findChildViewById(rootView, id);
      if (tvBankName == null) {
        break missingId;
      }

      id = R.id.tvInfoCardContent;
      TextView tvInfoCardContent = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoCardContent == null) {
        break missingId;
      }

      id = R.id.tvInfoCardTitle;
      TextView tvInfoCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoCardTitle == null) {
        break missingId;
      }

      id = R.id.tvInvalidIban;
      TextView tvInvalidIban = ViewBindings.findChildViewById(rootView, id);
      if (tvInvalidIban == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the root must be a LinearLayout or the
      // cast throws.
      return new DialogRequestIbanBinding((LinearLayout) rootView, btnCancel, btnOk, clInfoCard, etIban, ivBankLogo, ivInfoCard, tvBankAccountChipCount, tvBankAccountName, tvBankName, tvInfoCardContent, tvInfoCardTitle, tvInvalidIban);
    }
    // Only reachable by break, so id here is the first view found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
