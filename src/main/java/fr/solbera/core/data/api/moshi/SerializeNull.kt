package fr.solbera.core.data.api.moshi

import com.squareup.moshi.JsonQualifier

/**
 * [JsonQualifier] annotation for properties written as null instead of being left out
 */
@JsonQualifier
@Retention(value = AnnotationRetention.RUNTIME)
annotation class SerializeNull
