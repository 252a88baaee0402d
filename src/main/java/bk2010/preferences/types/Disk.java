/*
 * Holds a disk image file name and copies it to and from a configuration file under the key prefix
 * plus "file", so two Disk objects need different prefixes to keep separate values.
 */
package bk2010.preferences.types;

import bk2010.preferences.storage.ConfigFile;

/**
 * Floppy disk image file
 */
public class Disk {
    private String fileName;

    /**
     * @param argFileName disk image file name
     */
    public Disk(String argFileName) {
        fileName = argFileName;
    }

    public void saveTo(ConfigFile config, String prefix) {
        config.setValue(prefix + "file", fileName);
    }

    public void readFrom(ConfigFile config, String prefix) {
        String value = config.getValue(prefix + "file");
        // A missing key keeps the name given to the constructor.
        if (value != null) fileName = value;
    }
}
