package bk2010.preferences.types;

/**
 * Tape file, either written (recorded) or read (played back). Kept in the configuration file by
 * its file name, as a disk image is.
 */
public class Tape extends Disk {
    private final boolean write;

    /**
     * @param argFileName tape file name
     * @param argWrite true if the tape is written, false if it is read
     */
    public Tape(String argFileName, boolean argWrite) {
        super(argFileName);
        write = argWrite;
    }
}
