/*
 * Defines the design system's named colour table, builds the theme palette from it, and renders
 * Compose previews of each colour group. buildSolberaColorsPalette reads five keys from colorMap
 * for the app group and leaves every other group to its own defaults. Color.name maps a colour
 * back to a key by scanning the same table. Each preview goes from SolberaTheme.colors through the
 * reflective toList into PreviewColorsGrid, which draws one PreviewComponentItem per colour
 * showing its looked-up name and hex digits. The grid, header and item composables read
 * SolberaTheme for defaults, colours and typography, so they take whatever the theme provides
 * where they are called.
 */
package fr.solbera.designsystem.theme.atoms.color

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.solbera.designsystem.theme.atoms.SolberaTheme

/**
 * Keys are looked up by exact string, so renaming one breaks the !! lookups in
 * buildSolberaColorsPalette and changes the labels in the previews. mapOf keeps insertion order,
 * and several keys share a value: accountsN1, error, messageError and editextErrorLogo all hold
 * 0xFFFF7483. Because of this, Color.name returns whichever of them comes first here. Alpha
 * variants carry their alpha in the top byte, so 0x80FFC0C7 is accountsN3's colour with alpha
 * 0x80.
 */
val colorMap = mapOf(
    "accountsN1" to Color(0xFFFF7483),
    "accountsN2" to Color(0xFFFFA3AE),
    "accountsN3" to Color(0xFFFFC0C7),
    "accountsN3Alpha50" to Color(0x80FFC0C7),
    "accountsN4" to Color(0xFFFFE6E9),
    "accountsN5" to Color(0xFFFFF6F7),
    "invoiceN1" to Color(0xFF8089FF),
    "invoiceN2" to Color(0xFFA2A2FF),
    "invoiceN3" to Color(0xFFC9C9FF),
    "invoiceN4" to Color(0xFFEAEAFF),
    "invoiceN5" to Color(0xFFF7F7FF),
    "greyN1" to Color(0xFF476388),
    "greyN1Alpha00" to Color(0x00476388),
    "greyN1Alpha10" to Color(0x19476388),
    "greyN1Alpha20" to Color(0x33476388),
    "greyN1Alpha50" to Color(0x80476388),
    "greyN2" to Color(0xFF6C84A2),
    "greyN2Alpha00" to Color(0x006C84A2),
    "greyN2Alpha10" to Color(0x196C84A2),
    "greyN3" to Color(0xFF88A0BF),
    "greyN3Alpha25" to Color(0x4088A0BF),
    "greyN3Alpha50" to Color(0x8088A0BF),
    "greyN4" to Color(0xFFBFCEE1),
    "greyN45" to Color(0xFFD8E1EC),
    "greyN4Alpha50" to Color(0x80BFCEE1),
    "greyN5" to Color(0xFFE5ECF4),
    "greyN55" to Color(0xFFF2F5F9),
    "greyN6" to Color(0xFFF8F8FA),
    "white" to Color(0xFFFFFFFF),
    "whiteAlpha20" to Color(0x33FFFFFF),
    "whiteAlpha30" to Color(0x4DFFFFFF),
    "whiteAlpha50" to Color(0x80FFFFFF),
    "black" to Color(0xFF000000),
    "blackAlpha38" to Color(0x26000000),
    "blackAlpha40" to Color(0x66000000),
    "blackAlpha50" to Color(0x80000000),
    "actionN1" to Color(0xFF53DA85),
    "actionN1Alpha20" to Color(0x3353DA85),
    "actionN1Alpha50" to Color(0x8053DA85),
    "actionN2" to Color(0xFF90EAB2),
    "yellowN1" to Color(0xFFF6EB5C),
    "yellowN2" to Color(0xFFFFF68A),
    "mediumyellow" to Color(0xFFFFD366),
    "orangeN1" to Color(0xFFFF8765),
    "orangeN3" to Color(0xFFFFB19B),
    "brownN1" to Color(0xFFCC9300),
    "brownN2" to Color(0xFFEFB829),
    "brownN5" to Color(0xFFFFF5BE),
    "darkSkyBlue" to Color(0xFF21426D),
    "skyBlueN1" to Color(0xFF59B1F7),
    "skyBlueN1Alpha60" to Color(0x9959B1F7),
    "skyBlueN2" to Color(0xFF7BC5FF),
    "skyBlueN3" to Color(0xFF92D9FC),
    "aqua" to Color(0xFF35D4D8),
    "darkAqua" to Color(0xFF50CED0),
    "azurN1" to Color(0xFF54CEFF),
    "azurN2" to Color(0xFF8EDFFF),
    "azurN4" to Color(0xFFD6F3FF),
    "azurN5" to Color(0xFFEAF9FF),
    "lightGreen" to Color(0xFFE8FCBA),
    "pink" to Color(0xFFFD81B5),
    "redN1" to Color(0xFFF42D2D),
    "redN2" to Color(0xFFFF5449),
    "redN5" to Color(0xFFFFE2E2),
    "lightSunny" to Color(0xFFFFD484),
    "sunny" to Color(0xFFFFBA3F),
    "sunnyAlpha48" to Color(0x30EFB829),
    "darkSunny" to Color(0xFFFFA94D),
    "vibrantGreen" to Color(0xFF19D9B4),
    "green" to Color(0xFF00C99D),
    "darkGreen" to Color(0xFF3EC388),
    "kiwiN1" to Color(0xFF6FB200),
    "kiwiN2" to Color(0xFF96DA26),
    "kiwiN5" to Color(0xFFF2FFDE),
    "lavender" to Color(0xFFD3C1FF),
    "bluepurple" to Color(0xFFA3A3FF),
    "error" to Color(0xFFFF7483),
    "messageError" to Color(0xFFFF7483),
    "editextErrorLogo" to Color(0xFFFF7483),
    "drawableErrorLogo" to Color(0xFFFF8765),
    "checkboxChecked" to Color(0xFF53DA85),
    "checkboxCheckedDisabled" to Color(0x8053DA85),
    "checkboxDisabled" to Color(0x80BFCEE1),
    "checkboxDefault" to Color(0xFFBFCEE1),
    "thirdPartyColor1" to Color(0xFFFFDE68),
    "thirdPartyColor2" to Color(0xFFFFC681),
    "thirdPartyColor3" to Color(0xFFFFA685),
    "thirdPartyColor4" to Color(0xFFFF8796),
    "thirdPartyColor5" to Color(0xFFDE82FF),
    "thirdPartyColor6" to Color(0xFFBF92FF),
    "thirdPartyColor7" to Color(0xFF8787FF),
    "thirdPartyColor8" to Color(0xFF85B1FF),
    "thirdPartyColor9" to Color(0xFF5BC6F1),
    "thirdPartyColor10" to Color(0xFF63D3FF),
    "transparent" to Color(0x00000000),
    "virtualCard" to Color(0xFF162351)
)

/**
 * Only `app` depends on the flag: it takes the five invoice shades when true and the five
 * accounts shades otherwise. Every other group uses its own defaults. Each `!!` throws if its key
 * is removed or renamed in `colorMap`.
 */
fun buildSolberaColorsPalette(isInvoiceApplication: Boolean = false): SolberaColorsPalette =
    SolberaColorsPalette(
        app = if (isInvoiceApplication) {
            // The arguments are positional, so the five invoice shades fill SolberaAppColors'
            // parameters strictly in the order N1 to N5.
            SolberaAppColors(
                colorMap["invoiceN1"]!!,
                colorMap["invoiceN2"]!!,
                colorMap["invoiceN3"]!!,
                colorMap["invoiceN4"]!!,
                colorMap["invoiceN5"]!!
            )
        } else {
            // This uses the same positional order as the invoice branch, so both branches fill the
            // app group's slots alike.
            SolberaAppColors(
                colorMap["accountsN1"]!!,
                colorMap["accountsN2"]!!,
                colorMap["accountsN3"]!!,
                colorMap["accountsN4"]!!,
                colorMap["accountsN5"]!!
            )
        },
        accounts = SolberaAccountsColors(),
        invoice = SolberaInvoiceColors(),
        grey = SolberaGreyColors(),
        blue = SolberaBlueColors(),
        thirdParty = SolberaThirdPartyColors(),
        checkbox = SolberaCheckBoxColors(),
        error = SolberaErrorColors(),
        action = SolberaActionColors(),
        white = SolberaWhiteColors(),
        black = SolberaBlackColors(),
        sunny = SolberaSunnyColors(),
        orange = SolberaOrangeColors(),
        yellow = SolberaYellowColors(),
        purple = SolberaPurpleColors(),
        green = SolberaGreenColors(),
        brown = SolberaBrownColors(),
        red = SolberaRedColors(),
        other = SolberaOtherColors(),
        colorInformation = ColorInformation()
    )

/**
 * Scans colorMap in insertion order and returns the key of the first entry equal to this colour,
 * alpha included. It returns null only when no entry matches. For example, Color(0xFF53DA85) gives
 * "actionN1" and never "checkboxChecked", because actionN1 is inserted earlier. Likewise,
 * Color(0x8053DA85) gives "actionN1Alpha50" rather than "checkboxCheckedDisabled". In the worst
 * case, each call walks the whole map.
 */
fun Color.name(): String? {
    colorMap.forEach {
        // Color equality compares the packed value, so a colour must match in colour space and
        // alpha as well as in RGB.
        if (it.value == this) {
            return it.key
        }
    }
    return null
}

/**
 * The colours of one group, in the order its class declares them.
 */
private fun Any.toList(): List<Color> = javaClass.declaredFields
    .filter { it.type == Long::class.javaPrimitiveType }
    .map { field -> field.isAccessible = true; Color(field.getLong(this).toULong()) }

/**
 * Lays the given colours out three per row in a lazy grid, each drawn by PreviewComponentItem over
 * backgroundItemColor. The default background is read from SolberaTheme at composition, so callers
 * that rely on it need the theme in scope. An empty list composes an empty grid.
 */
@Composable
fun PreviewColorsGrid(colors: List<Color>, backgroundItemColor: Color = SolberaTheme.colors.black.blackAlpha38) {
    // 0x33FFFFFF is the same value colorMap stores as whiteAlpha20, and it matches the
    // backgroundColor given to each preview below.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = Color(0x33FFFFFF)
    ) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            contentPadding = PaddingValues(4.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
            // Items are addressed by index with no key, so if the list changes between
            // compositions, grid items are matched by position.
            items(colors.size) { index ->
                PreviewComponentItem(colors[index], backgroundItemColor)
            }
        }
    }
}

/**
 * Draws a rounded white card with the title in the headline1 extra-bold style. The vertical
 * padding sits outside the card and spaces it from neighbouring content.
 */
@Composable
fun PreviewColorsHeader(title: String) {
    Surface(
        modifier = Modifier
            .padding(vertical = 16.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        color = SolberaTheme.colors.white.white
    ) {
        Text(
            modifier = Modifier.padding(16.dp),
            text = title,
            style = SolberaTheme.typography.headline1.extraBold,
            color = SolberaTheme.colors.grey.greyN1
        )
    }
}

/**
 * Draws one swatch card: an 80 by 40 dp rounded block of the colour, then its colorMap key and its
 * RGB hex digits. heightIn keeps the card at least 100 dp tall however short its text is.
 */
@Composable
private fun PreviewComponentItem(color: Color, backgroundColor: Color = SolberaTheme.colors.black.blackAlpha38) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 100.dp),
        shape = RoundedCornerShape(8.dp),
        color = backgroundColor
    ) {
        Column(
            modifier = Modifier.padding(4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            Box(
                modifier = Modifier
                    .size(width = 80.dp, height = 40.dp)
                    .background(
                        color = color,
                        shape = RoundedCornerShape(8.dp),
                    )
            )
            // Shows "unknown" for any colour with no exact match in colorMap. A value shared by
            // several keys shows only the first key that holds it.
            Text(
                modifier = Modifier.padding(4.dp),
                text = color.name() ?: "unknown",
                style = SolberaTheme.typography.body2.regular,
                color = SolberaTheme.colors.grey.greyN4
            )
            // color.value packs an sRGB colour as ARGB in its upper 32 bits, so padding to 16 hex
            // digits and taking characters 2 to 7 drops the alpha and keeps RRGGBB. For example,
            // Color(0x80FFC0C7) gives the string "80ffc0c700000000" and the text "0xffc0c7". The
            // padding keeps the slice aligned when alpha is below 0x10: Color(0x00476388) prints
            // as "47638800000000", pads to "0047638800000000", and shows "0x476388".
            Text(
                modifier = Modifier.padding(4.dp),
                text = "0x${color.value.toString(16).padStart(16, '0').subSequence(2, 8)}",
                style = SolberaTheme.typography.body2.bold,
                color = SolberaTheme.colors.grey.greyN4
            )
        }
    }
}

/**
 * Each preview wraps its grid in `SolberaTheme` so that `SolberaTheme.colors` and
 * `SolberaTheme.typography` resolve. Each one lists a single colour group through its `toList()`.
 */
@Composable
@Preview(backgroundColor = 0x33FFFFFF, showBackground = true)
private fun SolberaAccountsColorsPreview() {
    SolberaTheme {
        PreviewColorsGrid(SolberaTheme.colors.accounts.toList())
    }
}

@Composable
@Preview(backgroundColor = 0x33FFFFFF, showBackground = true)
private fun SolberaActionColorsPreview() {
    SolberaTheme {
        PreviewColorsGrid(SolberaTheme.colors.action.toList())
    }
}

@Composable
@Preview(backgroundColor = 0x33FFFFFF, showBackground = true)
private fun SolberaAppColorsPreview() {
    SolberaTheme {
        // The labels come from colorMap. If the palette was built by buildSolberaColorsPalette,
        // these swatches show the accountsN or invoiceN key names holding the same values.
        PreviewColorsGrid(SolberaTheme.colors.app.toList())
    }
}

@Composable
@Preview(backgroundColor = 0x33FFFFFF, showBackground = true)
private fun SolberaBlackColorsPreview() {
    SolberaTheme {
        PreviewColorsGrid(SolberaTheme.colors.black.toList())
    }
}

@Composable
@Preview(backgroundColor = 0x33FFFFFF, showBackground = true)
private fun SolberaBlueColorsPreview() {
    SolberaTheme {
        PreviewColorsGrid(SolberaTheme.colors.blue.toList())
    }
}

@Composable
@Preview(backgroundColor = 0x33FFFFFF, showBackground = true)
private fun SolberaBrownColorsPreview() {
    SolberaTheme {
        PreviewColorsGrid(SolberaTheme.colors.brown.toList())
    }
}

@Composable
@Preview(backgroundColor = 0x33FFFFFF, showBackground = true)
private fun SolberaCheckBoxColorsPreview() {
    SolberaTheme {
        // Any checkbox swatch whose value also sits under an earlier colorMap key is labelled with
        // that earlier key, since Color.name returns the first match.
        PreviewColorsGrid(SolberaTheme.colors.checkbox.toList())
    }
}

@Composable
@Preview(backgroundColor = 0x33FFFFFF, showBackground = true)
private fun SolberaErrorColorsPreview() {
    SolberaTheme {
        PreviewColorsGrid(SolberaTheme.colors.error.toList())
    }
}

@Composable
@Preview(backgroundColor = 0x33FFFFFF, showBackground = true)
private fun SolberaGreenColorsPreview() {
    SolberaTheme {
        PreviewColorsGrid(SolberaTheme.colors.green.toList())
    }
}

@Composable
@Preview(backgroundColor = 0x33FFFFFF, showBackground = true)
private fun SolberaGreyColorsPreview() {
    SolberaTheme {
        PreviewColorsGrid(SolberaTheme.colors.grey.toList())
    }
}

@Composable
@Preview(backgroundColor = 0x33FFFFFF, showBackground = true)
private fun SolberaInvoiceColorsPreview() {
    SolberaTheme {
        PreviewColorsGrid(SolberaTheme.colors.invoice.toList())
    }
}

@Composable
@Preview(backgroundColor = 0x33FFFFFF, showBackground = true)
private fun SolberaOrangeColorsPreview() {
    SolberaTheme {
        PreviewColorsGrid(SolberaTheme.colors.orange.toList())
    }
}

@Composable
@Preview(backgroundColor = 0x33FFFFFF, showBackground = true)
private fun SolberaRedColorsPreview() {
    SolberaTheme {
        PreviewColorsGrid(SolberaTheme.colors.red.toList())
    }
}

@Composable
@Preview(backgroundColor = 0x33FFFFFF, showBackground = true)
private fun SolberaSunnyColorsPreview() {
    SolberaTheme {
        PreviewColorsGrid(SolberaTheme.colors.sunny.toList())
    }
}

@Composable
@Preview(backgroundColor = 0x33FFFFFF, showBackground = true)
private fun SolberaThirdPartyColorsPreview() {
    SolberaTheme {
        PreviewColorsGrid(SolberaTheme.colors.thirdParty.toList())
    }
}

@Composable
@Preview(backgroundColor = 0x33FFFFFF, showBackground = true)
private fun SolberaWhiteColorsPreview() {
    SolberaTheme {
        PreviewColorsGrid(SolberaTheme.colors.white.toList())
    }
}


@Composable
@Preview(backgroundColor = 0x33FFFFFF, showBackground = true)
private fun SolberaYellowColorsPreview() {
    SolberaTheme {
        // Like every preview above, this shows only the primitive long fields that toList finds on
        // the group object.
        PreviewColorsGrid(SolberaTheme.colors.yellow.toList())
    }
}
