/*
 * Holds typed references to the sixteen ID-bearing child views of the camera fragment layout,
 * R.layout.fragment_camera, plus its ConstraintLayout root, so callers reach them without repeated
 * lookups. Instances come only from the static factories. inflate builds the view tree and hands
 * it to bind, while bind accepts an already inflated tree. bind resolves each child in turn and
 * either returns a fully populated instance or throws, so a returned binding never holds a null
 * field. The fields are final and set only in the private constructor.
 */
package fr.solbera.newdocument.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.solbera.newdocument.R;
import fr.solbera.newdocument.camera.CameraToolsPreview;
import fr.solbera.newdocument.camera.PicturesPreviewView;
import fr.solbera.newdocument.camera.SelectionModeView;

public final class FragmentCameraBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed only through getRoot; bind requires it
   * to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout animationLayout;

  @NonNull
  public final ConstraintLayout cameraLayout;

  @NonNull
  public final ImageButton ibCapture;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivFlash;

  @NonNull
  public final ImageView ivGallery;

  @NonNull
  public final ImageView ivSelectionModePopUp;

  @NonNull
  public final ImageView ivValidate;

  @NonNull
  public final TextView tvSelectionModePopUp;

  @NonNull
  public final PreviewView vCamera;

  /**
   * Typed as a plain View, so the layout may use any view class under this ID without breaking the
   * lookup in bind.
   */
  @NonNull
  public final View vCameraOverlay;

  @NonNull
  public final CameraToolsPreview vCameraToolsPreview;

  /**
   * This field and vMultiplePicturesPreview share the PicturesPreviewView type but are resolved
   * from different IDs, so they are two separate view instances.
   */
  @NonNull
  public final PicturesPreviewView vMultipagesPicturesPreview;

  @NonNull
  public final PicturesPreviewView vMultiplePicturesPreview;

  @NonNull
  public final SelectionModeView vSelectionMode;

  @NonNull
  public final LinearLayout vgSelectionModePopUp;

  /**
   * Private so that instances only come from bind, which has already checked every argument
   * against null; the references are stored unchanged.
   */
  private FragmentCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout animationLayout, @NonNull ConstraintLayout cameraLayout,
      @NonNull ImageButton ibCapture, @NonNull ImageView ivClose, @NonNull ImageView ivFlash,
      @NonNull ImageView ivGallery, @NonNull ImageView ivSelectionModePopUp,
      @NonNull ImageView ivValidate, @NonNull TextView tvSelectionModePopUp,
      @NonNull PreviewView vCamera, @NonNull View vCameraOverlay,
      @NonNull CameraToolsPreview vCameraToolsPreview,
      @NonNull PicturesPreviewView vMultipagesPicturesPreview,
      @NonNull PicturesPreviewView vMultiplePicturesPreview,
      @NonNull SelectionModeView vSelectionMode, @NonNull LinearLayout vgSelectionModePopUp) {
    this.rootView = rootView;
    this.animationLayout = animationLayout;
    this.cameraLayout = cameraLayout;
    this.ibCapture = ibCapture;
    this.ivClose = ivClose;
    this.ivFlash = ivFlash;
    this.ivGallery = ivGallery;
    this.ivSelectionModePopUp = ivSelectionModePopUp;
    this.ivValidate = ivValidate;
    this.tvSelectionModePopUp = tvSelectionModePopUp;
    this.vCamera = vCamera;
    this.vCameraOverlay = vCameraOverlay;
    this.vCameraToolsPreview = vCameraToolsPreview;
    this.vMultipagesPicturesPreview = vMultipagesPicturesPreview;
    this.vMultiplePicturesPreview = vMultiplePicturesPreview;
    this.vSelectionMode = vSelectionMode;
    this.vgSelectionModePopUp = vgSelectionModePopUp;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers need no cast, and returns
   * the same root object for the life of the binding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root is inflated without parent layout params and left
   * detached.
   */
  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so the parent only supplies layout params during inflation.
   * When attachToParent is true, the method then adds the root to parent itself, so parent must be
   * non-null in that case because addView is called on it.
   */
  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated tree goes through the same checks as an externally supplied one.
    return bind(root);
  }

  /**
   * Each lookup assigns id before searching, so when a search returns null the break leaves id
   * holding that missing ID. Views are checked in declaration order, so only the first missing one
   * is reported, for example animationLayout before cameraLayout when both are absent.
   */
  @NonNull
  public static FragmentCameraBinding bind(@NonNull View rootView) {
    int id;
    // The code after this block runs only after a break, since every successful path returns from
    // inside it.
    missingId: {
      id = R.id.animationLayout;
      FrameLayout animationLayout = ViewBindings.findChildViewById(rootView, id);
      if (animationLayout == null) {
        break missingId;
      }

      id = R.id.cameraLayout;
      ConstraintLayout cameraLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraLayout == null) {
        break missingId;
      }

      id = R.id.ibCapture;
      ImageButton ibCapture = ViewBindings.findChildViewById(rootView, id);
      if (ibCapture == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivFlash;
      ImageView ivFlash = ViewBindings.findChildViewById(rootView, id);
      if (ivFlash == null) {
        break missingId;
      }

      id = R.id.ivGallery;
      ImageView ivGallery = ViewBindings.findChildViewById(rootView, id);
      if (ivGallery == null) {
        break missingId;
      }

      id = R.id.ivSelectionModePopUp;
      ImageView ivSelectionModePopUp = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectionModePopUp == null) {
        break missingId;
      }

      id = R.id.ivValidate;
      ImageView ivValidate = ViewBindings.findChildViewById(rootView, id);
      if (ivValidate == null) {
        break missingId;
      }

      id = R.id.tvSelectionModePopUp;
      TextView tvSelectionModePopUp = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectionModePopUp == null) {
        break missingId;
      }

      id = R.id.vCamera;
      PreviewView vCamera = ViewBindings.findChildViewById(rootView, id);
      if (vCamera == null) {
        break missingId;
      }

      id = R.id.vCameraOverlay;
      View vCameraOverlay = ViewBindings.findChildViewById(rootView, id);
      if (vCameraOverlay == null) {
        break missingId;
      }

      id = R.id.vCameraToolsPreview;
      CameraToolsPreview vCameraToolsPreview = ViewBindings.findChildViewById(rootView, id);
      if (vCameraToolsPreview == null) {
        break missingId;
      }

      id = R.id.vMultipagesPicturesPreview;
      PicturesPreviewView vMultipagesPicturesPreview = ViewBindings.findChildViewById(rootView, id);
      if (vMultipagesPicturesPreview == null) {
        break missingId;
      }

      id = R.id.vMultiplePicturesPreview;
      PicturesPreviewView vMultiplePicturesPreview = ViewBindings.findChildViewById(rootView, id);
      if (vMultiplePicturesPreview == null) {
        break missingId;
      }

      id = R.id.vSelectionMode;
      SelectionModeView vSelectionMode = ViewBindings.findChildViewById(rootView, id);
      if (vSelectionMode == null) {
        break missingId;
      }

      id = R.id.vgSelectionModePopUp;
      LinearLayout vgSelectionModePopUp = ViewBindings.findChildViewById(rootView, id);
      if (vgSelectionModePopUp == null) {
        break missingId;
      }

      // The cast assumes the root itself is a ConstraintLayout; any other root type fails here
      // with a ClassCastException even though all child lookups succeeded.
      return new FragmentCameraBinding((ConstraintLayout) rootView, animationLayout, cameraLayout,
          ibCapture, ivClose, ivFlash, ivGallery, ivSelectionModePopUp, ivValidate,
          tvSelectionModePopUp, vCamera, vCameraOverlay, vCameraToolsPreview,
          vMultipagesPicturesPreview, vMultiplePicturesPreview, vSelectionMode,
          vgSelectionModePopUp);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so a missing ivFlash
    // is reported by its resource name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals the missing view, matching the non-null contract every field
    // advertises.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
