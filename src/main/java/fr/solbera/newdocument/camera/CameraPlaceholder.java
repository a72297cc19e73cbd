/*
 * Declares a final class with no members beyond its implicit no-argument constructor.
 */
package fr.solbera.newdocument.camera;

public final class CameraPlaceholder {

}
