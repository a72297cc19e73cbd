/*
 * Holds typed references to the two text views of an article list item under a LinearLayout root.
 * inflate builds the view tree and passes it to bind, which looks each view up by id and either
 * returns a binding or throws naming the first id it could not find. The fields are final, so a
 * binding stays tied to one view tree.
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

public final class ListitemArticleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvArticleCode;

  @NonNull
  public final TextView tvVatTypeAndUnitAmount;

  @NonNull
  public static ListitemArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the item root while parent still supplies layout
    // params; attaching is then done by hand.
    View root = inflater.inflate(R.layout.listitem_article, parent, false);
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

  private ListitemArticleBinding(@NonNull LinearLayout rootView, @NonNull TextView tvArticleCode,
      @NonNull TextView tvVatTypeAndUnitAmount) {
    this.rootView = rootView;
    this.tvArticleCode = tvArticleCode;
    this.tvVatTypeAndUnitAmount = tvVatTypeAndUnitAmount;
  }

  @NonNull
  public static ListitemArticleBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view is reported by name.
    int id;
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

      return new ListitemArticleBinding((LinearLayout) rootView, tvArticleCode,
          tvVatTypeAndUnitAmount);
    }
    // Only reached through break; id is the first lookup that failed, so if both views are absent
    // the message names tvArticleCode, in the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
