/*
 * Declares the one method that fills a CameraFragment's injected members.
 */
package fr.solbera.newdocument.camera;

public interface CameraFragment_GeneratedInjector {
  void injectCameraFragment(CameraFragment cameraFragment);
}
