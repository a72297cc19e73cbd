/*
 * Hosts the banner composable inside a classic Android View so it can be used in XML layouts.
 * Title, message and type are Compose state seeded from XML attributes in init, and Content reads
 * them, so later assignments from code redraw the banner.
 */
package fr.solbera.designsystem.theme.organism.banner

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import fr.solbera.designsystem.R as AppResources
import fr.solbera.designsystem.core.extensions.consume

/**
 * View wrapper around the [SolberaBanner] composable, configurable from XML attributes.
 */
class SolberaBannerView(context: Context, attrs: AttributeSet? = null) : AbstractComposeView(context, attrs) {

    var title: String? by mutableStateOf(null)
    var message: String? by mutableStateOf(null)
    var bannerType: SolberaBannerType by mutableStateOf(SolberaBannerType.Warning)

    init {
        if (attrs != null) {
            attrs.consume(context, AppResources.styleable.SolberaBannerView) { typedArray ->
                title = typedArray.getString(AppResources.styleable.SolberaBannerView_tbv_title)
                message = typedArray.getString(AppResources.styleable.SolberaBannerView_tbv_message)
                // 1 gives Info, 2 Success and 3 Alert; 0 (the default when the attribute is
                // absent) or any other value gives Warning.
                bannerType = when (typedArray.getInt(AppResources.styleable.SolberaBannerView_tbv_type, 0)) {
                    1 -> SolberaBannerType.Info
                    2 -> SolberaBannerType.Success
                    3 -> SolberaBannerType.Alert
                    else -> SolberaBannerType.Warning
                }
            }
        }
    }

    @Composable
    override fun Content() {
        // Disposes the composition only when the view tree's lifecycle owner is destroyed, not on
        // detach, so the banner keeps its composition across detach and reattach.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        SolberaBanner(
            bannerType = bannerType,
            title = title,
            message = message,
        )
    }
}
