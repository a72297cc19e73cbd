/*
 * Holds the placeholder shape of a home transaction entry: a ConstraintLayout root with plain View
 * blocks for the amount, illustration, name and four option slots. inflate creates the tree and
 * hands it to bind. bind looks up the seven ids in declaration order and builds the binding only
 * when all of them are present.
 */
package fr.solbera.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.home.R;

public final class ViewHomeTransactionSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View vAmount;

  @NonNull
  public final View vIllu;

  @NonNull
  public final View vName;

  @NonNull
  public final View vOption1;

  @NonNull
  public final View vOption2;

  @NonNull
  public final View vOption3;

  @NonNull
  public final View vOption4;

  @NonNull
  public static ViewHomeTransactionSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeTransactionSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root correct layout params and leaves
    // attachment to the explicit addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_home_transaction_skeleton, parent, false);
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

  private ViewHomeTransactionSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull View vAmount, @NonNull View vIllu, @NonNull View vName, @NonNull View vOption1,
      @NonNull View vOption2, @NonNull View vOption3, @NonNull View vOption4) {
    this.rootView = rootView;
    this.vAmount = vAmount;
    this.vIllu = vIllu;
    this.vName = vName;
    this.vOption1 = vOption1;
    this.vOption2 = vOption2;
    this.vOption3 = vOption3;
    this.vOption4 = vOption4;
  }

  @NonNull
  public static ViewHomeTransactionSkeletonBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for all seven checks: each failed lookup breaks to the
    // shared error path below with id still set to the one just tried. For instance, if vOption3
    // is absent, the first five lookups succeed, id becomes R.id.vOption3 and the exception names
    // that view; vOption4 is never searched.
    missingId: {
      id = R.id.vAmount;
      View vAmount = ViewBindings.findChildViewById(rootView, id);
      if (vAmount == null) {
        break missingId;
      }

      id = R.id.vIllu;
      View vIllu = ViewBindings.findChildViewById(rootView, id);
      if (vIllu == null) {
        break missingId;
      }

      id = R.id.vName;
      View vName = ViewBindings.findChildViewById(rootView, id);
      if (vName == null) {
        break missingId;
      }

      id = R.id.vOption1;
      View vOption1 = ViewBindings.findChildViewById(rootView, id);
      if (vOption1 == null) {
        break missingId;
      }

      id = R.id.vOption2;
      View vOption2 = ViewBindings.findChildViewById(rootView, id);
      if (vOption2 == null) {
        break missingId;
      }

      id = R.id.vOption3;
      View vOption3 = ViewBindings.findChildViewById(rootView, id);
      if (vOption3 == null) {
        break missingId;
      }

      id = R.id.vOption4;
      View vOption4 = ViewBindings.findChildViewById(rootView, id);
      if (vOption4 == null) {
        break missingId;
      }

      // This line is reached only when all seven lookups returned non-null, which is what makes
      // the @NonNull field annotations hold.
      return new ViewHomeTransactionSkeletonBinding((ConstraintLayout) rootView, vAmount, vIllu,
          vName, vOption1, vOption2, vOption3, vOption4);
    }
    // This throw is the only other way out of bind, so a partly bound object is never returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
