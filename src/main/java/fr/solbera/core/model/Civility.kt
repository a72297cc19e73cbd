package fr.solbera.core.model

import com.squareup.moshi.i

@i(generateAdapter = false)
enum class Civility {
    MONSIEUR,
    MADAME
}
