package bk2010.preferences;

/**
 * Screen afterglow (how many frames a picture fades over)
 */
public final class Afterglow {
    /**
     * Text names for afterglow lengths
     */
    public static final String[] frames = {"None", "1", "2", "3"};
}
