package bk2010.preferences.types;

import bk2010.preferences.storage.ConfigFile;

/**
 * Option with one selected value of several named ones
 */
public class Choice {
    private final String name;
    private final String[] options;
    private int selected = 0;

    /**
     * Creates an option with the first value selected
     * @param argName option name (key in the configuration file)
     * @param argOptions value names
     */
    public Choice(String argName, String[] argOptions) {
        name = argName;
        options = argOptions;
    }

    /**
     * Selects the value by index. An index outside the values is ignored
     * @param index value index
     */
    public void select(int index) {
        if ((index >= 0) && (index < options.length)) selected = index;
    }

    /**
     * Selects the value by name, case ignored
     * @param option value name
     * @return false (and nothing changed) if no value has that name
     */
    public boolean select(String option) {
        for (int i = 0; i < options.length; i++) {
            if (options[i].equalsIgnoreCase(option)) {
                selected = i;
                return true;
            }
        }
        return false;
    }

    public void saveTo(ConfigFile config, String prefix) {
        config.setValue(prefix + name, options[selected]);
    }

    public void readFrom(ConfigFile config, String prefix) {
        String option = config.getValue(prefix + name);
        if (option != null) select(option);
    }
}
