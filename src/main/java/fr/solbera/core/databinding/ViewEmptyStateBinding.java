/*
 * Gives typed access to the four views of the view_empty_state layout: an action button, an
 * illustration, and title and message labels. inflate adds the layout's views into the given
 * parent and binds that parent, which then serves as the root. bind checks the children in a fixed
 * order and builds the binding only when all four exist; otherwise it throws with the first
 * missing id.
 */
package fr.solbera.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.core.R;

/**
 * All four view references are final and non-null once construction succeeds, so callers can set
 * text, images and click handlers without null checks.
 */
public final class ViewEmptyStateBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final ImageView ivIllustration;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private ViewEmptyStateBinding(@NonNull View rootView, @NonNull Button btnAction,
      @NonNull ImageView ivIllustration, @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.ivIllustration = ivIllustration;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyStateBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported below.
    int id;
    // The lookup order is btnAction, ivIllustration, tvMessage, tvTitle. For example, if only
    // tvMessage is missing, the first two lookups succeed, tvTitle is skipped, and the message
    // names tvMessage.
    missingId: {
      id = R.id.btnAction;
      // The cast to Button means a view of an unrelated class with this id throws
      // ClassCastException rather than being reported as missing.
      Button btnAction = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.ivIllustration;
      ImageView ivIllustration = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIllustration == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewEmptyStateBinding(rootView, btnAction, ivIllustration, tvMessage, tvTitle);
    }
    // The id left over from the failed lookup is converted to its resource name so the error
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the inflater attaches the layout's views to it, and bind then
    // searches that parent for the four ids.
    inflater.inflate(R.layout.view_empty_state, parent);
    return bind(parent);
  }
}
