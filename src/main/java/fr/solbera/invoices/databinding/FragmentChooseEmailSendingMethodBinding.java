/*
 * Binds the layout for choosing how an email is sent to typed fields for its six child views.
 * inflate builds the view tree from the layout resource, attaches it to a parent if asked, then
 * passes it to bind. bind looks up each child by id under the given root and, only when all six
 * are found, wraps them with the ConstraintLayout root in a new instance. The constructor is
 * private, so every instance comes from bind and holds no null view.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.invoices.R;

public final class FragmentChooseEmailSendingMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public view fields are final and are set once, from views that bind has already checked
   * are non-null, so callers can use them without null checks.
   */
  @NonNull
  public final MaterialButton btnSendWithDevice;

  @NonNull
  public final MaterialButton btnSendWithSolbera;

  @NonNull
  public final ImageView ivIllustration;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private FragmentChooseEmailSendingMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSendWithDevice, @NonNull MaterialButton btnSendWithSolbera,
      @NonNull ImageView ivIllustration, @NonNull CenteredToolbar toolbar,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSendWithDevice = btnSendWithDevice;
    this.btnSendWithSolbera = btnSendWithSolbera;
    this.ivIllustration = ivIllustration;
    this.toolbar = toolbar;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes are not turned into layout params and
   * the view is not attached anywhere.
   */
  @NonNull
  public static FragmentChooseEmailSendingMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseEmailSendingMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, and passes parent only so the root gets layout
    // params that suit it; attaching is done just below. If attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_choose_email_sending_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseEmailSendingMethodBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be reported by name.
    int id;
    // Every failed lookup breaks out of this labelled block and skips the return; the code after
    // the block is reached only that way.
    missingId: {
      id = R.id.btnSendWithDevice;
      MaterialButton btnSendWithDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnSendWithDevice == null) {
        break missingId;
      }

      id = R.id.btnSendWithSolbera;
      MaterialButton btnSendWithSolbera = ViewBindings.findChildViewById(rootView, id);
      if (btnSendWithSolbera == null) {
        break missingId;
      }

      id = R.id.ivIllustration;
      ImageView ivIllustration = ViewBindings.findChildViewById(rootView, id);
      if (ivIllustration == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so a layout whose root element has another type makes
      // this throw ClassCastException.
      return new FragmentChooseEmailSendingMethodBinding((ConstraintLayout) rootView,
          btnSendWithDevice, btnSendWithSolbera, ivIllustration, toolbar, tvMessage, tvTitle);
    }
    // id holds the first missing view in lookup order. For example, if both buttons and the image
    // exist but toolbar does not, the name ends in id/toolbar and the later text views are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
