/*
 * Holds typed references to the two text views of one list-item layout, so callers do not repeat
 * id lookups on each use. Callers either go through inflate, which builds the view tree and passes
 * its root to bind, or call bind directly on a root they already inflated. bind checks each
 * required child in order and throws on the first missing one, naming its id.
 */
package fr.solbera.invoices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.invoices.R;

public final class ListitemSelectArticleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvArticleCode;

  @NonNull
  public final TextView tvVatTypeAndUnitAmount;

  @NonNull
  public static ListitemSelectArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSelectArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false, so parent only supplies layout parameters;
    // the add is done below and only when asked. A true attachToParent needs a non-null parent, or
    // addView throws.
    View root = inflater.inflate(R.layout.listitem_select_article, parent, false);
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

  private ListitemSelectArticleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvArticleCode, @NonNull TextView tvVatTypeAndUnitAmount) {
    this.rootView = rootView;
    this.tvArticleCode = tvArticleCode;
    this.tvVatTypeAndUnitAmount = tvVatTypeAndUnitAmount;
  }

  @NonNull
  public static ListitemSelectArticleBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, reported if it is missing.
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id,
    // which the code after the block reports; a full match returns from inside and never reaches
    // that code.
    missingId: {
      id = R.id.tvArticleCode;
      TextView tvArticleCode = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleCode == null) {
        break missingId;
      }

      id = R.id.tvVatTypeAndUnitAmount;
      TextView tvVatTypeAndUnitAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvVatTypeAndUnitAmount == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here, after both children were found.
      return new ListitemSelectArticleBinding((LinearLayout) rootView, tvArticleCode,
          tvVatTypeAndUnitAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
