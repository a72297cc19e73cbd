package fr.solbera.core.data.api.moshi

import com.squareup.moshi.JsonQualifier

/**
 * [JsonQualifier] annotation for Enum which have upper case values
 */
@JsonQualifier
@Retention(value = AnnotationRetention.RUNTIME)
annotation class EnumUpperCased
