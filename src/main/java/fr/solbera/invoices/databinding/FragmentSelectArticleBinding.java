/*
 * Binds the article selection screen, whose LinearLayout root holds a toolbar, a search field, an
 * article list, an error text and a content group. inflate delegates to bind, which resolves the
 * five required children in order and throws naming the first one missing.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.invoices.R;

public final class FragmentSelectArticleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearchArticle;

  @NonNull
  public final NoLeakRecyclerView rvArticles;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final LinearLayout vgContent;

  @NonNull
  public static FragmentSelectArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only; when attachToParent is true the root is added to
    // it below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_select_article, parent, false);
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

  private FragmentSelectArticleBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearchArticle, @NonNull NoLeakRecyclerView rvArticles,
      @NonNull CenteredToolbar toolbar, @NonNull TextView tvError, @NonNull LinearLayout vgContent) {
    this.rootView = rootView;
    this.etSearchArticle = etSearchArticle;
    this.rvArticles = rvArticles;
    this.toolbar = toolbar;
    this.tvError = tvError;
    this.vgContent = vgContent;
  }

  @NonNull
  public static FragmentSelectArticleBinding bind(@NonNull View rootView) {
    int id;
    // Each required child is looked up in turn; a null result breaks out with id still naming it,
    // skipping the constructor call entirely.
    missingId: {
      id = R.id.etSearchArticle;
      EditText etSearchArticle = ViewBindings.findChildViewById(rootView, id);
      if (etSearchArticle == null) {
        break missingId;
      }

      id = R.id.rvArticles;
      NoLeakRecyclerView rvArticles = ViewBindings.findChildViewById(rootView, id);
      if (rvArticles == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.vgContent;
      LinearLayout vgContent = ViewBindings.findChildViewById(rootView, id);
      if (vgContent == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast needs the layout's top view to be a
      // LinearLayout.
      return new FragmentSelectArticleBinding((LinearLayout) rootView, etSearchArticle, rvArticles,
          toolbar, tvError, vgContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name rather than the raw integer, e.g. ending in id/tvError
    // if the error text is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
