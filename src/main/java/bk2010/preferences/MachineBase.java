package bk2010.preferences;

/**
 * Emulated machine models
 */
public final class MachineBase {
    /**
     * Text names for machine models: BK-0010, its two disk-controller variants, BK-0011M
     */
    public static final String[] modes = {"BK0010", "BK0010D", "BK0010BD", "BK0011M"};
}
