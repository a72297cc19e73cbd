/*
 * Binds the no-app-access layout, exposing thirteen child views under a LinearLayout root. Among
 * them are two button containers, vgNoAccountAccessButtons and vgNoAppAccessButtons, each with its
 * own change-company and log-out MaterialButton. inflate builds the tree and bind resolves every
 * view by ID. If any view is absent, bind throws and no binding is made. The caller decides which
 * views to show. bind requires all of them to be in the tree whether or not they are visible.
 */
package fr.solbera.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import fr.solbera.login.R;

public final class FragmentNoAppAccessBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind casts each of the five button lookups to MaterialButton, so the layout must declare these
   * IDs with that class or a subclass.
   */
  @NonNull
  public final MaterialButton btnNoAccountAccessChangeCompany;

  @NonNull
  public final MaterialButton btnNoAccountAccessLogOut;

  @NonNull
  public final MaterialButton btnNoAppAccessChangeCompany;

  @NonNull
  public final MaterialButton btnNoAppAccessLogOut;

  @NonNull
  public final MaterialButton btnOpenInvoice;

  @NonNull
  public final ImageView ivIllustration;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as plain View, so the layout may use any view class for this ID.
   */
  @NonNull
  public final View vSeparator;

  /**
   * vgNoAccess and the two button groups are containers inside the root. Because lookups search
   * the whole subtree, the buttons inside them are fields here too.
   */
  @NonNull
  public final LinearLayout vgNoAccess;

  @NonNull
  public final LinearLayout vgNoAccountAccessButtons;

  @NonNull
  public final LinearLayout vgNoAppAccessButtons;

  private FragmentNoAppAccessBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnNoAccountAccessChangeCompany,
      @NonNull MaterialButton btnNoAccountAccessLogOut,
      @NonNull MaterialButton btnNoAppAccessChangeCompany,
      @NonNull MaterialButton btnNoAppAccessLogOut, @NonNull MaterialButton btnOpenInvoice,
      @NonNull ImageView ivIllustration, @NonNull TextView tvDescription, @NonNull TextView tvError,
      @NonNull TextView tvTitle, @NonNull View vSeparator, @NonNull LinearLayout vgNoAccess,
      @NonNull LinearLayout vgNoAccountAccessButtons,
      @NonNull LinearLayout vgNoAppAccessButtons) {
    this.rootView = rootView;
    this.btnNoAccountAccessChangeCompany = btnNoAccountAccessChangeCompany;
    this.btnNoAccountAccessLogOut = btnNoAccountAccessLogOut;
    this.btnNoAppAccessChangeCompany = btnNoAppAccessChangeCompany;
    this.btnNoAppAccessLogOut = btnNoAppAccessLogOut;
    this.btnOpenInvoice = btnOpenInvoice;
    this.ivIllustration = ivIllustration;
    this.tvDescription = tvDescription;
    this.tvError = tvError;
    this.tvTitle = tvTitle;
    this.vSeparator = vSeparator;
    this.vgNoAccess = vgNoAccess;
    this.vgNoAccountAccessButtons = vgNoAccountAccessButtons;
    this.vgNoAppAccessButtons = vgNoAppAccessButtons;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoAppAccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching. The caller adds getRoot where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoAppAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the LinearLayout root rather than parent. That root
    // is what bind casts, and parent only affects layout params.
    View root = inflater.inflate(R.layout.fragment_no_app_access, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoAppAccessBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, leaving its resource ID in id.
    int id;
    // Views are looked up in declaration order, from btnNoAccountAccessChangeCompany to
    // vgNoAppAccessButtons. A view hidden with GONE is still in the tree and is found, so only a
    // view removed from the layout stops binding. If btnOpenInvoice were removed, the four buttons
    // before it would be found and then id would hold R.id.btnOpenInvoice.
    missingId: {
      id = R.id.btnNoAccountAccessChangeCompany;
      MaterialButton btnNoAccountAccessChangeCompany = ViewBindings.findChildViewById(rootView, id);
      if (btnNoAccountAccessChangeCompany == null) {
        break missingId;
      }

      id = R.id.btnNoAccountAccessLogOut;
      MaterialButton btnNoAccountAccessLogOut = ViewBindings.findChildViewById(rootView, id);
      if (btnNoAccountAccessLogOut == null) {
        break missingId;
      }

      id = R.id.btnNoAppAccessChangeCompany;
      MaterialButton btnNoAppAccessChangeCompany = ViewBindings.findChildViewById(rootView, id);
      if (btnNoAppAccessChangeCompany == null) {
        break missingId;
      }

      id = R.id.btnNoAppAccessLogOut;
      MaterialButton btnNoAppAccessLogOut = ViewBindings.findChildViewById(rootView, id);
      if (btnNoAppAccessLogOut == null) {
        break missingId;
      }

      id = R.id.btnOpenInvoice;
      MaterialButton btnOpenInvoice = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenInvoice == null) {
        break missingId;
      }

      id = R.id.ivIllustration;
      ImageView ivIllustration = ViewBindings.findChildViewById(rootView, id);
      if (ivIllustration == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vSeparator;
      View vSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator == null) {
        break missingId;
      }

      id = R.id.vgNoAccess;
      LinearLayout vgNoAccess = ViewBindings.findChildViewById(rootView, id);
      if (vgNoAccess == null) {
        break missingId;
      }

      id = R.id.vgNoAccountAccessButtons;
      LinearLayout vgNoAccountAccessButtons = ViewBindings.findChildViewById(rootView, id);
      if (vgNoAccountAccessButtons == null) {
        break missingId;
      }

      id = R.id.vgNoAppAccessButtons;
      LinearLayout vgNoAppAccessButtons = ViewBindings.findChildViewById(rootView, id);
      if (vgNoAppAccessButtons == null) {
        break missingId;
      }

      // Runs only after all thirteen lookups return non-null. The cast then requires the root
      // itself to be a LinearLayout.
      return new FragmentNoAppAccessBinding((LinearLayout) rootView,
          btnNoAccountAccessChangeCompany, btnNoAccountAccessLogOut, btnNoAppAccessChangeCompany,
          btnNoAppAccessLogOut, btnOpenInvoice, ivIllustration, tvDescription, tvError, tvTitle,
          vSeparator, vgNoAccess, vgNoAccountAccessButtons, vgNoAppAccessButtons);
    }
    // Resolves the failing ID to its resource name so the exception names the view instead of an
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
