package com.melrefen.airlines.ui.compose.theme

/**
 * Each value is an ARGB literal whose top byte is alpha, so 0xFF… is opaque. Some names share one
 * literal but stay separate values, so editing one leaves the rest unchanged.
 */
object HNAColors {
    val brandRed = androidx.compose.ui.graphics.Color(0xFFE33B35)
    val darkBrown = androidx.compose.ui.graphics.Color(0xFF703C1A)
    val lightApricot = androidx.compose.ui.graphics.Color(0xFFFFE2AC)
    val green = androidx.compose.ui.graphics.Color(0xFF28C76F)
    val orange = androidx.compose.ui.graphics.Color(0xFFFF6D2D)
    val amber = androidx.compose.ui.graphics.Color(0xFFFFB03A)
    val coral = androidx.compose.ui.graphics.Color(0xFFFF5A5A)
    val blue = androidx.compose.ui.graphics.Color(0xFF2A85FF)
    val violet = androidx.compose.ui.graphics.Color(0xFF6647FF)
    val white = androidx.compose.ui.graphics.Color(0xFFFFFFFF)
    val backgroundGray = androidx.compose.ui.graphics.Color(0xFFF2F4FA)
    val lightBackground = androidx.compose.ui.graphics.Color(0xFFF7F8FA)
    val divider = androidx.compose.ui.graphics.Color(0xFFE1E2E5)
    val paleGray = androidx.compose.ui.graphics.Color(0xFFF0F1F5)
    /**
     * Alpha 0x0D = 13/255 ≈ 5%, so this only faintly shades what lies beneath.
     */
    val brownTint = androidx.compose.ui.graphics.Color(0x0D66370E)
    val silver = androidx.compose.ui.graphics.Color(0xFFD7D8DB)
    /**
     * Same RGB as coral at alpha 0x14 = 20/255 ≈ 8%.
     */
    val coralTint = androidx.compose.ui.graphics.Color(0x14FF5A5A)
    val textPrimary = androidx.compose.ui.graphics.Color(0xFF1E1E1F)
    val nearBlack = androidx.compose.ui.graphics.Color(0xFF0A0A0A)
    val textSecondary = androidx.compose.ui.graphics.Color(0xFF646466)
    val textTertiary = androidx.compose.ui.graphics.Color(0xFFA0A1A3)
    val textHint = androidx.compose.ui.graphics.Color(0xFFB4B5B8)
    val textDisabled = androidx.compose.ui.graphics.Color(0xFFC8C9CC)
    /**
     * Refers to textSecondary instead of repeating its literal, so it always follows
     * textSecondary. subtitleGray and bodyGray hold the same value but do not.
     */
    val iconSecondary = textSecondary
    val goldWhite = androidx.compose.ui.graphics.Color(0xFFFFFFFF)
    val goldRed = androidx.compose.ui.graphics.Color(0xFFE33B35)
    val goldBrown = androidx.compose.ui.graphics.Color(0xFF8F5806)
    val goldOchre = androidx.compose.ui.graphics.Color(0xFFAD7B31)
    val goldSand = androidx.compose.ui.graphics.Color(0xFFF5DEB5)
    val goldCream = androidx.compose.ui.graphics.Color(0xFFFEECCD)
    /**
     * Alpha 0x99 = 153/255 = 60%.
     */
    val goldCreamTranslucent = androidx.compose.ui.graphics.Color(0x99FFEBC6)
    val goldText = androidx.compose.ui.graphics.Color(0xFF1E1E1F)
    /**
     * The suffix is the opacity percent: 0x33 = 51/255 = 20%, and 0xB3 = 179/255 ≈ 70%.
     */
    val blackAlpha20 = androidx.compose.ui.graphics.Color(0x33000000)
    val blackAlpha70 = androidx.compose.ui.graphics.Color(0xB3000000)
    val alertRed = androidx.compose.ui.graphics.Color(0xFFE33B35)
    /**
     * Built on RGB E1514C, not alertRed's E33B35. Alpha 0x0D = 13/255 ≈ 5% here, and 0x80 =
     * 128/255 ≈ 50% in alertRedHalf.
     */
    val alertRedTint = androidx.compose.ui.graphics.Color(0x0DE1514C)
    val alertRedHalf = androidx.compose.ui.graphics.Color(0x80E1514C)
    val salmon = androidx.compose.ui.graphics.Color(0xFFF45B56)
    val gray = androidx.compose.ui.graphics.Color(0xFF9B9B9B)
    val espresso = androidx.compose.ui.graphics.Color(0xFF231815)
    val charcoal = androidx.compose.ui.graphics.Color(0xFF444D54)
    val lightGray = androidx.compose.ui.graphics.Color(0xFFD1D1D1)
    val platinum = androidx.compose.ui.graphics.Color(0xFFEAEAEA)
    val brickRed = androidx.compose.ui.graphics.Color(0xFFD15B52)
    val surfaceWhite = androidx.compose.ui.graphics.Color(0xFFFFFFFF)
    val mintTint = androidx.compose.ui.graphics.Color(0xFFDFF4EB)
    val lemonTint = androidx.compose.ui.graphics.Color(0xFFFBF3CB)
    val cardWhite = androidx.compose.ui.graphics.Color(0xFFFFFFFF)
    val black = androidx.compose.ui.graphics.Color(0xFF000000)
    val graphite = androidx.compose.ui.graphics.Color(0xFF363535)
    val accentRed = androidx.compose.ui.graphics.Color(0xFFE33B35)
    val smokeGray = androidx.compose.ui.graphics.Color(0xFFEDEDED)
    val mistGray = androidx.compose.ui.graphics.Color(0xFFEBEBEB)
    val cloudGray = androidx.compose.ui.graphics.Color(0xFFF2F2F2)
    val snow = androidx.compose.ui.graphics.Color(0xFFFAFAFA)
    val pageBackground = androidx.compose.ui.graphics.Color(0xFFFAFAFA)
    /**
     * 0x8A = 138/255 ≈ 54%, 0x0D ≈ 5%, and 0x59 = 89/255 ≈ 35%.
     */
    val blackAlpha54 = androidx.compose.ui.graphics.Color(0x8A000000)
    val blackAlpha5 = androidx.compose.ui.graphics.Color(0x0D000000)
    val blackAlpha35 = androidx.compose.ui.graphics.Color(0x59000000)
    val crimson = androidx.compose.ui.graphics.Color(0xFFD73A3C)
    val inputBackground = androidx.compose.ui.graphics.Color(0xFFF7F8FA)
    val translucentGray = androidx.compose.ui.graphics.Color(0x99999999)
    val translucentGrayStrong = androidx.compose.ui.graphics.Color(0xBF999999)
    val sand = androidx.compose.ui.graphics.Color(0xFFECCC84)
    val tomato = androidx.compose.ui.graphics.Color(0xFFE0514C)
    val rust = androidx.compose.ui.graphics.Color(0xFFAF5400)
    val mahogany = androidx.compose.ui.graphics.Color(0xFFA0280D)
    val subtitleGray = androidx.compose.ui.graphics.Color(0xFF646466)
    val slateTranslucent = androidx.compose.ui.graphics.Color(0xE6364149)
    val buttonRed = androidx.compose.ui.graphics.Color(0xFFE33B35)
    val highlightRed = androidx.compose.ui.graphics.Color(0xFFE33B35)
    val lineGray = androidx.compose.ui.graphics.Color(0xFFE1E2E5)
    /**
     * Differs from textPrimary (1E1E1F) by one step in the blue channel.
     */
    val titleBlack = androidx.compose.ui.graphics.Color(0xFF1E1E1E)
    val bodyGray = androidx.compose.ui.graphics.Color(0xFF646466)
    val captionGray = androidx.compose.ui.graphics.Color(0xFFA0A1A3)
    val mediumGray = androidx.compose.ui.graphics.Color(0xFF999999)
    val placeholderGray = androidx.compose.ui.graphics.Color(0xFFA0A1A3)
    val tagOrange = androidx.compose.ui.graphics.Color(0xFFFF6D2D)
    val camel = androidx.compose.ui.graphics.Color(0xFFDBB47A)
    val priceOrange = androidx.compose.ui.graphics.Color(0xFFFF6D2D)
    val disabledGray = androidx.compose.ui.graphics.Color(0xFFA0A1A3)
    val pureWhite = androidx.compose.ui.graphics.Color(0xFFFFFFFF)
    val whiteTranslucent = androidx.compose.ui.graphics.Color(0xE6FFFFFF)
    val peach = androidx.compose.ui.graphics.Color(0xFFFFE2AC)
    val navy = androidx.compose.ui.graphics.Color(0xFF004A9E)
    val ghostWhite = androidx.compose.ui.graphics.Color(0xFFF8F8F8)
    val sectionBackground = androidx.compose.ui.graphics.Color(0xFFF8F8F8)
    val lavenderGray = androidx.compose.ui.graphics.Color(0xFFF0F1F5)
    val errorRed = androidx.compose.ui.graphics.Color(0xFFFF4D4F)
    val darkText = androidx.compose.ui.graphics.Color(0xFF1E1E1F)
    val dimGray = androidx.compose.ui.graphics.Color(0xFF666666)
    val warningRed = androidx.compose.ui.graphics.Color(0xFFFF4D4F)
    val darkGray = androidx.compose.ui.graphics.Color(0xFF333333)
    val hintGray = androidx.compose.ui.graphics.Color(0xFF999999)
    val badgeRed = androidx.compose.ui.graphics.Color(0xFFFF4D4F)
    val secondaryHint = androidx.compose.ui.graphics.Color(0xFF999999)
    val primaryDark = androidx.compose.ui.graphics.Color(0xFF333333)
    val mutedBackground = androidx.compose.ui.graphics.Color(0xFFF0F1F5)
    val borderGray = androidx.compose.ui.graphics.Color(0xFFB4B5B8)
    val ink = androidx.compose.ui.graphics.Color(0xFF0A0A0A)
    val headline = androidx.compose.ui.graphics.Color(0xFF1E1E1E)
    val onyx = androidx.compose.ui.graphics.Color(0xFF3D3D3D)
    val brightRed = androidx.compose.ui.graphics.Color(0xFFFF4B4B)
    val logoRed = androidx.compose.ui.graphics.Color(0xFFE33B35)
    val gainsboro = androidx.compose.ui.graphics.Color(0xFFD9D9D9)
    val apricotTranslucent = androidx.compose.ui.graphics.Color(0x99FFE3AF)
    val brownShadow = androidx.compose.ui.graphics.Color(0x1A804512)
    val frostedWhite = androidx.compose.ui.graphics.Color(0xCCFFFFFF)
    val copper = androidx.compose.ui.graphics.Color(0xFFA74D00)
    /**
     * Same RGB as coral at alpha 0x1F = 31/255 ≈ 12%, a little stronger than coralTint.
     */
    val coralHaze = androidx.compose.ui.graphics.Color(0x1FFF5A5A)
    val champagne = androidx.compose.ui.graphics.Color(0xFFF6E1BA)
    val chocolate = androidx.compose.ui.graphics.Color(0xFF431C02)
    val bronze = androidx.compose.ui.graphics.Color(0xFF8F5806)
    val aliceBlue = androidx.compose.ui.graphics.Color(0xFFF5F9FF)
    val iceBlue = androidx.compose.ui.graphics.Color(0xFFE4EFFF)
    val skyBlue = androidx.compose.ui.graphics.Color(0xFF9CCAE5)
    val royalBlue = androidx.compose.ui.graphics.Color(0xFF0465BA)
    /**
     * Differs from royalBlue by one step in the blue channel (B9 against BA).
     */
    val oceanBlue = androidx.compose.ui.graphics.Color(0xFF0465B9)
    val midnightBlue = androidx.compose.ui.graphics.Color(0xFF333B5D)
    val cobalt = androidx.compose.ui.graphics.Color(0xFF1F5ACB)
}
