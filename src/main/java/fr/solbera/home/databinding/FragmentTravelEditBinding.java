/*
 * Binds the travel edit layout, a ConstraintLayout root with many descendants, to typed fields so
 * the screen code can reach its buttons, edit fields, switch, scroll view, text views and
 * containers directly. The two inflate methods create the view tree and pass its root to bind;
 * bind can also wrap a tree inflated elsewhere. bind walks the field list in name order, looking
 * up each id below the root, and builds the binding only if every lookup succeeds. If one fails,
 * it stops at that view and throws with its resource name. Its callers are therefore guaranteed a
 * fully populated set of references or an exception.
 */
package fr.solbera.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.ChipsEditText;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.core.widget.SolberaEditText;
import fr.solbera.home.R;

public final class FragmentTravelEditBinding implements ViewBinding {
  /**
   * The top of the tree, kept private and handed out by getRoot; bind fills it with the argument
   * it was given, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A FrameLayout distinct from the root; its type must match the layout file or the lookup in
   * bind fails with a cast error.
   */
  @NonNull
  public final FrameLayout bgTags;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnRecapEdit;

  @NonNull
  public final Button btnRecapValidate;

  /**
   * etDates and etTags share the ChipsEditText type, but they are separate views found under their
   * own ids.
   */
  @NonNull
  public final ChipsEditText etDates;

  @NonNull
  public final SolberaEditText etDistance;

  @NonNull
  public final ChipsEditText etTags;

  @NonNull
  public final ImageView ivRecapAddresses;

  @NonNull
  public final ScrollView svTravel;

  /**
   * Typed as the AppCompat switch, so the view under this id must be a SwitchCompat or a subclass
   * of it.
   */
  @NonNull
  public final SwitchCompat swRoundTrip;

  /**
   * A nested ConstraintLayout, not the root: bind finds it by its own id below the root, so it and
   * rootView are different objects.
   */
  @NonNull
  public final ConstraintLayout tagsLayout;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvArrivalAddress;

  @NonNull
  public final TextView tvArrivalCompanyName;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCommentTitle;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDepartureAddress;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvNoTag;

  @NonNull
  public final TextView tvRecapArrivalAddress;

  @NonNull
  public final TextView tvRecapDates;

  @NonNull
  public final TextView tvRecapDepartureAddress;

  @NonNull
  public final TextView tvRecapDistance;

  @NonNull
  public final TextView tvRecapSubtitle;

  @NonNull
  public final TextView tvTags;

  @NonNull
  public final TextView tvVehicle;

  @NonNull
  public final TextView tvVehicleOwner;

  @NonNull
  public final TextView tvVehicleSubtitle;

  /**
   * This and the other View fields are declared as plain View, so any widget with their ids
   * satisfies the lookup and only the View API is available on them.
   */
  @NonNull
  public final View vBottomFading;

  @NonNull
  public final View vTagsClickCatcher;

  @NonNull
  public final View vTopFading;

  @NonNull
  public final FrameLayout vgDates;

  @NonNull
  public final LinearLayout vgEmptyStateNoVehicle;

  @NonNull
  public final LinearLayout vgRecap;

  /**
   * Private and called only at the end of bind, once every lookup has produced a non-null view, so
   * each field is set exactly once and never null.
   */
  private FragmentTravelEditBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout bgTags,
      @NonNull Button btnBack, @NonNull Button btnRecapEdit, @NonNull Button btnRecapValidate,
      @NonNull ChipsEditText etDates, @NonNull SolberaEditText etDistance,
      @NonNull ChipsEditText etTags, @NonNull ImageView ivRecapAddresses,
      @NonNull ScrollView svTravel, @NonNull SwitchCompat swRoundTrip,
      @NonNull ConstraintLayout tagsLayout, @NonNull CenteredToolbar toolbar,
      @NonNull TextView tvArrivalAddress, @NonNull TextView tvArrivalCompanyName,
      @NonNull TextView tvComment, @NonNull TextView tvCommentTitle, @NonNull TextView tvDate,
      @NonNull TextView tvDepartureAddress, @NonNull TextView tvError, @NonNull TextView tvNoTag,
      @NonNull TextView tvRecapArrivalAddress, @NonNull TextView tvRecapDates,
      @NonNull TextView tvRecapDepartureAddress, @NonNull TextView tvRecapDistance,
      @NonNull TextView tvRecapSubtitle, @NonNull TextView tvTags, @NonNull TextView tvVehicle,
      @NonNull TextView tvVehicleOwner, @NonNull TextView tvVehicleSubtitle,
      @NonNull View vBottomFading, @NonNull View vTagsClickCatcher, @NonNull View vTopFading,
      @NonNull FrameLayout vgDates, @NonNull LinearLayout vgEmptyStateNoVehicle,
      @NonNull LinearLayout vgRecap) {
    this.rootView = rootView;
    this.bgTags = bgTags;
    this.btnBack = btnBack;
    this.btnRecapEdit = btnRecapEdit;
    this.btnRecapValidate = btnRecapValidate;
    this.etDates = etDates;
    this.etDistance = etDistance;
    this.etTags = etTags;
    this.ivRecapAddresses = ivRecapAddresses;
    this.svTravel = svTravel;
    this.swRoundTrip = swRoundTrip;
    this.tagsLayout = tagsLayout;
    this.toolbar = toolbar;
    this.tvArrivalAddress = tvArrivalAddress;
    this.tvArrivalCompanyName = tvArrivalCompanyName;
    this.tvComment = tvComment;
    this.tvCommentTitle = tvCommentTitle;
    this.tvDate = tvDate;
    this.tvDepartureAddress = tvDepartureAddress;
    this.tvError = tvError;
    this.tvNoTag = tvNoTag;
    this.tvRecapArrivalAddress = tvRecapArrivalAddress;
    this.tvRecapDates = tvRecapDates;
    this.tvRecapDepartureAddress = tvRecapDepartureAddress;
    this.tvRecapDistance = tvRecapDistance;
    this.tvRecapSubtitle = tvRecapSubtitle;
    this.tvTags = tvTags;
    this.tvVehicle = tvVehicle;
    this.tvVehicleOwner = tvVehicleOwner;
    this.tvVehicleSubtitle = tvVehicleSubtitle;
    this.vBottomFading = vBottomFading;
    this.vTagsClickCatcher = vTagsClickCatcher;
    this.vTopFading = vTopFading;
    this.vgDates = vgDates;
    this.vgEmptyStateNoVehicle = vgEmptyStateNoVehicle;
    this.vgRecap = vgRecap;
  }

  /**
   * Returns the same object bind received, so it is the view to add to a container or return from
   * the host.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTravelEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root gets no container layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTravelEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; attaching is done by the addView
    // call below, which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_travel_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTravelEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Before each lookup, id is set to the view being sought. A null result breaks out of this
    // block with that id still set, skipping the return below, so the throw names the first absent
    // view in field-name order. For example, with both tvError and vgRecap absent, the message
    // names tvError.
    missingId: {
      id = R.id.bgTags;
      FrameLayout bgTags = ViewBindings.findChildViewById(rootView, id);
      if (bgTags == null) {
        break missingId;
      }

      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnRecapEdit;
      Button btnRecapEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnRecapEdit == null) {
        break missingId;
      }

      id = R.id.btnRecapValidate;
      Button btnRecapValidate = ViewBindings.findChildViewById(rootView, id);
      if (btnRecapValidate == null) {
        break missingId;
      }

      id = R.id.etDates;
      // findChildViewById is generic, so the cast to ChipsEditText is inserted at this assignment.
      // A view of another class under this id throws ClassCastException instead of returning null,
      // so the missing-view message never covers a type mismatch.
      ChipsEditText etDates = ViewBindings.findChildViewById(rootView, id);
      if (etDates == null) {
        break missingId;
      }

      id = R.id.etDistance;
      // The same assignment cast applies here with SolberaEditText: the layout must declare that
      // class, or a subclass, for this id.
      SolberaEditText etDistance = ViewBindings.findChildViewById(rootView, id);
      if (etDistance == null) {
        break missingId;
      }

      id = R.id.etTags;
      ChipsEditText etTags = ViewBindings.findChildViewById(rootView, id);
      if (etTags == null) {
        break missingId;
      }

      id = R.id.ivRecapAddresses;
      ImageView ivRecapAddresses = ViewBindings.findChildViewById(rootView, id);
      if (ivRecapAddresses == null) {
        break missingId;
      }

      id = R.id.svTravel;
      // The lookup searches the whole tree below the root, so views placed inside this ScrollView
      // are still found by their own ids later in the sequence.
      ScrollView svTravel = ViewBindings.findChildViewById(rootView, id);
      if (svTravel == null) {
        break missingId;
      }

      id = R.id.swRoundTrip;
      // The lookup fails with a cast error if the layout uses a switch class other than
      // SwitchCompat or a subclass of it.
      SwitchCompat swRoundTrip = ViewBindings.findChildViewById(rootView, id);
      if (swRoundTrip == null) {
        break missingId;
      }

      id = R.id.tagsLayout;
      // This lookup runs below rootView, so it resolves the nested ConstraintLayout, never the
      // root that is cast at the end.
      ConstraintLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar id is resolved from this module's R class, so it denotes whichever view
      // carries that id in the travel edit layout.
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvArrivalAddress;
      TextView tvArrivalAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvArrivalAddress == null) {
        break missingId;
      }

      id = R.id.tvArrivalCompanyName;
      TextView tvArrivalCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvArrivalCompanyName == null) {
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

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDepartureAddress;
      TextView tvDepartureAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDepartureAddress == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvNoTag;
      TextView tvNoTag = ViewBindings.findChildViewById(rootView, id);
      if (tvNoTag == null) {
        break missingId;
      }

      id = R.id.tvRecapArrivalAddress;
      TextView tvRecapArrivalAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvRecapArrivalAddress == null) {
        break missingId;
      }

      id = R.id.tvRecapDates;
      TextView tvRecapDates = ViewBindings.findChildViewById(rootView, id);
      if (tvRecapDates == null) {
        break missingId;
      }

      id = R.id.tvRecapDepartureAddress;
      TextView tvRecapDepartureAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvRecapDepartureAddress == null) {
        break missingId;
      }

      id = R.id.tvRecapDistance;
      TextView tvRecapDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvRecapDistance == null) {
        break missingId;
      }

      id = R.id.tvRecapSubtitle;
      TextView tvRecapSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecapSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTags;
      TextView tvTags = ViewBindings.findChildViewById(rootView, id);
      if (tvTags == null) {
        break missingId;
      }

      id = R.id.tvVehicle;
      TextView tvVehicle = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicle == null) {
        break missingId;
      }

      id = R.id.tvVehicleOwner;
      TextView tvVehicleOwner = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleOwner == null) {
        break missingId;
      }

      id = R.id.tvVehicleSubtitle;
      TextView tvVehicleSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleSubtitle == null) {
        break missingId;
      }

      id = R.id.vBottomFading;
      // Declared as plain View, so no cast can fail here; only a missing id stops binding at this
      // step.
      View vBottomFading = ViewBindings.findChildViewById(rootView, id);
      if (vBottomFading == null) {
        break missingId;
      }

      id = R.id.vTagsClickCatcher;
      View vTagsClickCatcher = ViewBindings.findChildViewById(rootView, id);
      if (vTagsClickCatcher == null) {
        break missingId;
      }

      id = R.id.vTopFading;
      View vTopFading = ViewBindings.findChildViewById(rootView, id);
      if (vTopFading == null) {
        break missingId;
      }

      id = R.id.vgDates;
      FrameLayout vgDates = ViewBindings.findChildViewById(rootView, id);
      if (vgDates == null) {
        break missingId;
      }

      id = R.id.vgEmptyStateNoVehicle;
      // The view under this id must be a LinearLayout, or a subclass of it, for the assignment
      // cast to succeed.
      LinearLayout vgEmptyStateNoVehicle = ViewBindings.findChildViewById(rootView, id);
      if (vgEmptyStateNoVehicle == null) {
        break missingId;
      }

      id = R.id.vgRecap;
      LinearLayout vgRecap = ViewBindings.findChildViewById(rootView, id);
      if (vgRecap == null) {
        break missingId;
      }

      // Reached only when no step broke out. The cast requires the layout's root to be a
      // ConstraintLayout, and the arguments follow the constructor's parameter order, which
      // matches the field order.
      return new FragmentTravelEditBinding((ConstraintLayout) rootView, bgTags, btnBack,
          btnRecapEdit, btnRecapValidate, etDates, etDistance, etTags, ivRecapAddresses, svTravel,
          swRoundTrip, tagsLayout, toolbar, tvArrivalAddress, tvArrivalCompanyName, tvComment,
          tvCommentTitle, tvDate, tvDepartureAddress, tvError, tvNoTag, tvRecapArrivalAddress,
          tvRecapDates, tvRecapDepartureAddress, tvRecapDistance, tvRecapSubtitle, tvTags,
          tvVehicle, tvVehicleOwner, tvVehicleSubtitle, vBottomFading, vTagsClickCatcher,
          vTopFading, vgDates, vgEmptyStateNoVehicle, vgRecap);
    }
    // id still holds the value from the failed step; getResourceName expands it to its
    // package:type/entry form so the message names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown for the first absent view only; later views in the sequence are never looked up once
    // one is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
