/*
 * Gives typed access to the five ID-bearing child views of the crop screen layout,
 * R.layout.fragment_camera_crop, plus its ConstraintLayout root. Instances come only from inflate,
 * which builds the tree and passes it to bind, or from bind on an existing tree. bind either
 * returns a binding whose fields are all non-null or throws, naming the first missing ID.
 */
package fr.solbera.newdocument.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.isseiaoki.simplecropview.CropImageView;

import fr.solbera.newdocument.R;

public final class FragmentCameraCropBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ConstraintLayout cropLayout;

  @NonNull
  public final ImageButton ibValidate;

  @NonNull
  public final ImageView ivBack;

  /**
   * bind requires the view found under this ID to be a CropImageView from the simplecropview
   * library.
   */
  @NonNull
  public final CropImageView vCrop;

  private FragmentCameraCropBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull ConstraintLayout cropLayout,
      @NonNull ImageButton ibValidate, @NonNull ImageView ivBack, @NonNull CropImageView vCrop) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.cropLayout = cropLayout;
    this.ibValidate = ibValidate;
    this.ivBack = ivBack;
    this.vCrop = vCrop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Calling this with attachToParent true and a null parent fails at addView, so callers that
   * supply no parent must pass false.
   */
  @NonNull
  public static FragmentCameraCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_camera_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraCropBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it names the first view, in the order below,
    // that was not found.
    int id;
    missingId: {
      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cropLayout;
      ConstraintLayout cropLayout = ViewBindings.findChildViewById(rootView, id);
      if (cropLayout == null) {
        break missingId;
      }

      id = R.id.ibValidate;
      ImageButton ibValidate = ViewBindings.findChildViewById(rootView, id);
      if (ibValidate == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.vCrop;
      CropImageView vCrop = ViewBindings.findChildViewById(rootView, id);
      if (vCrop == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root must itself be a ConstraintLayout
      // for the cast.
      return new FragmentCameraCropBinding((ConstraintLayout) rootView, bottomLayout, cropLayout,
          ibValidate, ivBack, vCrop);
    }
    // Resolves the numeric ID to its resource name so the exception text identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
