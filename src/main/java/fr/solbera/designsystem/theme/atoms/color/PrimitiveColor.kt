/*
 * Defines the fixed palette of primitive colours as enum entries, each holding a packed ARGB value
 * and a snake_case doc name, and derives from those two fields every other form the design system
 * guide shows. The doc name feeds designSystemSyntax, the prefix-based Category lookup and
 * toString. The packed value feeds color and, through color, htmlCode. Every derived value is
 * recomputed on each read, so entries hold no other state and need no setup order.
 */
package fr.solbera.designsystem.theme.atoms.color

import androidx.compose.ui.graphics.Color

/**
 * The suppression covers the family names used in entry and doc names, which a spell checker would
 * flag.
 */
@Suppress("SpellCheckingInspection")
enum class PrimitiveColor(
    private val hex: Long,
    val docName: String,
) {
    /**
     * White0 is the only entry outside a shade ramp; its doc name white_0 files it under
     * Category.HighContrast through the white prefix.
     */
    White0(0xFFFFFFFF, "white_0"),

    //    Gray cold
    GrayCold20(0xFFF7F8FA, "gray_cold_20"),
    /**
     * Within each family the shades run 20, 50, 100 and then by hundreds to 900, and the stored
     * value darkens as the number rises, for example from 0xFFF7F8FA at 20 down to 0xFF141B26 at
     * 900.
     */
    GrayCold50(0xFFEEF1F4, "gray_cold_50"),
    GrayCold100(0xFFDCE1E8, "gray_cold_100"),
    GrayCold200(0xFFBDC7D4, "gray_cold_200"),
    GrayCold300(0xFF9DACC0, "gray_cold_300"),
    GrayCold400(0xFF7F93AC, "gray_cold_400"),
    GrayCold500(0xFF5F7898, "gray_cold_500"),
    GrayCold600(0xFF445F83, "gray_cold_600"),
    GrayCold700(0xFF344864, "gray_cold_700"),
    GrayCold800(0xFF233043, "gray_cold_800"),
    GrayCold900(0xFF141B26, "gray_cold_900"),

    //    Green
    Green20(0xFFF3FCF6, "green_20"),
    Green50(0xFFDFF6E8, "green_50"),
    Green100(0xFFBCECCD, "green_100"),
    Green200(0xFF7AD99D, "green_200"),
    Green300(0xFF31C366, "green_300"),
    Green400(0xFF29A557, "green_400"),
    Green500(0xFF228747, "green_500"),
    Green600(0xFF1B6B38, "green_600"),
    Green700(0xFF14512B, "green_700"),
    Green800(0xFF0E371D, "green_800"),
    Green900(0xFF081F11, "green_900"),

    //    Apple
    Apple20(0xFFF3FBE7, "apple_20"),
    Apple50(0xFFE8F7CF, "apple_50"),
    Apple100(0xFFCCED95, "apple_100"),
    Apple200(0xFF95D926, "apple_200"),
    Apple300(0xFF81BC21, "apple_300"),
    Apple400(0xFF6E9F1C, "apple_400"),
    Apple500(0xFF598217, "apple_500"),
    Apple600(0xFF476712, "apple_600"),
    Apple700(0xFF364E0E, "apple_700"),
    Apple800(0xFF243509, "apple_800"),
    Apple900(0xFF151E05, "apple_900"),

    //    Duck
    Duck20(0xFFFFF8DD, "duck_20"),
    Duck50(0xFFFFF0BC, "duck_50"),
    Duck100(0xFFFFE071, "duck_100"),
    Duck200(0xFFE1C45C, "duck_200"),
    Duck300(0xFFC2A94F, "duck_300"),
    Duck400(0xFFA59043, "duck_400"),
    Duck500(0xFF867537, "duck_500"),
    Duck600(0xFF6B5D2C, "duck_600"),
    Duck700(0xFF514621, "duck_700"),
    Duck800(0xFF372F16, "duck_800"),
    Duck900(0xFF1E1B0C, "duck_900"),

    //    Yellow
    Yellow20(0xFFFEF9ED, "yellow_20"),
    Yellow50(0xFFFBEFD0, "yellow_50"),
    Yellow100(0xFFF8E0A0, "yellow_100"),
    Yellow200(0xFFF1BF3F, "yellow_200"),
    Yellow300(0xFFD4A424, "yellow_300"),
    Yellow400(0xFFB48B1F, "yellow_400"),
    Yellow500(0xFF937119, "yellow_500"),
    Yellow600(0xFF765A14, "yellow_600"),
    Yellow700(0xFF59440F, "yellow_700"),
    Yellow800(0xFF3C2E0A, "yellow_800"),
    Yellow900(0xFF221A06, "yellow_900"),

    //    Sand
    Sand20(0xFFFFF8F1, "sand_20"),
    Sand50(0xFFFFEEDA, "sand_50"),
    Sand100(0xFFFFDCB6, "sand_100"),
    Sand200(0xFFF5BB7C, "sand_200"),
    Sand300(0xFFD3A16B, "sand_300"),
    Sand400(0xFFB3895B, "sand_400"),
    Sand500(0xFF926F4A, "sand_500"),
    Sand600(0xFF74593B, "sand_600"),
    Sand700(0xFF58442D, "sand_700"),
    Sand800(0xFF3B2D1E, "sand_800"),
    Sand900(0xFF211911, "sand_900"),

    //    Salmon
    Salmon20(0xFFFFF8F5, "salmon_20"),
    Salmon50(0xFFFFECE5, "salmon_50"),
    Salmon100(0xFFFFD9CB, "salmon_100"),
    Salmon200(0xFFFFB498, "salmon_200"),
    Salmon300(0xFFE89779, "salmon_300"),
    Salmon400(0xFFC58067, "salmon_400"),
    Salmon500(0xFFA16854, "salmon_500"),
    Salmon600(0xFF805343, "salmon_600"),
    Salmon700(0xFF603F32, "salmon_700"),
    Salmon800(0xFF412A22, "salmon_800"),
    Salmon900(0xFF251813, "salmon_900"),

    //    Orange
    Orange20(0xFFFFF7F5, "orange_20"),
    Orange50(0xFFFFEDE7, "orange_50"),
    Orange100(0xFFFFDAD0, "orange_100"),
    Orange200(0xFFFFB49F, "orange_200"),
    Orange300(0xFFFF8A68, "orange_300"),
    Orange400(0xFFE96B47, "orange_400"),
    Orange500(0xFFBE573A, "orange_500"),
    Orange600(0xFF97462E, "orange_600"),
    Orange700(0xFF733523, "orange_700"),
    Orange800(0xFF4E2418, "orange_800"),
    Orange900(0xFF2D140E, "orange_900"),

    //    Red
    Red20(0xFFFFF6F6, "red_20"),
    Red50(0xFFFEECEC, "red_50"),
    Red100(0xFFFDD8D8, "red_100"),
    Red200(0xFFFBB3B3, "red_200"),
    Red300(0xFFF98B8B, "red_300"),
    Red400(0xFFF65D5D, "red_400"),
    Red500(0xFFE22A2A, "red_500"),
    Red600(0xFFB62222, "red_600"),
    Red700(0xFF8B1A1A, "red_700"),
    Red800(0xFF5F1212, "red_800"),
    Red900(0xFF380A0A, "red_900"),

    //    Pink
    Pink20(0xFFFFF7F8, "pink_20"),
    Pink50(0xFFFFECEE, "pink_50"),
    Pink100(0xFFFFD8DC, "pink_100"),
    Pink200(0xFFFFB1B9, "pink_200"),
    Pink300(0xFFFF8693, "pink_300"),
    Pink400(0xFFE66976, "pink_400"),
    Pink500(0xFFBC5561, "pink_500"),
    Pink600(0xFF96444D, "pink_600"),
    Pink700(0xFF71343A, "pink_700"),
    Pink800(0xFF4D2328, "pink_800"),
    Pink900(0xFF2C1417, "pink_900"),

    //    Purple
    Purple20(0xFFFDF7FF, "purple_20"),
    Purple50(0xFFFAEBFF, "purple_50"),
    Purple100(0xFFF4D7FF, "purple_100"),
    Purple200(0xFFEAB1FF, "purple_200"),
    Purple300(0xFFE088FF, "purple_300"),
    Purple400(0xFFC071DD, "purple_400"),
    Purple500(0xFF9D5CB4, "purple_500"),
    Purple600(0xFF7D4990, "purple_600"),
    Purple700(0xFF5F376D, "purple_700"),
    Purple800(0xFF40254A, "purple_800"),
    Purple900(0xFF25152A, "purple_900"),

    //    Lavender
    Lavender20(0xFFFBF7FF, "lavender_20"),
    Lavender50(0xFFF5EEFF, "lavender_50"),
    Lavender100(0xFFEADAFF, "lavender_100"),
    Lavender200(0xFFD6B9FF, "lavender_200"),
    Lavender300(0xFFC196FF, "lavender_300"),
    Lavender400(0xFFA57EDD, "lavender_400"),
    Lavender500(0xFF8767B4, "lavender_500"),
    Lavender600(0xFF6B5290, "lavender_600"),
    Lavender700(0xFF513E6D, "lavender_700"),
    Lavender800(0xFF372A49, "lavender_800"),
    Lavender900(0xFF1F1729, "lavender_900"),

    //    Plum
    Plum20(0xFFF9F9FF, "plum_20"),
    Plum50(0xFFEFF0FF, "plum_50"),
    Plum100(0xFFDDDFFF, "plum_100"),
    Plum200(0xFFBCC1FF, "plum_200"),
    Plum300(0xFF9CA3FF, "plum_300"),
    Plum400(0xFF7D86F9, "plum_400"),
    Plum500(0xFF666DCC, "plum_500"),
    Plum600(0xFF5157A2, "plum_600"),
    Plum700(0xFF3D427A, "plum_700"),
    Plum800(0xFF2A2C53, "plum_800"),
    Plum900(0xFF18192F, "plum_900"),

    //    Water
    Water20(0xFFF5F8FF, "water_20"),
    Water50(0xFFE9F1FF, "water_50"),
    Water100(0xFFD1E2FF, "water_100"),
    Water200(0xFFA7C7FF, "water_200"),
    Water300(0xFF81ABF7, "water_300"),
    Water400(0xFF6D91D2, "water_400"),
    Water500(0xFF5976AB, "water_500"),
    Water600(0xFF475E88, "water_600"),
    Water700(0xFF364767, "water_700"),
    Water800(0xFF243046, "water_800"),
    Water900(0xFF151B28, "water_900"),

    //    Cloud Blue
    CloudBlue20(0xFFF0FAFE, "cloud_blue_20"),
    CloudBlue50(0xFFDFF4FC, "cloud_blue_50"),
    CloudBlue100(0xFFBCE8F9, "cloud_blue_100"),
    CloudBlue200(0xFF7CD1F4, "cloud_blue_200"),
    CloudBlue300(0xFF54B6DE, "cloud_blue_300"),
    CloudBlue400(0xFF479ABC, "cloud_blue_400"),
    CloudBlue500(0xFF3A7E99, "cloud_blue_500"),
    CloudBlue600(0xFF2E647A, "cloud_blue_600"),
    CloudBlue700(0xFF234C5C, "cloud_blue_700"),
    CloudBlue800(0xFF18333F, "cloud_blue_800"),
    CloudBlue900(0xFF0D1D24, "cloud_blue_900"),

    //    Azure
    Azure20(0xFFEEFAFF, "azure_20"),
    Azure50(0xFFDDF5FF, "azure_50"),
    Azure100(0xFFB2E9FF, "azure_100"),
    Azure200(0xFF65D3FF, "azure_200"),
    Azure300(0xFF4AB6E2, "azure_300"),
    Azure400(0xFF3F9BBF, "azure_400"),
    Azure500(0xFF347E9D, "azure_500"),
    Azure600(0xFF29647C, "azure_600"),
    Azure700(0xFF1F4C5F, "azure_700"),
    Azure800(0xFF153340, "azure_800"),
    Azure900(0xFF0C1D25, "azure_900"),
    /**
     * The semicolon closes the entry list, and Kotlin requires it before the members that follow.
     */
    ;

    /**
     * Color(Long) reads hex as 0xAARRGGBB, so the leading FF of every entry means full opacity. A
     * new Color is built on each read. Its value keeps these ARGB bits in the upper 32 bits, so
     * for GrayCold20 the hex digits that htmlCode slices are fff7f8fa00000000, and characters 2..8
     * give #F7F8FA.
     */
    val color: Color
        get() = Color(hex)

    /**
     * Prefixes the doc name with --color- and swaps underscores for hyphens, so gray_cold_20
     * becomes --color-gray-cold-20.
     */
    val designSystemSyntax: String
        get() = "--color-${docName.replace("_", "-")}"

    // The packed colour value starts with the ARGB bytes; characters 2..8 are the RGB part
    val htmlCode: String
        get() = "#${
            color.value
                .toString(16)
                .substring(2, 8)
                .uppercase()
        }"

    /**
     * The group the design system guide files this colour under, read from its family name.
     */
    val category: Category
        get() = Category.entries.first { category -> category.families.any { docName.startsWith(it) } }

    /**
     * Declaration order matters because category takes the first entry whose families prefix the
     * doc name: cloud_blue_300 lands in Primary and white_0 in HighContrast. The match is a bare
     * startsWith, so a new family whose name begins with a prefix from an earlier category is
     * filed under that earlier category. A doc name that matches no prefix makes first throw
     * NoSuchElementException.
     */
    enum class Category(vararg val families: String) {
        Neutral("gray_cold"),
        /**
         * Each string here is matched against the start of docName, so water covers every water_
         * shade from 20 to 900.
         */
        Primary("water", "cloud_blue", "azure"),
        Secondary("plum", "lavender", "purple", "pink"),
        Success("green", "apple"),
        Warning("duck", "yellow", "sand", "orange", "salmon"),
        Error("red"),
        /**
         * white matches only White0, whose doc name is white_0.
         */
        HighContrast("white"),
    }

    /**
     * Returning docName makes string templates and logs show names such as green_300 instead of
     * the entry name Green300.
     */
    override fun toString(): String = docName
}
