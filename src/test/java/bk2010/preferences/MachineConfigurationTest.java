/*
 * Tests MachineConfiguration command-line parsing and its round trip through a configuration file.
 * The helper points a configuration at a fresh scratch file, saves it and loads that file as plain
 * Properties, so each test checks saved keys (section prefix plus option name) rather than fields.
 */
package bk2010.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bk2010.preferences.storage.ConfigFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Properties;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MachineConfigurationTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // Saves the configuration into a scratch file and reads back what was written
    private Properties saved(MachineConfiguration config) throws IOException {
        File file = folder.newFile();
        // Replacing configFile keeps the save away from the program's own configuration file.
        config.configFile = new ConfigFile(file);
        assertTrue(config.saveToFile());
        Properties values = new Properties();
        try (FileInputStream in = new FileInputStream(file)) {
            values.load(in);
        }
        return values;
    }

    @Test
    public void parseCommandLineSetsSwitches() throws IOException {
        MachineConfiguration config = new MachineConfiguration();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // System.out is swapped for a buffer to catch the warnings for rejected arguments, and
        // restored in finally so a failed call cannot leave it redirected.
        System.setOut(new PrintStream(out, true));
        boolean result;
        try {
            result = config.parseCommandLine(new String[] {"-bk10d", "-fdb", "work.img", "-nofilter",
                "-nodebug", "off", "-covox", "SMART", "-ay", "loud", "foo", "", "-a"});
        } finally {
            System.setOut(stdout);
        }
        // Rejected arguments only print a warning each; the parse still returns true.
        assertTrue(result);
        // loud is no AY mode, and foo and the empty string are no switches; off is not reported,
        // so -nodebug takes it as its value.
        assertEquals("Invalid command line argument: loud\nInvalid command line argument: foo\n"
            + "Invalid command line argument: \n",
            out.toString());

        Properties values = saved(config);
        assertEquals("BK0010D", values.getProperty("general.Machine type"));
        assertEquals("work.img", values.getProperty("diskB.file"));
        // A trailing -a with no file name is expected to save a.img for disk A instead of a
        // warning.
        assertEquals("a.img", values.getProperty("diskA.file"));
        assertEquals("false", values.getProperty("sound.Filter"));
        assertEquals("true", values.getProperty("general.debugger"));
        // Choice.select ignores case and saveTo writes the option's own spelling, so SMART is
        // saved as Smart.
        assertEquals("Smart", values.getProperty("sound.Covox"));
        // The rejected value leaves the chip at its first mode, Off, since Choice starts at index
        // 0 and a failed select changes nothing.
        assertEquals("Off", values.getProperty("sound.AY-3-8910"));
    }

    @Test
    public void settingsSurviveSaveAndRead() throws IOException {
        MachineConfiguration config = new MachineConfiguration();
        config.parseCommandLine(new String[] {"-bk11", "-a", "games.img", "-rt", "game.wav",
            "-covox", "smart", "-nofilter", "-screensize", "1024x768", "-afterglow", "2"});
        Properties first = saved(config);

        MachineConfiguration reread = new MachineConfiguration();
        // Sharing the ConfigFile object makes readFromFile load the very file the first save
        // wrote.
        reread.configFile = config.configFile;
        assertTrue(reread.readFromFile());
        // Equal Properties show that every saved option survives the read unchanged.
        assertEquals(first, saved(reread));

        MachineConfiguration missing = new MachineConfiguration();
        missing.configFile = new ConfigFile(new File(folder.getRoot(), "missing.ini"));
        // ConfigFile.readFromDisk catches the missing-file error and returns false, so every
        // option keeps its default and the save below matches a fresh configuration's.
        assertFalse(missing.readFromFile());
        assertEquals(saved(new MachineConfiguration()), saved(missing));
    }
}
