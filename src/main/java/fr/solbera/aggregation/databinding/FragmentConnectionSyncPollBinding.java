/*
 * Wraps the sync polling screen's layout: a ConstraintLayout root holding a Lottie animation and a
 * progress TextView. bind looks up the two children by id, reuses the root as progressLayout, and
 * builds an instance only when both lookups succeed. inflate builds the tree and delegates to
 * bind.
 */
package fr.solbera.aggregation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import fr.solbera.aggregation.R;

@SuppressWarnings("unused")
public final class FragmentConnectionSyncPollBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView progressBar;

  /**
   * Refers to the same object as the root returned by getRoot, so changes made through either
   * field affect one view.
   */
  @NonNull
  public final ConstraintLayout progressLayout;

  @NonNull
  public final TextView progressTextView;

  /**
   * Private, so bind is the only caller, and the first and third arguments are always the same
   * ConstraintLayout.
   */
  private FragmentConnectionSyncPollBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView progressBar, @NonNull ConstraintLayout progressLayout,
      @NonNull TextView progressTextView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.progressLayout = progressLayout;
    this.progressTextView = progressTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectionSyncPollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectionSyncPollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_connection_sync_poll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectionSyncPollBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its id.
    int id;
    missingId: {
      id = R.id.progressBar;
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root view itself is the progress layout.
      ConstraintLayout progressLayout = (ConstraintLayout) rootView;

      // The root is taken as progressLayout without a lookup, since findChildViewById searches
      // only below rootView and cannot return the root. A root that is not a ConstraintLayout
      // therefore fails with ClassCastException after progressBar is found but before this lookup
      // runs.
      id = R.id.progressTextView;
      TextView progressTextView = ViewBindings.findChildViewById(rootView, id);
      if (progressTextView == null) {
        break missingId;
      }

      return new FragmentConnectionSyncPollBinding((ConstraintLayout) rootView, progressBar,
          progressLayout, progressTextView);
    }
    // If progressBar and progressTextView are both absent, only progressBar is named, since it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
