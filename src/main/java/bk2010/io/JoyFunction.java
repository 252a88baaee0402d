package bk2010.io;

/**
 * Joystick functions (directions and fire buttons)
 */
public enum JoyFunction {
    UP("JOY_UP"),
    DOWN("JOY_DOWN"),
    LEFT("JOY_LEFT"),
    RIGHT("JOY_RIGHT"),
    FIRE("JOY_FIRE"),
    ALT_FIRE("JOY_ALTFIRE");

    /**
     * Function name in keyboard map files. Upper case, since KeyMap.readFrom upper-cases it
     */
    public final String name;

    JoyFunction(String argName) {
        name = argName;
    }
}
