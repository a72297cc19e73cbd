/*
 * Gives typed, non-null access to the root ConstraintLayout of the fragment_dashboard_vat layout
 * and to 41 of its child views, so callers read fields instead of searching the view tree
 * themselves. The two inflate overloads build the view tree and hand its root to bind. bind looks
 * up every child by ID and then calls the private constructor, which only stores the references.
 * If any child is missing, bind throws before an instance exists, so a caller never holds a partly
 * filled binding. After construction the object never changes; it only keeps the references it was
 * given.
 */
package fr.solbera.dashboards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.dashboards.R;

/**
 * Every field is final and set once in the constructor, so a binding stays tied to the single view
 * tree it was built from; inflating again yields a new instance with new references.
 */
public final class FragmentDashboardVatBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which implements the ViewBinding contract; bind
   * casts the passed root to this type, so the layout's top element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public child references follow; bind guarantees each is non-null by refusing to construct the
   * binding when any lookup fails.
   */
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnValidate;

  @NonNull
  public final Button btnVatHeader;

  /**
   * Paired with tilVatData below: the edit text is the input field, while the TextInputLayout is
   * its separate wrapper, and each is looked up by its own ID.
   */
  @NonNull
  public final TextInputEditText etVatData;

  @NonNull
  public final ImageView ivCollectedVat;

  @NonNull
  public final ImageView ivCollectedVatArrow;

  @NonNull
  public final ImageView ivDeductibleVat;

  @NonNull
  public final ImageView ivDeductibleVatArrow;

  @NonNull
  public final ImageView ivVatHeaderBackground;

  @NonNull
  public final ImageView ivVatHeaderIllu;

  @NonNull
  public final LinearLayout llVatValidationPending;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final TextInputLayout tilVatData;

  @NonNull
  public final CenteredToolbar toolbar;

  /**
   * The collected and deductible groups each use the same set of roles (container, icon, arrow,
   * title, subtitle, amount, divider), so changes to one section usually mirror into the other.
   */
  @NonNull
  public final TextView tvCollectedVat;

  @NonNull
  public final TextView tvCollectedVatAmount;

  @NonNull
  public final TextView tvCollectedVatSubtitle;

  @NonNull
  public final TextView tvCollectedVatTitle;

  @NonNull
  public final TextView tvContactAccountant;

  @NonNull
  public final TextView tvDeductibleVat;

  @NonNull
  public final TextView tvDeductibleVatAmount;

  @NonNull
  public final TextView tvDeductibleVatSubtitle;

  @NonNull
  public final TextView tvDeductibleVatTitle;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvReportableVat;

  @NonNull
  public final TextView tvReportableVatAmount;

  @NonNull
  public final TextView tvTaxesVat;

  @NonNull
  public final TextView tvTaxesVatAmount;

  @NonNull
  public final TextView tvTotalVatAmount;

  @NonNull
  public final TextView tvVatDescription;

  @NonNull
  public final TextView tvVatHeader;

  @NonNull
  public final TextView tvVatPeriod;

  @NonNull
  public final TextView tvVatSentByAccountantSubtitle;

  /**
   * The five divider fields are typed as plain View because bind only needs a lookup by ID here,
   * not any widget-specific method.
   */
  @NonNull
  public final View vDividerButtons;

  @NonNull
  public final View vDividerCollectedVat;

  @NonNull
  public final View vDividerDeductibleVat;

  @NonNull
  public final View vDividerHeaderBottom;

  @NonNull
  public final View vDividerHeaderTop;

  /**
   * These three ConstraintLayout fields are inner groups found by ID, distinct from the private
   * root field even though they share its type.
   */
  @NonNull
  public final ConstraintLayout vgCollectedVat;

  @NonNull
  public final ConstraintLayout vgDeductibleVat;

  @NonNull
  public final ConstraintLayout vgVatHeader;

  /**
   * Private so that instances come only through bind, which has already checked every argument for
   * null; the constructor itself does no checking or lookup.
   */
  private FragmentDashboardVatBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnValidate, @NonNull Button btnVatHeader,
      @NonNull TextInputEditText etVatData, @NonNull ImageView ivCollectedVat,
      @NonNull ImageView ivCollectedVatArrow, @NonNull ImageView ivDeductibleVat,
      @NonNull ImageView ivDeductibleVatArrow, @NonNull ImageView ivVatHeaderBackground,
      @NonNull ImageView ivVatHeaderIllu, @NonNull LinearLayout llVatValidationPending,
      @NonNull ScrollView svContent, @NonNull TextInputLayout tilVatData,
      @NonNull CenteredToolbar toolbar, @NonNull TextView tvCollectedVat,
      @NonNull TextView tvCollectedVatAmount, @NonNull TextView tvCollectedVatSubtitle,
      @NonNull TextView tvCollectedVatTitle, @NonNull TextView tvContactAccountant,
      @NonNull TextView tvDeductibleVat, @NonNull TextView tvDeductibleVatAmount,
      @NonNull TextView tvDeductibleVatSubtitle, @NonNull TextView tvDeductibleVatTitle,
      @NonNull TextView tvError, @NonNull TextView tvReportableVat,
      @NonNull TextView tvReportableVatAmount, @NonNull TextView tvTaxesVat,
      @NonNull TextView tvTaxesVatAmount, @NonNull TextView tvTotalVatAmount,
      @NonNull TextView tvVatDescription, @NonNull TextView tvVatHeader,
      @NonNull TextView tvVatPeriod, @NonNull TextView tvVatSentByAccountantSubtitle,
      @NonNull View vDividerButtons, @NonNull View vDividerCollectedVat,
      @NonNull View vDividerDeductibleVat, @NonNull View vDividerHeaderBottom,
      @NonNull View vDividerHeaderTop, @NonNull ConstraintLayout vgCollectedVat,
      @NonNull ConstraintLayout vgDeductibleVat, @NonNull ConstraintLayout vgVatHeader) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnValidate = btnValidate;
    this.btnVatHeader = btnVatHeader;
    this.etVatData = etVatData;
    this.ivCollectedVat = ivCollectedVat;
    this.ivCollectedVatArrow = ivCollectedVatArrow;
    this.ivDeductibleVat = ivDeductibleVat;
    this.ivDeductibleVatArrow = ivDeductibleVatArrow;
    this.ivVatHeaderBackground = ivVatHeaderBackground;
    this.ivVatHeaderIllu = ivVatHeaderIllu;
    this.llVatValidationPending = llVatValidationPending;
    this.svContent = svContent;
    this.tilVatData = tilVatData;
    this.toolbar = toolbar;
    this.tvCollectedVat = tvCollectedVat;
    this.tvCollectedVatAmount = tvCollectedVatAmount;
    this.tvCollectedVatSubtitle = tvCollectedVatSubtitle;
    this.tvCollectedVatTitle = tvCollectedVatTitle;
    this.tvContactAccountant = tvContactAccountant;
    this.tvDeductibleVat = tvDeductibleVat;
    this.tvDeductibleVatAmount = tvDeductibleVatAmount;
    this.tvDeductibleVatSubtitle = tvDeductibleVatSubtitle;
    this.tvDeductibleVatTitle = tvDeductibleVatTitle;
    this.tvError = tvError;
    this.tvReportableVat = tvReportableVat;
    this.tvReportableVatAmount = tvReportableVatAmount;
    this.tvTaxesVat = tvTaxesVat;
    this.tvTaxesVatAmount = tvTaxesVatAmount;
    this.tvTotalVatAmount = tvTotalVatAmount;
    this.tvVatDescription = tvVatDescription;
    this.tvVatHeader = tvVatHeader;
    this.tvVatPeriod = tvVatPeriod;
    this.tvVatSentByAccountantSubtitle = tvVatSentByAccountantSubtitle;
    this.vDividerButtons = vDividerButtons;
    this.vDividerCollectedVat = vDividerCollectedVat;
    this.vDividerDeductibleVat = vDividerDeductibleVat;
    this.vDividerHeaderBottom = vDividerHeaderBottom;
    this.vDividerHeaderTop = vDividerHeaderTop;
    this.vgCollectedVat = vgCollectedVat;
    this.vgDeductibleVat = vgDeductibleVat;
    this.vgVatHeader = vgVatHeader;
  }

  /**
   * Returns the same root View that was passed to bind, narrowed to ConstraintLayout; a fragment
   * would typically hand this back as its content view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience for cases with no parent: passes null and false, so the root gets no layout params
   * from a container and is not attached anywhere.
   */
  @NonNull
  public static FragmentDashboardVatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since it is dereferenced directly; with
   * a null parent and true, addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentDashboardVatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here even when attaching lets the inflater use parent only for layout params;
    // attachment is done explicitly below so that root is always the inflated layout itself, not
    // the parent.
    View root = inflater.inflate(R.layout.fragment_dashboard_vat, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind then throws for a missing child, the
      // inflated root has already been added to parent.
      parent.addView(root);
    }
    // All validation happens in bind; inflate adds nothing beyond creating and optionally
    // attaching the tree.
    return bind(root);
  }

  /**
   * Takes any view tree whose root is a ConstraintLayout containing all 41 IDs below, so it also
   * works on a root that was inflated elsewhere, not only through inflate.
   */
  @NonNull
  public static FragmentDashboardVatBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the lookup
    // and its ID is reported below.
    int id;
    // The labeled block lets a single break leave from any of the 41 checks and fall through to
    // one shared error path after the block, instead of repeating the throw at each step.
    missingId: {
      // id is assigned before each lookup rather than after, so that on a break it still holds
      // exactly the ID that failed; reordering these two lines would report the wrong view.
      id = R.id.btnCancel;
      // ViewBindings.findChildViewById searches under rootView and returns null when no view has
      // that ID, which is the only failure signal checked here; the generic return is inferred as
      // Button from the assignment, and a view of another type under this ID fails with a cast
      // error, not this null path.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnValidate;
      Button btnValidate = ViewBindings.findChildViewById(rootView, id);
      if (btnValidate == null) {
        break missingId;
      }

      id = R.id.btnVatHeader;
      Button btnVatHeader = ViewBindings.findChildViewById(rootView, id);
      if (btnVatHeader == null) {
        break missingId;
      }

      id = R.id.etVatData;
      TextInputEditText etVatData = ViewBindings.findChildViewById(rootView, id);
      if (etVatData == null) {
        break missingId;
      }

      id = R.id.ivCollectedVat;
      ImageView ivCollectedVat = ViewBindings.findChildViewById(rootView, id);
      if (ivCollectedVat == null) {
        break missingId;
      }

      id = R.id.ivCollectedVatArrow;
      ImageView ivCollectedVatArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivCollectedVatArrow == null) {
        break missingId;
      }

      id = R.id.ivDeductibleVat;
      ImageView ivDeductibleVat = ViewBindings.findChildViewById(rootView, id);
      if (ivDeductibleVat == null) {
        break missingId;
      }

      id = R.id.ivDeductibleVatArrow;
      ImageView ivDeductibleVatArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivDeductibleVatArrow == null) {
        break missingId;
      }

      id = R.id.ivVatHeaderBackground;
      ImageView ivVatHeaderBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivVatHeaderBackground == null) {
        break missingId;
      }

      id = R.id.ivVatHeaderIllu;
      ImageView ivVatHeaderIllu = ViewBindings.findChildViewById(rootView, id);
      if (ivVatHeaderIllu == null) {
        break missingId;
      }

      id = R.id.llVatValidationPending;
      LinearLayout llVatValidationPending = ViewBindings.findChildViewById(rootView, id);
      if (llVatValidationPending == null) {
        break missingId;
      }

      id = R.id.svContent;
      ScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tilVatData;
      TextInputLayout tilVatData = ViewBindings.findChildViewById(rootView, id);
      if (tilVatData == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // CenteredToolbar comes from the core navigation package, so this layout depends on that
      // module providing a view class with this name.
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCollectedVat;
      TextView tvCollectedVat = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectedVat == null) {
        break missingId;
      }

      id = R.id.tvCollectedVatAmount;
      TextView tvCollectedVatAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectedVatAmount == null) {
        break missingId;
      }

      id = R.id.tvCollectedVatSubtitle;
      TextView tvCollectedVatSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectedVatSubtitle == null) {
        break missingId;
      }

      id = R.id.tvCollectedVatTitle;
      TextView tvCollectedVatTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectedVatTitle == null) {
        break missingId;
      }

      id = R.id.tvContactAccountant;
      TextView tvContactAccountant = ViewBindings.findChildViewById(rootView, id);
      if (tvContactAccountant == null) {
        break missingId;
      }

      id = R.id.tvDeductibleVat;
      TextView tvDeductibleVat = ViewBindings.findChildViewById(rootView, id);
      if (tvDeductibleVat == null) {
        break missingId;
      }

      id = R.id.tvDeductibleVatAmount;
      TextView tvDeductibleVatAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvDeductibleVatAmount == null) {
        break missingId;
      }

      id = R.id.tvDeductibleVatSubtitle;
      TextView tvDeductibleVatSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeductibleVatSubtitle == null) {
        break missingId;
      }

      id = R.id.tvDeductibleVatTitle;
      TextView tvDeductibleVatTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeductibleVatTitle == null) {
        break missingId;
      }

      // Example: if the layout lacks tvError, the 23 lookups before it succeed, this one returns
      // null, id is left as R.id.tvError, and control jumps past the return to the throw.
      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvReportableVat;
      TextView tvReportableVat = ViewBindings.findChildViewById(rootView, id);
      if (tvReportableVat == null) {
        break missingId;
      }

      id = R.id.tvReportableVatAmount;
      TextView tvReportableVatAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvReportableVatAmount == null) {
        break missingId;
      }

      id = R.id.tvTaxesVat;
      TextView tvTaxesVat = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxesVat == null) {
        break missingId;
      }

      id = R.id.tvTaxesVatAmount;
      TextView tvTaxesVatAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxesVatAmount == null) {
        break missingId;
      }

      id = R.id.tvTotalVatAmount;
      TextView tvTotalVatAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalVatAmount == null) {
        break missingId;
      }

      id = R.id.tvVatDescription;
      TextView tvVatDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvVatDescription == null) {
        break missingId;
      }

      id = R.id.tvVatHeader;
      TextView tvVatHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvVatHeader == null) {
        break missingId;
      }

      id = R.id.tvVatPeriod;
      TextView tvVatPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvVatPeriod == null) {
        break missingId;
      }

      id = R.id.tvVatSentByAccountantSubtitle;
      TextView tvVatSentByAccountantSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVatSentByAccountantSubtitle == null) {
        break missingId;
      }

      // From here to the end of the block the lookups continue in field order; each later view is
      // reached only when every earlier one was found.
      id = R.id.vDividerButtons;
      View vDividerButtons = ViewBindings.findChildViewById(rootView, id);
      if (vDividerButtons == null) {
        break missingId;
      }

      id = R.id.vDividerCollectedVat;
      View vDividerCollectedVat = ViewBindings.findChildViewById(rootView, id);
      if (vDividerCollectedVat == null) {
        break missingId;
      }

      id = R.id.vDividerDeductibleVat;
      View vDividerDeductibleVat = ViewBindings.findChildViewById(rootView, id);
      if (vDividerDeductibleVat == null) {
        break missingId;
      }

      id = R.id.vDividerHeaderBottom;
      View vDividerHeaderBottom = ViewBindings.findChildViewById(rootView, id);
      if (vDividerHeaderBottom == null) {
        break missingId;
      }

      id = R.id.vDividerHeaderTop;
      View vDividerHeaderTop = ViewBindings.findChildViewById(rootView, id);
      if (vDividerHeaderTop == null) {
        break missingId;
      }

      id = R.id.vgCollectedVat;
      ConstraintLayout vgCollectedVat = ViewBindings.findChildViewById(rootView, id);
      if (vgCollectedVat == null) {
        break missingId;
      }

      id = R.id.vgDeductibleVat;
      ConstraintLayout vgDeductibleVat = ViewBindings.findChildViewById(rootView, id);
      if (vgDeductibleVat == null) {
        break missingId;
      }

      id = R.id.vgVatHeader;
      ConstraintLayout vgVatHeader = ViewBindings.findChildViewById(rootView, id);
      if (vgVatHeader == null) {
        break missingId;
      }

      // Reached only when all 41 lookups returned non-null; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout, which is a different failure from the missing-ID case
      // below.
      return new FragmentDashboardVatBinding((ConstraintLayout) rootView, btnCancel, btnValidate,
          btnVatHeader, etVatData, ivCollectedVat, ivCollectedVatArrow, ivDeductibleVat,
          ivDeductibleVatArrow, ivVatHeaderBackground, ivVatHeaderIllu, llVatValidationPending,
          svContent, tilVatData, toolbar, tvCollectedVat, tvCollectedVatAmount,
          tvCollectedVatSubtitle, tvCollectedVatTitle, tvContactAccountant, tvDeductibleVat,
          tvDeductibleVatAmount, tvDeductibleVatSubtitle, tvDeductibleVatTitle, tvError,
          tvReportableVat, tvReportableVatAmount, tvTaxesVat, tvTaxesVatAmount, tvTotalVatAmount,
          tvVatDescription, tvVatHeader, tvVatPeriod, tvVatSentByAccountantSubtitle,
          vDividerButtons, vDividerCollectedVat, vDividerDeductibleVat, vDividerHeaderBottom,
          vDividerHeaderTop, vgCollectedVat, vgDeductibleVat, vgVatHeader);
    }
    // Turns the numeric ID left in id into its resource name, usually of the form package:id/name,
    // so the message names the view, for instance ending in id/tvError in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is used for a missing view; callers that catch it to try another layout
    // will see only the first absent ID, since the lookup stops there.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
