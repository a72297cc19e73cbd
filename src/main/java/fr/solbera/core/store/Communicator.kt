/*
 * Runtime-retained value-parameter annotation that carries a name string.
 */
package fr.solbera.core.store

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class Communicator(val name: String)
