/*
 * Lists the table trades, each with a text colour; getName gives the lower-case form used in block
 * ids, tags and KubeJS schema names.
 */
package norralia.artwork.api.reference;

/**
 * The fifteen trades. The text colour outlines the labels of the trade's table screens.
 */
public enum AWEnumType {
    /**
     * The leading FF byte is the alpha channel of an ARGB value, so each colour is fully opaque.
     */
    TAILOR(0xFFB04A6E),
    CARPENTER(0xFF9C6B3C),
    MASON(0xFF8A8A8A),
    BLACKSMITH(0xFF4A4A52),
    JEWELER(0xFF9A5CC6),
    BASIC(0xFFB08850),
    ENGINEER(0xFFC8A040),
    MAGE(0xFF5A4AC8),
    SCRIBE(0xFFD8C8A0),
    CHEMIST(0xFF50A878),
    FARMER(0xFF6AA040),
    CHEF(0xFFD87838),
    DESIGNER(0xFF38A8C8),
    TANNER(0xFF8A5A38),
    POTTER(0xFFB8643C);

    private final int textColor;

    AWEnumType(int textColor) {
        this.textColor = textColor;
    }

    public String getName() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }

    public int getTextColor() {
        return textColor;
    }
}
