/*
 * Checks that KeyMap.transferJoystickMapping turns on a mapper's alternate keys and fills them
 * from the JOY_ lines of a map file, while a mapper given the built-in map stays off and empty.
 */
package bk2010.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bk2010.preferences.KeyMap;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JoystickMapperTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void mapFileJoystickLineReachesMapper() throws IOException {
        File file = folder.newFile("keyboard.map");
        Files.write(file.toPath(), "A = \"A\"\nF12 = \"JOY_FIRE\"\n".getBytes());
        JoystickMapper mapper = new JoystickMapper();
        new KeyMap(file).transferJoystickMapping(mapper);
        assertTrue(mapper.altKeysEnabled);
        // Map equality means F12 to FIRE is the only entry: the ordinary A line adds nothing to
        // the joystick keys.
        assertEquals(Map.of(KeyEvent.VK_F12, JoyFunction.FIRE), mapper.altKeys);

        JoystickMapper unused = new JoystickMapper();
        // The built-in map has no JOY_ lines, so nothing is enabled or added.
        new KeyMap().transferJoystickMapping(unused);
        assertFalse(unused.altKeysEnabled);
        assertTrue(unused.altKeys.isEmpty());
    }
}
