package fr.solbera.core.model

import android.os.Parcelable
import com.squareup.moshi.i
import kotlinx.parcelize.Parcelize

@i(generateAdapter = false)
@Parcelize
enum class ThirdPartyIsDisabledBy: Parcelable {
    ACCOUNTANT,
    TIIMER,
}
