/*
 * Exposes the fragment_biller_form layout as typed fields: a scroll view, a field container, a
 * validate button, two illustrations, a toolbar, three texts, a secured-connection group and four
 * dot views. Either inflate overload hands the layout root to bind. bind resolves fourteen
 * children by ID, casts the root itself, and passes everything to the private constructor. The
 * root appears twice: as the private rootView returned by getRoot and as the public root field,
 * both the same LinearLayout.
 */
package fr.solbera.billers.databinding;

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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.billers.R;
import fr.solbera.core.navigation.CenteredToolbar;

public final class FragmentBillerFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout billerFieldsLayout;

  @NonNull
  public final Button btnValidate;

  @NonNull
  public final ImageView ivIlluBiller;

  @NonNull
  public final ImageView ivIlluCard;

  /**
   * This field is not looked up by ID. bind sets it to the root view itself, so it is the same
   * object getRoot returns.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvBillerName;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvMessage;

  /**
   * The four dot fields are plain View, so bind does not narrow their type, and any view class
   * with these IDs satisfies the lookup.
   */
  @NonNull
  public final View vBigDotEnd;

  @NonNull
  public final View vBigDotStart;

  @NonNull
  public final LinearLayout vSecuredConnection;

  @NonNull
  public final View vSmallDotEnd;

  @NonNull
  public final View vSmallDotStart;

  @NonNull
  public static FragmentBillerFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillerFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root for bind. Attaching, when asked,
    // happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_biller_form, parent, false);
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

  private FragmentBillerFormBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout billerFieldsLayout, @NonNull Button btnValidate,
      @NonNull ImageView ivIlluBiller, @NonNull ImageView ivIlluCard, @NonNull LinearLayout root,
      @NonNull ScrollView svContent, @NonNull CenteredToolbar toolbar,
      @NonNull TextView tvBillerName, @NonNull TextView tvError, @NonNull TextView tvMessage,
      @NonNull View vBigDotEnd, @NonNull View vBigDotStart,
      @NonNull LinearLayout vSecuredConnection, @NonNull View vSmallDotEnd,
      @NonNull View vSmallDotStart) {
    this.rootView = rootView;
    this.billerFieldsLayout = billerFieldsLayout;
    this.btnValidate = btnValidate;
    this.ivIlluBiller = ivIlluBiller;
    this.ivIlluCard = ivIlluCard;
    this.root = root;
    this.svContent = svContent;
    this.toolbar = toolbar;
    this.tvBillerName = tvBillerName;
    this.tvError = tvError;
    this.tvMessage = tvMessage;
    this.vBigDotEnd = vBigDotEnd;
    this.vBigDotStart = vBigDotStart;
    this.vSecuredConnection = vSecuredConnection;
    this.vSmallDotEnd = vSmallDotEnd;
    this.vSmallDotStart = vSmallDotStart;
  }

  @NonNull
  public static FragmentBillerFormBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    // The fourteen lookups run in field order, and only the first missing one is reported. For
    // example, with vSmallDotEnd and vSmallDotStart both absent, the message names vSmallDotEnd.
    missingId: {
      id = R.id.billerFieldsLayout;
      LinearLayout billerFieldsLayout = ViewBindings.findChildViewById(rootView, id);
      if (billerFieldsLayout == null) {
        break missingId;
      }

      id = R.id.btnValidate;
      Button btnValidate = ViewBindings.findChildViewById(rootView, id);
      if (btnValidate == null) {
        break missingId;
      }

      id = R.id.ivIlluBiller;
      ImageView ivIlluBiller = ViewBindings.findChildViewById(rootView, id);
      if (ivIlluBiller == null) {
        break missingId;
      }

      id = R.id.ivIlluCard;
      ImageView ivIlluCard = ViewBindings.findChildViewById(rootView, id);
      if (ivIlluCard == null) {
        break missingId;
      }

      // The root cast sits between the ivIlluCard and svContent lookups. If one of the first four
      // children is missing, the result is the missing-view exception. Otherwise a root that is
      // not a LinearLayout throws ClassCastException here, before svContent is searched.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.svContent;
      ScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBillerName;
      TextView tvBillerName = ViewBindings.findChildViewById(rootView, id);
      if (tvBillerName == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.vBigDotEnd;
      View vBigDotEnd = ViewBindings.findChildViewById(rootView, id);
      if (vBigDotEnd == null) {
        break missingId;
      }

      id = R.id.vBigDotStart;
      View vBigDotStart = ViewBindings.findChildViewById(rootView, id);
      if (vBigDotStart == null) {
        break missingId;
      }

      id = R.id.vSecuredConnection;
      // The view under this ID must be a LinearLayout; a view of another class throws
      // ClassCastException at this assignment.
      LinearLayout vSecuredConnection = ViewBindings.findChildViewById(rootView, id);
      if (vSecuredConnection == null) {
        break missingId;
      }

      id = R.id.vSmallDotEnd;
      View vSmallDotEnd = ViewBindings.findChildViewById(rootView, id);
      if (vSmallDotEnd == null) {
        break missingId;
      }

      id = R.id.vSmallDotStart;
      View vSmallDotStart = ViewBindings.findChildViewById(rootView, id);
      if (vSmallDotStart == null) {
        break missingId;
      }

      // root is passed both as rootView and as the root field, so those two fields share one view.
      return new FragmentBillerFormBinding(root, billerFieldsLayout, btnValidate, ivIlluBiller,
          ivIlluCard, root, svContent, toolbar, tvBillerName, tvError, tvMessage, vBigDotEnd,
          vBigDotStart, vSecuredConnection, vSmallDotEnd, vSmallDotStart);
    }
    // This line is reachable only by break, with id naming the failed lookup. The root cast never
    // breaks, so a cast failure is never reported here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
