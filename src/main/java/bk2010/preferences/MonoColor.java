package bk2010.preferences;

/**
 * Colors of the monochrome screen
 */
public final class MonoColor {
    /**
     * Text names for monochrome colors
     */
    public static final String[] colors = {"White", "Green", "Amber"};
}
