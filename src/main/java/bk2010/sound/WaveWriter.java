package bk2010.sound;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * WAV file of 16-bit signed little-endian mono PCM. The header sizes are updated on every
 * append, so the file is valid whenever it is left.
 */
public class WaveWriter {
    private static final int HEADER_SIZE = 44;

    private final RandomAccessFile file;
    private int dataSize = 0;

    /**
     * Creates (or overwrites) the file and writes the header of an empty sound
     * @param waveFile output file
     * @param sampleRate samples per second
     * @throws IOException file cannot be written
     */
    public WaveWriter(File waveFile, int sampleRate) throws IOException {
        file = new RandomAccessFile(waveFile, "rw");
        file.setLength(0);
        file.writeBytes("RIFF");
        file.writeInt(Integer.reverseBytes(HEADER_SIZE - 8));
        file.writeBytes("WAVEfmt ");
        file.writeInt(Integer.reverseBytes(16));              // fmt chunk size
        file.writeShort(Short.reverseBytes((short) 1));       // PCM
        file.writeShort(Short.reverseBytes((short) 1));       // mono
        file.writeInt(Integer.reverseBytes(sampleRate));
        file.writeInt(Integer.reverseBytes(sampleRate * 2));  // bytes per second
        file.writeShort(Short.reverseBytes((short) 2));       // bytes per frame
        file.writeShort(Short.reverseBytes((short) 16));      // bits per sample
        file.writeBytes("data");
        file.writeInt(0);
    }

    /**
     * Appends sample bytes and updates the header sizes. I/O errors are reported, not thrown
     * @param buf sample bytes
     * @param off offset of the first byte
     * @param len number of bytes
     */
    public void append(byte[] buf, int off, int len) {
        try {
            file.seek(HEADER_SIZE + dataSize);
            file.write(buf, off, len);
            dataSize += len;
            file.seek(4);
            file.writeInt(Integer.reverseBytes(HEADER_SIZE - 8 + dataSize));
            file.seek(HEADER_SIZE - 4);
            file.writeInt(Integer.reverseBytes(dataSize));
        } catch (IOException ex) {
            System.out.printf("Audio: cannot write wave file: %s\n", ex.getMessage());
        }
    }
}
