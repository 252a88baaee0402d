package bk2010.preferences.types;

import bk2010.preferences.storage.ConfigFile;

/**
 * Option that is either on or off
 */
public class OnOff {
    private final String name;
    private boolean state;

    /**
     * Creates an option that is off
     * @param argName option name (key in the configuration file)
     */
    public OnOff(String argName) {
        this(argName, false);
    }

    public OnOff(String argName, boolean argState) {
        name = argName;
        state = argState;
    }

    public void setState(boolean argState) {
        state = argState;
    }

    public boolean getState() {
        return state;
    }

    public void saveTo(ConfigFile config, String prefix) {
        config.setValue(prefix + name, Boolean.toString(state));
    }

    public void readFrom(ConfigFile config, String prefix) {
        String value = config.getValue(prefix + name);
        if (value != null) state = Boolean.parseBoolean(value);
    }
}
