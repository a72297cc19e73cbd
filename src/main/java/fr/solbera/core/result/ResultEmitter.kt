package fr.solbera.core.result

/**
 * Marker for fragments that emit a result of type [T].
 */
interface ResultEmitter<in T>
