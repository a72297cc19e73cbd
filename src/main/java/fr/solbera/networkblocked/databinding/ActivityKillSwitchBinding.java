/*
 * Binds the views of the activity_kill_switch layout to typed fields. inflate builds the view tree
 * and hands it to bind, which looks up each required child by id. bind either returns a binding
 * holding all seven views or throws, naming the first one missing. The fields are final and set
 * only through the private constructor, which only bind calls after every null check, so a binding
 * never holds a null view.
 */
package fr.solbera.networkblocked.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.networkblocked.R;

public final class ActivityKillSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIllu;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final CenteredToolbar toolbar;

  private ActivityKillSwitchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIllu,
      @NonNull Button primaryButton, @NonNull Button secondaryButton, @NonNull View separator,
      @NonNull TextView subtitle, @NonNull TextView title, @NonNull CenteredToolbar toolbar) {
    this.rootView = rootView;
    this.ivIllu = ivIllu;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.separator = separator;
    this.subtitle = subtitle;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the layout's top view, the same ConstraintLayout that bind received.
    return rootView;
  }

  @NonNull
  public static ActivityKillSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKillSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because inflating with attachToRoot true would return the
    // parent instead of the layout root that bind needs. The parent is still passed so that the
    // root's layout params are generated for it.
    View root = inflater.inflate(R.layout.activity_kill_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKillSwitchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_illu;
      ImageView ivIllu = ViewBindings.findChildViewById(rootView, id);
      if (ivIllu == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed, and the cast requires the layout's root
      // itself to be a ConstraintLayout.
      return new ActivityKillSwitchBinding((ConstraintLayout) rootView, ivIllu, primaryButton,
          secondaryButton, separator, subtitle, title, toolbar);
    }
    // Turns the id left by the break into its full resource name. For example, if primaryButton is
    // absent, the message names that id even when later views are also missing, because the checks
    // stop at the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
