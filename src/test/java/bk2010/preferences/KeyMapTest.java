/*
 * Tests KeyMap translation from host virtual key codes to BK character codes in both shift states:
 * the built-in map, a map file that replaces it, and a missing map file that gets written from the
 * built-in map.
 */
package bk2010.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class KeyMapTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void defaultMapTranslatesKeys() {
        KeyMap map = new KeyMap();
        assertEquals('A', map.getMappedKey(KeyEvent.VK_A, false));
        assertEquals('a', map.getMappedKey(KeyEvent.VK_A, true));
        assertEquals('1', map.getMappedKey(KeyEvent.VK_1, false));
        assertEquals('!', map.getMappedKey(KeyEvent.VK_1, true));
        assertEquals(0x0A, map.getMappedKey(KeyEvent.VK_ENTER, true));  // VVOD
        // -1 marks a key with no translation; F12 has none in the built-in map.
        assertEquals(-1, map.getMappedKey(KeyEvent.VK_F12, false));
    }

    @Test
    public void mapFileReplacesDefaultMap() throws IOException {
        File file = folder.newFile("user.map");
        // A line holds a key name, '=', the quoted unshifted code and optionally '/' and the
        // quoted shifted code; the test writes ISO-8859-1 bytes.
        Files.write(file.toPath(), ("# user map\n"
            + "A = \"B\" / \"b\"\n"
            + "q = \"R\"\n"
            + "SLASH = \"/\" / \"?\"\n"
            + "NOSUCHKEY = \"C\"\n").getBytes(StandardCharsets.ISO_8859_1));

        // The unknown name NOSUCHKEY does not make construction fail.
        KeyMap map = new KeyMap(file);
        assertEquals('B', map.getMappedKey(KeyEvent.VK_A, false));
        assertEquals('b', map.getMappedKey(KeyEvent.VK_A, true));
        // The key name q, in lower case, still selects VK_Q, and a single letter code gives R
        // unshifted and r shifted.
        assertEquals('R', map.getMappedKey(KeyEvent.VK_Q, false));
        assertEquals('r', map.getMappedKey(KeyEvent.VK_Q, true));
        assertEquals('/', map.getMappedKey(KeyEvent.VK_SLASH, false));
        assertEquals('?', map.getMappedKey(KeyEvent.VK_SLASH, true));
        // Enter is not in the file and the built-in entries are not merged in, so it has no
        // translation.
        assertEquals(-1, map.getMappedKey(KeyEvent.VK_ENTER, false));
    }

    @Test
    public void missingMapFileIsWrittenFromDefaultMap() {
        File file = new File(folder.getRoot(), "keyboard.map");
        new KeyMap(file);
        // The map file did not exist, so constructing the map must have created it.
        assertTrue(file.exists());

        KeyMap reread = new KeyMap(file);
        KeyMap defaults = new KeyMap();
        // Every known key is compared in both shift states, so the written file has to carry the
        // whole built-in map.
        for (int key : KeyNames.virtual.getAllKeys()) {
            assertEquals(defaults.getMappedKey(key, false), reread.getMappedKey(key, false));
            assertEquals(defaults.getMappedKey(key, true), reread.getMappedKey(key, true));
        }
    }
}
