/*
 * Moshi qualifier annotation, retained at runtime so Moshi can match it to an adapter for the
 * annotated value.
 */
package fr.solbera.data.banks.network

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class SerializeBankConnectionErrorType
