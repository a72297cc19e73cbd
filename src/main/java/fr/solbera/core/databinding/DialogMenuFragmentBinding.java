/*
 * Binds the dialog_menu_fragment layout, rooted at a LinearLayout with eight required children:
 * the menu list, back and title texts, fading and separator views at top and bottom, and the
 * CardView dialog. bind looks them up one by one inside a labeled block. The first null breaks
 * out, and the code after the block reports the id left in id. A binding is built only when every
 * lookup succeeds, so a partly bound instance is never returned.
 */
package fr.solbera.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.core.R;

public final class DialogMenuFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoLeakRecyclerView rvMenu;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vBottomFading;

  @NonNull
  public final View vBottomSeparator;

  @NonNull
  public final View vTopFading;

  @NonNull
  public final View vTopSeparator;

  @NonNull
  public final CardView vgDialog;

  @NonNull
  public static DialogMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned root is this layout's own root, not parent.
    View root = inflater.inflate(fr.solbera.core.R.layout.dialog_menu_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private DialogMenuFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull NoLeakRecyclerView rvMenu, @NonNull TextView tvBack, @NonNull TextView tvTitle,
      @NonNull View vBottomFading, @NonNull View vBottomSeparator, @NonNull View vTopFading,
      @NonNull View vTopSeparator, @NonNull CardView vgDialog) {
    this.rootView = rootView;
    this.rvMenu = rvMenu;
    this.tvBack = tvBack;
    this.tvTitle = tvTitle;
    this.vBottomFading = vBottomFading;
    this.vBottomSeparator = vBottomSeparator;
    this.vTopFading = vTopFading;
    this.vTopSeparator = vTopSeparator;
    this.vgDialog = vgDialog;
  }

  @NonNull
  public static DialogMenuFragmentBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it holds the first missing view. For
    // example, with rvMenu present but tvBack absent, the block exits at the tvBack check with id
    // equal to R.id.tvBack.
    int id;
    missingId: {
      id = R.id.rvMenu;
      // findChildViewById returns the type the variable asks for, so a view of another class under
      // this id throws ClassCastException.
      NoLeakRecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMenu == null) {
        break missingId;
      }

      id = R.id.tvBack;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vBottomFading;
      View vBottomFading = ViewBindings.findChildViewById(rootView, id);
      if (vBottomFading == null) {
        break missingId;
      }

      id = R.id.vBottomSeparator;
      View vBottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vBottomSeparator == null) {
        break missingId;
      }

      id = R.id.vTopFading;
      View vTopFading = ViewBindings.findChildViewById(rootView, id);
      if (vTopFading == null) {
        break missingId;
      }

      id = R.id.vTopSeparator;
      View vTopSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vTopSeparator == null) {
        break missingId;
      }

      id = R.id.vgDialog;
      CardView vgDialog = ViewBindings.findChildViewById(rootView, id);
      if (vgDialog == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new DialogMenuFragmentBinding((LinearLayout) rootView, rvMenu, tvBack, tvTitle, vBottomFading, vBottomSeparator, vTopFading, vTopSeparator, vgDialog);
    }
    // Runs only after a break, since a complete lookup returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
