/*
 * Binds the tax regime layout, whose root is a LinearLayout, to six typed view fields: a button,
 * an image, two radio buttons and two text views. inflate builds the tree and passes its root to
 * bind, which finds each child by id, and only when all are found does it construct the binding.
 */
package fr.solbera.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.home.R;

public final class FragmentTaxRegimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnValidate;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final RadioButton rbMicro;

  @NonNull
  public final RadioButton rbOther;

  @NonNull
  public final TextView tvInfoContent;

  @NonNull
  public final TextView tvInfoTitle;

  /**
   * Reached only from bind after all six lookups succeed, so no field of a returned binding is
   * ever null.
   */
  private FragmentTaxRegimeBinding(@NonNull LinearLayout rootView, @NonNull Button btnValidate,
      @NonNull ImageView ivInfo, @NonNull RadioButton rbMicro, @NonNull RadioButton rbOther,
      @NonNull TextView tvInfoContent, @NonNull TextView tvInfoTitle) {
    this.rootView = rootView;
    this.btnValidate = btnValidate;
    this.ivInfo = ivInfo;
    this.rbMicro = rbMicro;
    this.rbOther = rbOther;
    this.tvInfoContent = tvInfoContent;
    this.tvInfoTitle = tvInfoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaxRegimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root is left detached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaxRegimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the addView call below rather than by the inflater, and it
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tax_regime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaxRegimeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // The id variable always holds the id of the step that broke out, so the throw reports the
    // first absent view in field-name order; with rbMicro and rbOther both absent, it names
    // rbMicro.
    missingId: {
      id = R.id.btnValidate;
      Button btnValidate = ViewBindings.findChildViewById(rootView, id);
      if (btnValidate == null) {
        break missingId;
      }

      id = R.id.ivInfo;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.rbMicro;
      // findChildViewById is generic, so the cast to RadioButton happens at this assignment; a
      // view of another class under this id throws ClassCastException rather than returning null.
      RadioButton rbMicro = ViewBindings.findChildViewById(rootView, id);
      if (rbMicro == null) {
        break missingId;
      }

      id = R.id.rbOther;
      RadioButton rbOther = ViewBindings.findChildViewById(rootView, id);
      if (rbOther == null) {
        break missingId;
      }

      id = R.id.tvInfoContent;
      TextView tvInfoContent = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoContent == null) {
        break missingId;
      }

      id = R.id.tvInfoTitle;
      TextView tvInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; getRoot returns that same
      // object.
      return new FragmentTaxRegimeBinding((LinearLayout) rootView, btnValidate, ivInfo, rbMicro,
          rbOther, tvInfoContent, tvInfoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate are not forced to handle
    // it; the message carries the resolved resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
