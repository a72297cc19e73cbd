/*
 * Binds the probative value layout, a ConstraintLayout root with seven required children: a
 * button, an image view, the toolbar, two text views, a plain divider view and a content frame.
 * Both inflate overloads end in bind, so every binding returned has all seven fields set.
 */
package fr.solbera.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.home.R;

public final class FragmentProbativeValueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageView ivIllu;

  @NonNull
  public final CenteredToolbar toolbar;

  @NonNull
  public final TextView tvItem1;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vDivider;

  @NonNull
  public final FrameLayout vgContent;

  /**
   * Private, and reached only from bind once every view below the root has been found.
   */
  private FragmentProbativeValueBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOk,
      @NonNull ImageView ivIllu, @NonNull CenteredToolbar toolbar, @NonNull TextView tvItem1,
      @NonNull TextView tvTitle, @NonNull View vDivider, @NonNull FrameLayout vgContent) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ivIllu = ivIllu;
    this.toolbar = toolbar;
    this.tvItem1 = tvItem1;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
    this.vgContent = vgContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProbativeValueBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProbativeValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. Attaching afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_probative_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProbativeValueBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing one is reported by its id.
    int id;
    // A break from any check leaves this block with id set to the missing view, skipping
    // construction.
    missingId: {
      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.ivIllu;
      ImageView ivIllu = ViewBindings.findChildViewById(rootView, id);
      if (ivIllu == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvItem1;
      TextView tvItem1 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem1 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vDivider;
      // vDivider is typed as a plain View, so a view of any class with this id satisfies the
      // lookup.
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.vgContent;
      FrameLayout vgContent = ViewBindings.findChildViewById(rootView, id);
      if (vgContent == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the root is some other type,
      // even with all children present.
      return new FragmentProbativeValueBinding((ConstraintLayout) rootView, btnOk, ivIllu, toolbar,
          tvItem1, tvTitle, vDivider, vgContent);
    }
    // Example: if vgContent, the last lookup, is missing, the six earlier checks pass and the
    // thrown NullPointerException names the resource of vgContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
