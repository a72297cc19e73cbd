package fr.solbera.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import fr.solbera.components.R;

/**
 * A view binding for the view_company_logo layout.
 * @see ViewCompanyLogoBinding#inflate
 * @see ViewCompanyLogoBinding#bind
 */
public final class ViewCompanyLogoBinding implements ViewBinding {
  /**
   * After inflate this is the parent passed in, not a view created by this class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivBadge;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LottieAnimationView lavLoader;

  /**
   * Reached only from bind, once all three views were found.
   */
  private ViewCompanyLogoBinding(@NonNull View rootView, @NonNull ImageView ivBadge,
      @NonNull ImageView ivLogo, @NonNull LottieAnimationView lavLoader) {
    this.rootView = rootView;
    this.ivBadge = ivBadge;
    this.ivLogo = ivLogo;
    this.lavLoader = lavLoader;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource and use it as a child of
   * parent.
   *
   * @return a new instance of the binding for the inflated layout resource.
   */
  @NonNull
  public static ViewCompanyLogoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at runtime; this fails with a named message before anything is
    // inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Children are attached directly to parent and bind then searches parent. Inflating twice into
    // the same parent duplicates every id.
    inflater.inflate(R.layout.view_company_logo, parent);
    return ViewCompanyLogoBinding.bind(parent);
  }

  @NonNull
  public static ViewCompanyLogoBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // Checked in field order; only the first missing view is named, and a rootView that is not a
    // ViewGroup fails on ivBadge.
    missingId: {
      id = R.id.ivBadge;
      ImageView ivBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivBadge == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.lavLoader;
      LottieAnimationView lavLoader = ViewBindings.findChildViewById(rootView, id);
      if (lavLoader == null) {
        break missingId;
      }

      return new ViewCompanyLogoBinding(rootView, ivBadge, ivLogo, lavLoader);
    }
    // id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
