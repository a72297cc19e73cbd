/*
 * Runtime-visible marker annotation that applies to value parameters.
 */
package fr.solbera.core.store

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class Pappers
