/*
 * Collects typed, final references to the fifteen child views of R.layout.fragment_log_in under a
 * LinearLayout root. The inflate methods build the tree and pass its root to bind. bind looks up
 * every child by id and fails fast with a NullPointerException naming the first id not found;
 * otherwise it creates the instance through the private constructor. Five of the fields are
 * LottieAnimationView header views held as separate fields rather than a collection, so code that
 * handles them refers to each by name. Nothing here changes after construction.
 */
package fr.solbera.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import fr.solbera.login.R;

public final class FragmentLogInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPrimary;

  @NonNull
  public final Button btnSecondary;

  @NonNull
  public final ImageView ivContact;

  @NonNull
  public final LottieAnimationView lavPage;

  /**
   * lavPageHeader1 to lavPageHeader5 are distinct fields; adding a sixth means a new field, a new
   * constructor parameter and a new lookup in bind.
   */
  @NonNull
  public final LottieAnimationView lavPageHeader1;

  @NonNull
  public final LottieAnimationView lavPageHeader2;

  @NonNull
  public final LottieAnimationView lavPageHeader3;

  @NonNull
  public final LottieAnimationView lavPageHeader4;

  @NonNull
  public final LottieAnimationView lavPageHeader5;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final TextView tvPageSubtitle;

  @NonNull
  public final TextView tvPageTitle;

  @NonNull
  public final TextView tvWelcome;

  /**
   * vNextPage and vPreviousPage are typed as plain View, so only View methods are available on
   * them without a cast.
   */
  @NonNull
  public final View vNextPage;

  @NonNull
  public final View vPreviousPage;

  /**
   * Same as the three-argument form with no parent and no attachment.
   */
  @NonNull
  public static FragmentLogInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLogInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached: with attachToRoot true, LayoutInflater would return the parent,
    // and bind must receive the layout's own root. Giving parent still lets layout params for it
    // be created.
    View root = inflater.inflate(R.layout.fragment_log_in, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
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
   * Private: bind is the only caller, and it has checked every argument against null first.
   */
  private FragmentLogInBinding(@NonNull LinearLayout rootView, @NonNull Button btnPrimary,
      @NonNull Button btnSecondary, @NonNull ImageView ivContact,
      @NonNull LottieAnimationView lavPage, @NonNull LottieAnimationView lavPageHeader1,
      @NonNull LottieAnimationView lavPageHeader2, @NonNull LottieAnimationView lavPageHeader3,
      @NonNull LottieAnimationView lavPageHeader4, @NonNull LottieAnimationView lavPageHeader5,
      @NonNull LinearLayout llHeader, @NonNull TextView tvPageSubtitle,
      @NonNull TextView tvPageTitle, @NonNull TextView tvWelcome, @NonNull View vNextPage,
      @NonNull View vPreviousPage) {
    this.rootView = rootView;
    this.btnPrimary = btnPrimary;
    this.btnSecondary = btnSecondary;
    this.ivContact = ivContact;
    this.lavPage = lavPage;
    this.lavPageHeader1 = lavPageHeader1;
    this.lavPageHeader2 = lavPageHeader2;
    this.lavPageHeader3 = lavPageHeader3;
    this.lavPageHeader4 = lavPageHeader4;
    this.lavPageHeader5 = lavPageHeader5;
    this.llHeader = llHeader;
    this.tvPageSubtitle = tvPageSubtitle;
    this.tvPageTitle = tvPageTitle;
    this.tvWelcome = tvWelcome;
    this.vNextPage = vNextPage;
    this.vPreviousPage = vPreviousPage;
  }

  @NonNull
  public static FragmentLogInBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups go in the order below, and each one updates id before it runs. If both llHeader and
    // tvWelcome are absent, the break happens at llHeader, the tenth lookup. So only llHeader is
    // reported, and the remaining five lookups never run.
    missingId: {
      id = R.id.btnPrimary;
      Button btnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
        break missingId;
      }

      id = R.id.btnSecondary;
      Button btnSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondary == null) {
        break missingId;
      }

      id = R.id.ivContact;
      ImageView ivContact = ViewBindings.findChildViewById(rootView, id);
      if (ivContact == null) {
        break missingId;
      }

      id = R.id.lavPage;
      LottieAnimationView lavPage = ViewBindings.findChildViewById(rootView, id);
      if (lavPage == null) {
        break missingId;
      }

      id = R.id.lavPageHeader1;
      LottieAnimationView lavPageHeader1 = ViewBindings.findChildViewById(rootView, id);
      if (lavPageHeader1 == null) {
        break missingId;
      }

      id = R.id.lavPageHeader2;
      LottieAnimationView lavPageHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (lavPageHeader2 == null) {
        break missingId;
      }

      id = R.id.lavPageHeader3;
      LottieAnimationView lavPageHeader3 = ViewBindings.findChildViewById(rootView, id);
      if (lavPageHeader3 == null) {
        break missingId;
      }

      id = R.id.lavPageHeader4;
      LottieAnimationView lavPageHeader4 = ViewBindings.findChildViewById(rootView, id);
      if (lavPageHeader4 == null) {
        break missingId;
      }

      id = R.id.lavPageHeader5;
      LottieAnimationView lavPageHeader5 = ViewBindings.findChildViewById(rootView, id);
      if (lavPageHeader5 == null) {
        break missingId;
      }

      id = R.id.llHeader;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.tvPageSubtitle;
      TextView tvPageSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPageSubtitle == null) {
        break missingId;
      }

      id = R.id.tvPageTitle;
      TextView tvPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPageTitle == null) {
        break missingId;
      }

      id = R.id.tvWelcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      id = R.id.vNextPage;
      View vNextPage = ViewBindings.findChildViewById(rootView, id);
      if (vNextPage == null) {
        break missingId;
      }

      id = R.id.vPreviousPage;
      View vPreviousPage = ViewBindings.findChildViewById(rootView, id);
      if (vPreviousPage == null) {
        break missingId;
      }

      // Casting to LinearLayout fails with ClassCastException if the root has another type.
      return new FragmentLogInBinding((LinearLayout) rootView, btnPrimary, btnSecondary, ivContact,
          lavPage, lavPageHeader1, lavPageHeader2, lavPageHeader3, lavPageHeader4, lavPageHeader5,
          llHeader, tvPageSubtitle, tvPageTitle, tvWelcome, vNextPage, vPreviousPage);
    }
    // Converts the id saved at the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
