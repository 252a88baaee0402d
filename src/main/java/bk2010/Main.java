package bk2010;

import bk2010.io.JoystickMapper;
import bk2010.preferences.KeyMap;
import bk2010.preferences.MachineConfiguration;
import bk2010.sound.NoSoundException;
import bk2010.sound.StreamOutput;

import java.io.File;

/**
 * Program start: settings, keyboard map and sound output
 */
public final class Main {
    public static void main(String[] args) {
        // Settings saved by the last run, overridden by the switches typed now
        MachineConfiguration config = new MachineConfiguration();
        config.readFromFile();
        config.parseCommandLine(args);
        config.saveToFile();

        KeyMap keyMap = new KeyMap(new File("keyboard.map"));
        keyMap.transferJoystickMapping(new JoystickMapper());

        if (!config.noSound.getState()) {
            try {
                new StreamOutput();
            } catch (NoSoundException ex) {
                System.out.println("Audio: no sound line, running without sound.");
            }
        }
    }
}
