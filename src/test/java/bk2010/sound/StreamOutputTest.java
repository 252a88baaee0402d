/*
 * Pushes two halves of a 9600-byte pattern through StreamOutput with a WaveWriter attached, then
 * checks that an underrun warning was printed, that the output clock advanced, and that the wave
 * file holds a correct 44-byte header followed by exactly the pushed bytes.
 */
package bk2010.sound;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StreamOutputTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pushedSamplesArePlayedAndWrittenToWave() throws Exception {
        // Runs on the line of stubs/asound.conf, which the build points ALSA_CONFIG_PATH at
        StreamOutput output = new StreamOutput();
        File wave = folder.newFile("out.wav");
        // The writer takes the output's own sampleRate, which the header check below expects to be
        // 48000.
        output.setWaveWriter(new WaveWriter(wave, output.sampleRate));

        byte[] samples = new byte[9600];
        // i * 7 truncated to a byte gives a varied pattern, so dropped or reordered chunks would
        // show in the final byte comparison.
        for (int i = 0; i < samples.length; i++) samples[i] = (byte) (i * 7);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            output.pushSamples(samples, 0, 4800);
            // The second push starts at offset 4800, which checks that offsets are honoured and
            // that appends land in order.
            output.pushSamples(samples, 4800, 4800);
        } finally {
            System.setOut(stdout);
        }
        // The first push finds the line drained, and the stand-in's line drains at once
        assertTrue(out.toString().contains("Audio buffer underrun: "));
        assertTrue(output.timeNanos() > 0);

        // WAV header fields are little-endian, so the buffer reads them in that order.
        ByteBuffer file = ByteBuffer.wrap(Files.readAllBytes(wave.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // 44 header bytes plus 9600 data bytes make 9644.
        assertEquals(44 + samples.length, file.limit());
        assertEquals("RIFF", new String(file.array(), 0, 4, StandardCharsets.US_ASCII));
        // The RIFF size counts everything after its first 8 bytes: 36 + 9600 = 9636.
        assertEquals(36 + samples.length, file.getInt(4));
        assertEquals("WAVEfmt ", new String(file.array(), 8, 8, StandardCharsets.US_ASCII));
        assertEquals(1, file.getShort(20));      // PCM
        assertEquals(1, file.getShort(22));      // mono
        assertEquals(48000, file.getInt(24));
        // The byte rate is 48000 samples times 2 bytes per 16-bit mono sample, which is 96000.
        assertEquals(96000, file.getInt(28));
        assertEquals(16, file.getShort(34));
        assertEquals("data", new String(file.array(), 36, 4, StandardCharsets.US_ASCII));
        // Both appends are counted: 4800 + 4800 = 9600 data bytes.
        assertEquals(samples.length, file.getInt(40));
        assertArrayEquals(samples, Arrays.copyOfRange(file.array(), 44, file.limit()));
    }
}
