/*
 * Holds typed, final references to the seven child views of R.layout.fragment_log_in_contact,
 * whose root is a LinearLayout. inflate produces the tree and hands the root to bind. bind finds
 * each child by id in order, then either builds the instance or throws a NullPointerException
 * naming the first id that is missing.
 */
package fr.solbera.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.login.R;

public final class FragmentLogInContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvUrl;

  @NonNull
  public final LinearLayout vgEmail;

  @NonNull
  public final LinearLayout vgPhone;

  @NonNull
  public final LinearLayout vgUrl;

  /**
   * No parent: the root is neither attached nor given parent layout params.
   */
  @NonNull
  public static FragmentLogInContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLogInContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root for bind. A true
    // attachToParent then adds the root by hand, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_log_in_contact, parent, false);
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

  /**
   * Reached only from bind, once all seven views have been found.
   */
  private FragmentLogInContactBinding(@NonNull LinearLayout rootView,
      @NonNull CenteredToolbar toolbar, @NonNull TextView tvEmail, @NonNull TextView tvPhone,
      @NonNull TextView tvUrl, @NonNull LinearLayout vgEmail, @NonNull LinearLayout vgPhone,
      @NonNull LinearLayout vgUrl) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvEmail = tvEmail;
    this.tvPhone = tvPhone;
    this.tvUrl = tvUrl;
    this.vgEmail = vgEmail;
    this.vgPhone = vgPhone;
    this.vgUrl = vgUrl;
  }

  @NonNull
  public static FragmentLogInContactBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // For instance, with only vgPhone missing, the first five lookups succeed and id is set to
    // R.id.vgPhone. The break then skips vgUrl, and the exception names vgPhone.
    missingId: {
      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvUrl;
      TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      id = R.id.vgEmail;
      LinearLayout vgEmail = ViewBindings.findChildViewById(rootView, id);
      if (vgEmail == null) {
        break missingId;
      }

      id = R.id.vgPhone;
      LinearLayout vgPhone = ViewBindings.findChildViewById(rootView, id);
      if (vgPhone == null) {
        break missingId;
      }

      id = R.id.vgUrl;
      LinearLayout vgUrl = ViewBindings.findChildViewById(rootView, id);
      if (vgUrl == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new FragmentLogInContactBinding((LinearLayout) rootView, toolbar, tvEmail, tvPhone,
          tvUrl, vgEmail, vgPhone, vgUrl);
    }
    // The message carries the resource name of the id held at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
