package bk2010.io;

import java.util.HashMap;

/**
 * Joystick mapping: keyboard keys (alternate keys) standing in for the joystick functions
 */
public class JoystickMapper {
    boolean altKeysEnabled = false;
    // Joystick function of each alternate key (VK_ constant from KeyEvent)
    final HashMap<Integer, JoyFunction> altKeys = new HashMap<>();

    /**
     * Turns alternate keys on or off
     * @param enable true if keyboard keys stand in for the joystick
     */
    public void enableAltKeys(boolean enable) {
        altKeysEnabled = enable;
    }

    /**
     * Makes a host key stand for a joystick function
     * @param virtualKey VK_ constant from KeyEvent
     * @param function joystick function
     */
    public void setAltKey(int virtualKey, JoyFunction function) {
        altKeys.put(virtualKey, function);
    }
}
