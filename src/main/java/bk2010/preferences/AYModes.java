package bk2010.preferences;

/**
 * AY-3-8910 sound chip modes
 */
public final class AYModes {
    /**
     * Text names for AY-3-8910 modes: no chip, mono output, stereo output
     */
    public static final String[] modes = {"Off", "Mono", "Stereo"};
}
