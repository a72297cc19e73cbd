/*
 * Holds typed references to the views of the salary layout, so callers need no findViewById of
 * their own. An instance comes from one of the two inflate methods, which build the view tree and
 * hand its root to bind, or from bind alone on a tree that already exists. bind looks up every
 * required child id in turn. It either returns a binding whose fields are all non-null or throws,
 * naming the first id it could not find.
 */
package fr.solbera.home.databinding;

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
import fr.solbera.home.R;

public final class FragmentSalaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnReject;

  @NonNull
  public final Button btnValidate;

  @NonNull
  public final ImageView ivIllu;

  @NonNull
  public final ImageView ivTransfer;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vSeparator;

  private FragmentSalaryBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnReject,
      @NonNull Button btnValidate, @NonNull ImageView ivIllu, @NonNull ImageView ivTransfer,
      @NonNull CenteredToolbar toolbar, @NonNull TextView tvAmount, @NonNull TextView tvCurrency,
      @NonNull TextView tvTitle, @NonNull View vSeparator) {
    this.rootView = rootView;
    this.btnReject = btnReject;
    this.btnValidate = btnValidate;
    this.ivIllu = ivIllu;
    this.ivTransfer = ivTransfer;
    this.toolbar = toolbar;
    this.tvAmount = tvAmount;
    this.tvCurrency = tvCurrency;
    this.tvTitle = tvTitle;
    this.vSeparator = vSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSalaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container until someone adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSalaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // always false here and done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_salary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSalaryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null, id still names
    // that view. Lookups run in field-name order: if tvAmount and tvTitle were both absent, the
    // message would name tvAmount.
    missingId: {
      id = R.id.btnReject;
      Button btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.btnValidate;
      Button btnValidate = ViewBindings.findChildViewById(rootView, id);
      if (btnValidate == null) {
        break missingId;
      }

      id = R.id.ivIllu;
      ImageView ivIllu = ViewBindings.findChildViewById(rootView, id);
      if (ivIllu == null) {
        break missingId;
      }

      id = R.id.ivTransfer;
      ImageView ivTransfer = ViewBindings.findChildViewById(rootView, id);
      if (ivTransfer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvCurrency;
      TextView tvCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrency == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vSeparator;
      View vSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view exception.
      return new FragmentSalaryBinding((ConstraintLayout) rootView, btnReject, btnValidate, ivIllu,
          ivTransfer, toolbar, tvAmount, tvCurrency, tvTitle, vSeparator);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message shows a
    // readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
