/*
 * Holds the result code and optional data intent returned by a launched activity.
 */
package fr.solbera.core.result

import android.content.Intent

data class ActivityResult(val resultCode: Int, val data: Intent?)
