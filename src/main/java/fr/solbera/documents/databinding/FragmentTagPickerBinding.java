/*
 * Wraps the fragment_tag_picker layout, whose root is a ConstraintLayout holding seven required
 * child views. Inflating the layout and binding an existing view tree both go through bind. bind
 * builds the binding only when every view is present, and otherwise throws with the missing view's
 * resource name.
 */
package fr.solbera.documents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.components.ChipsEditText;
import fr.solbera.components.recyclerview.NoLeakRecyclerView;
import fr.solbera.core.navigation.CenteredToolbar;
import fr.solbera.documents.R;

public final class FragmentTagPickerBinding implements ViewBinding {
  /**
   * Both the root and vgContent are ConstraintLayouts, but the root is the view bind received,
   * while vgContent is a descendant found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnValidate;

  @NonNull
  public final ChipsEditText etFilter;

  @NonNull
  public final NoLeakRecyclerView rvTags;

  @NonNull
  public final ScrollView svFilter;

  @NonNull
  public final CenteredToolbar toolbar;

  /**
   * Looked up and stored as a plain View, so any view type under this id satisfies bind.
   */
  @NonNull
  public final View vShadow;

  @NonNull
  public final ConstraintLayout vgContent;

  private FragmentTagPickerBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnValidate,
      @NonNull ChipsEditText etFilter, @NonNull NoLeakRecyclerView rvTags,
      @NonNull ScrollView svFilter, @NonNull CenteredToolbar toolbar, @NonNull View vShadow,
      @NonNull ConstraintLayout vgContent) {
    this.rootView = rootView;
    this.btnValidate = btnValidate;
    this.etFilter = etFilter;
    this.rvTags = rvTags;
    this.svFilter = svFilter;
    this.toolbar = toolbar;
    this.vShadow = vShadow;
    this.vgContent = vgContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTagPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTagPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root; attachment, if asked for,
    // happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_tag_picker, parent, false);
    // parent must be non-null when this is true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTagPickerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnValidate;
      Button btnValidate = ViewBindings.findChildViewById(rootView, id);
      if (btnValidate == null) {
        break missingId;
      }

      id = R.id.etFilter;
      ChipsEditText etFilter = ViewBindings.findChildViewById(rootView, id);
      if (etFilter == null) {
        break missingId;
      }

      id = R.id.rvTags;
      NoLeakRecyclerView rvTags = ViewBindings.findChildViewById(rootView, id);
      if (rvTags == null) {
        break missingId;
      }

      id = R.id.svFilter;
      ScrollView svFilter = ViewBindings.findChildViewById(rootView, id);
      if (svFilter == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenteredToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vShadow;
      View vShadow = ViewBindings.findChildViewById(rootView, id);
      if (vShadow == null) {
        break missingId;
      }

      id = R.id.vgContent;
      ConstraintLayout vgContent = ViewBindings.findChildViewById(rootView, id);
      if (vgContent == null) {
        break missingId;
      }

      // Casts rootView to ConstraintLayout, so a tree with a different root type fails here even
      // when all seven children exist.
      return new FragmentTagPickerBinding((ConstraintLayout) rootView, btnValidate, etFilter,
          rvTags, svFilter, toolbar, vShadow, vgContent);
    }
    // Reached only by a break, so id still holds the identifier whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
