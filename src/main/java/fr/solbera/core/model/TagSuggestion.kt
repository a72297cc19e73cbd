package fr.solbera.core.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TagSuggestion constructor(
  val name: String
) {

  /**
   * Override on equals to be able to do contains with Tag but only check the tag name
   */
  override fun equals(other: Any?): Boolean {
    // Any other type falls back to identity equality, so it never matches.
    return when (other) {
      is Tag -> {
        other.name == this.name
      }
      is TagSuggestion -> {
        other.name == this.name
      }
      else -> {
        super.equals(other)
      }
    }
  }

  /**
   * Hashes the name only, consistent with the name-based equals.
   */
  override fun hashCode(): Int = name.hashCode()
}
