package bk2010.preferences;

/**
 * When the screen picture is interpolated while scaled
 */
public final class InterpolateWhen {
    /**
     * Text names for interpolation conditions
     */
    public static final String[] conditions = {"Never", "Color", "Mono", "Always"};
}
