/*
 * Runs the whole program start with a set of switches and checks the two files it leaves in the
 * working directory: the saved settings carry the switches, and the keyboard map written there
 * reads back with the default translations.
 */
package bk2010;

import static org.junit.Assert.assertEquals;

import bk2010.preferences.KeyMap;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import org.junit.Test;

public class MainTest {
    @Test
    public void startSavesSwitchesAndWritesDefaultKeyMap() throws IOException {
        // Surefire runs in target/, the working directory where the program keeps its files
        File configFile = new File("config.ini");
        File mapFile = new File("keyboard.map");
        // Both files are deleted first, so the settings cannot come from an earlier run and the
        // map checked below must have been written by this run.
        configFile.delete();
        mapFile.delete();

        Main.main(new String[] {"-bk11", "-a", "games.img", "-silent", "-screensize", "1024x768"});

        Properties config = new Properties();
        try (FileInputStream in = new FileInputStream(configFile)) {
            config.load(in);
        }
        // Saved keys are a section prefix plus the option name, as in Choice.saveTo, so -bk11
        // appears as the model name BK0011M.
        assertEquals("BK0011M", config.getProperty("general.Machine type"));
        assertEquals("games.img", config.getProperty("diskA.file"));
        assertEquals("true", config.getProperty("sound.No sound"));
        assertEquals("1024x768", config.getProperty("screen.Screen Size"));

        KeyMap written = new KeyMap(mapFile);
        assertEquals('A', written.getMappedKey(KeyEvent.VK_A, false));
        assertEquals(0x0A, written.getMappedKey(KeyEvent.VK_ENTER, true));
    }
}
