package bk2010.preferences;

/**
 * Defines the way how to treat COVOX output
 */
public final class CovoxModes {
    /**
     * Do not play any sound through 'covox port'
     */
    public static final int DISABLED = 0;

    /**
     * Each covox output is treated as soundcard output value
     */
    public static final int SIMPLE = 1;

    /**
     * Smart processing of covox output
     */
    public static final int SMART = 2;

    /**
     * Output value from covox is read back to the tape
     */
    public static final int LOOPBACK = 3;


    /**
     * Text names for covox modes. Index of each string corresponds to the constant above
     */
    public static final String[] modes = {"Disabled", "Simple", "Smart", "Loopback"};
}
