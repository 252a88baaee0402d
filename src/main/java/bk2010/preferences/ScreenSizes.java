package bk2010.preferences;

/**
 * Emulator window sizes
 */
public final class ScreenSizes {
    /**
     * Text names for window sizes (width x height in pixels)
     */
    public static final String[] modes = {"512x256", "512x512", "768x512", "800x600", "1024x768", "1024x1024", "1536x1024"};
}
