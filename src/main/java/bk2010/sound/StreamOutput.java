/*
 * Plays 16-bit signed little-endian mono PCM through a Java Sound source line, which the
 * constructor opens and starts. pushSamples writes each block, copies it to the WaveWriter if one
 * is set, and prints markers for underruns, a stopped line or short writes. timeNanos turns frames
 * played into nanoseconds.
 */
package bk2010.sound;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

public final class StreamOutput {

    public final int sampleRate, bufferSamples, bytesPerSample;

    private final AudioFormat format;
    private SourceDataLine line;
    
    protected WaveWriter waveOutFile;
    
    public StreamOutput(int argSampleRate, int argBufferSamples) throws NoSoundException {
        sampleRate = argSampleRate;
        bufferSamples = argBufferSamples;
        bytesPerSample = 2;
        
        format = new AudioFormat(sampleRate, 16, 1, true, false);
        
        try {
            line = AudioSystem.getSourceDataLine(format);
            // The buffer size is given in bytes, samples times 2, so the default 4096 samples asks
            // for 8192 bytes; the line may grant a different size, which is why the granted size
            // is printed.
            line.open(format, bufferSamples * bytesPerSample);
            System.out.printf("Audio: Opened line with %d bytes buffer.\n", line.getBufferSize());
        } catch (LineUnavailableException e) {
            throw new NoSoundException();
        }
        line.start();
    }
    
    public StreamOutput() throws NoSoundException {
        this(48000, 4096);
    }
    
    public void setWaveWriter(WaveWriter wave) {
        waveOutFile = wave;
    }
    
    public void pushSamples(byte[] buf, int off, int len) {
        // buf is length multiple of sample size (in bytes)
        
        // Report when the line has drained this much free space, or all of a smaller buffer
        int latencyThreshold = Math.min(32768, line.getBufferSize()); // bytes (2^14 samples, 1/3 sec @ 48 kHz)
        // available() is free space, so a mostly empty line means playback is close to starving.
        int avl = line.available();
        if(avl >= latencyThreshold) {
            System.out.printf("Audio buffer underrun: %d\n", avl);
        }
        
        if(!line.isRunning()) System.out.append('$');
        if(line.write(buf, off, len) != len) System.out.append('%');
        
        if(waveOutFile != null) {
            waveOutFile.append(buf, off, len);
        }
    }
    
    /**Playback position of the line in nanoseconds.*/
    public long timeNanos() {
        // Mono means one frame per sample, so 48000 frames at 48000 Hz gives 1000000000 ns;
        // multiplying before dividing keeps sub-second precision.
        return line.getLongFramePosition() * 1000000000 / sampleRate;
    }
}
