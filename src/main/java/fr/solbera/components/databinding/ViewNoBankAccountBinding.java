/*
 * Binds the view_no_bank_account layout, a ConstraintLayout root with a Button, an ImageView and
 * two TextViews, and exposes them as final fields. The two inflate overloads create the layout and
 * pass it to bind, where each of the four children is looked up in turn. A missing child stops the
 * lookups and raises a NullPointerException that carries its resource name, so no partly filled
 * binding is ever returned.
 */
package fr.solbera.components.databinding;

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

import fr.solbera.components.R;

public final class ViewNoBankAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAddBankAccount;

  @NonNull
  public final ImageView icIlluAccount;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public static ViewNoBankAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoBankAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params here; attaching is done afterwards, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_no_bank_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ViewNoBankAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAddBankAccount, @NonNull ImageView icIlluAccount,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAddBankAccount = btnAddBankAccount;
    this.icIlluAccount = icIlluAccount;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ViewNoBankAccountBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be reported by name.
    int id;
    // Ids are assigned just before each lookup, so after a break the variable holds the id whose
    // view was absent, and getResourceName below turns it into a readable name.
    missingId: {
      id = R.id.btnAddBankAccount;
      Button btnAddBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnAddBankAccount == null) {
        break missingId;
      }

      // This id is written with underscores as ic_illu_account, while the field is icIlluAccount;
      // keep the lookup in step with the layout's id, not with the field name.
      id = R.id.ic_illu_account;
      ImageView icIlluAccount = ViewBindings.findChildViewById(rootView, id);
      if (icIlluAccount == null) {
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

      // All four views are non-null here. The cast fails unless the root passed in is a
      // ConstraintLayout.
      return new ViewNoBankAccountBinding((ConstraintLayout) rootView, btnAddBankAccount,
          icIlluAccount, tvMessage, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
