package bk2010.preferences.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Key/value pairs of a configuration file (java.util.Properties format)
 */
public class ConfigFile {
    private final File file;
    private final Properties values = new Properties();

    /**
     * Creates an empty set of values kept in the file specified
     * @param argFile configuration file
     */
    public ConfigFile(File argFile) {
        file = argFile;
    }

    /**
     * Loads the values from the file
     * @return false if the file is missing or unreadable
     */
    public boolean readFromDisk() {
        try (FileInputStream fi = new FileInputStream(file)) {
            values.load(fi);
            return true;
        } catch (IOException ex) {
            return false;
        }
    }

    /**
     * Writes all the values into the file
     * @return false on I/O error
     */
    public boolean writeToDisk() {
        try (FileOutputStream fo = new FileOutputStream(file)) {
            values.store(fo, "BK-2010 Emulator configuration");
            return true;
        } catch (IOException ex) {
            return false;
        }
    }

    /**
     * Gets the value stored under the key
     * @param key value name
     * @return value or null, if not stored
     */
    public String getValue(String key) {
        return values.getProperty(key);
    }

    /**
     * Stores the value under the key
     * @param key value name
     * @param value value to store
     */
    public void setValue(String key, String value) {
        values.setProperty(key, value);
    }
}
