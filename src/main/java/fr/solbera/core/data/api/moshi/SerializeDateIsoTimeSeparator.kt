package fr.solbera.core.data.api.moshi

import com.squareup.moshi.JsonQualifier

/**
 * [JsonQualifier] annotation which uses the ISO date format with the 'T' time separator and offset
 */
@JsonQualifier
@Retention(value = AnnotationRetention.RUNTIME)
annotation class SerializeDateIsoTimeSeparator
