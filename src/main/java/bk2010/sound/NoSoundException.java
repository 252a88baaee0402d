package bk2010.sound;

/**
 * Thrown when no sound line can be opened
 */
public class NoSoundException extends Exception {
}
