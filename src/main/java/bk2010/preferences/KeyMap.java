package bk2010.preferences;

import bk2010.io.JoyFunction;
import bk2010.io.JoystickMapper;

import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

/**
 * Keyboard mapping for the emulator
 */

public class KeyMap {

    /**
     * Ways how to treat Shift key (for mapping)
     */
    public static enum Shift {
        /**
         * Only if Shift is not pressed
         */
        NO,

        /**
         * Only if Shift is pressed
         */
        YES,

        /**
         * In both cases
         */
        BOTH,

        /**
         * Do not care about shift
         */
        IGNORE
    };

    /**
     * Mapped key entry (normal and shifted values)
     */
    protected final class MappedKey {
        /** Normal (no Shift) key value */
        public final int normal;
        /** Shifted value */
        public final int shifted;

        /**
         * Creates a mapped key entry
         * @param nm normal keypress
         * @param sh Shifted keypress
         */
        public MappedKey(int nm, int sh) {
            normal = nm;
            shifted = sh;
        }
    }

    // Keyboard map (mapping from the real keyboard to BK keys)
    private HashMap<Integer, MappedKey> keyMap = new HashMap<>(100);
    private boolean locked = false;  // Whether keymap is locked for modifications (for defaultMap system map)

    /**
     * System keyboard map. Used as backup (default key map)
     */
    public static final KeyMap defaultMap;
    /**
     * "dumb" QWERTY map with a minimal English layout-based mapping
     */
    public static final KeyMap dumbQWERTYMap = new KeyMap(false, null);

    static {
        // Create minimum key mapping for English layout-based system

        // First, English letters and numbers
        for (int code = KeyEvent.VK_A; code <= KeyEvent.VK_Z; code++) {
            dumbQWERTYMap.addMapping(code, code, Shift.BOTH);
        }
        for (int code = KeyEvent.VK_0; code <= KeyEvent.VK_9; code++) {
            dumbQWERTYMap.addMapping(code, code, Shift.BOTH);
        }
        // Then, punctuation marks
        dumbQWERTYMap.addMapping(KeyEvent.VK_CONTEXT_MENU, '@', Shift.BOTH);
        dumbQWERTYMap.addMapping(KeyEvent.VK_OPEN_BRACKET, '[', Shift.BOTH);
        dumbQWERTYMap.addMapping(KeyEvent.VK_CLOSE_BRACKET, ']', Shift.BOTH);
        dumbQWERTYMap.addMapping(KeyEvent.VK_BACK_QUOTE, '^', Shift.BOTH);
        dumbQWERTYMap.addMapping(KeyEvent.VK_BACK_SLASH, '\\', Shift.BOTH);
        dumbQWERTYMap.addMapping(KeyEvent.VK_QUOTE, '_', Shift.BOTH);
        dumbQWERTYMap.addMapping(KeyEvent.VK_SLASH, '/', Shift.BOTH);
        dumbQWERTYMap.addMapping(KeyEvent.VK_COMMA, ',', Shift.BOTH);
        dumbQWERTYMap.addMapping(KeyEvent.VK_PERIOD, '.', Shift.BOTH);
        dumbQWERTYMap.addMapping(KeyEvent.VK_MINUS, '-', Shift.BOTH);
        dumbQWERTYMap.addMapping(KeyEvent.VK_EQUALS, ';', Shift.BOTH);
        dumbQWERTYMap.addMapping(KeyEvent.VK_SEMICOLON, ':', Shift.BOTH);
        // Add control keys
        dumbQWERTYMap.addMapping(KeyEvent.VK_TAB, 0x09, Shift.IGNORE);         // TAB
        dumbQWERTYMap.addMapping(KeyEvent.VK_ENTER, 0x0A, Shift.IGNORE);       // VVOD
        dumbQWERTYMap.addMapping(KeyEvent.VK_BACK_SPACE, 0x18, Shift.IGNORE);  // <=|
        dumbQWERTYMap.addMapping(KeyEvent.VK_SPACE, 0x20, Shift.IGNORE);       // PROBEL
        dumbQWERTYMap.addMapping(KeyEvent.VK_RIGHT, 0x19, Shift.IGNORE);       // VPRAVO
        dumbQWERTYMap.addMapping(KeyEvent.VK_DOWN, 0x1B, Shift.IGNORE);        // VNIZ
        dumbQWERTYMap.addMapping(KeyEvent.VK_LEFT, 0x08, Shift.IGNORE);        // VLEVO
        dumbQWERTYMap.addMapping(KeyEvent.VK_UP, 0x1A, Shift.IGNORE);          // VVERH
        // Add PF-keys
        dumbQWERTYMap.addMapping(KeyEvent.VK_F1, 0x81, Shift.IGNORE);   // POVT
        dumbQWERTYMap.addMapping(KeyEvent.VK_F2, 0x03, Shift.IGNORE);   // KT
        dumbQWERTYMap.addMapping(KeyEvent.VK_F3, 0x99, Shift.IGNORE);   // =|=>
        dumbQWERTYMap.addMapping(KeyEvent.VK_F4, 0x16, Shift.IGNORE);   // |<=
        dumbQWERTYMap.addMapping(KeyEvent.VK_F5, 0x17, Shift.IGNORE);   // |=>
        dumbQWERTYMap.addMapping(KeyEvent.VK_F6, 0x82, Shift.IGNORE);   // IND_SU
        dumbQWERTYMap.addMapping(KeyEvent.VK_F7, 0x84, Shift.IGNORE);   // BLOK_RED
        dumbQWERTYMap.addMapping(KeyEvent.VK_F8, 0x90, Shift.IGNORE);   // SHAG
        dumbQWERTYMap.addMapping(KeyEvent.VK_F9, 0x0C, Shift.IGNORE);   // SBR
        dumbQWERTYMap.addMapping(KeyEvent.VK_F10, 0x13, Shift.IGNORE);  // VS

        // This must follow every addMapping call above, because addMapping does nothing once
        // locked is set.
        dumbQWERTYMap.locked = true;  // Lock dumb map. Modification attempts will be silently ignored
        // defaultMap is assigned only here, after dumbQWERTYMap was built with useDefaultMapping
        // false. A constructor that read defaultMap before this point would get null.
        defaultMap = dumbQWERTYMap;
    }

    /**
     * Creates default keyboard map (using internal defaultMap)
     */
    public KeyMap() {
        // Entries are copied into this instance's own HashMap, so later addMapping calls here
        // leave defaultMap unchanged. The MappedKey values are immutable, so sharing them is
        // harmless.
        keyMap.putAll(defaultMap.keyMap);
    }

    /**
     * Creates keyboard map, reading from .MAP file
     * @param mapFile map file name
     */
    public KeyMap(File mapFile) {
        if (mapFile.exists()) {
            try {
                // This map starts empty, so keys not named in the file stay unmapped.
                readFrom(mapFile);
            } catch (IOException ex) {
                // A read error drops whatever was read so far and falls back to the full default
                // map.
                keyMap.clear();
                keyMap.putAll(defaultMap.keyMap);
            }
        } else {
            keyMap.clear();
            keyMap.putAll(defaultMap.keyMap);
            try {
                // A missing file is created from the default map. If writing fails, the map still
                // holds the defaults.
                export(mapFile);   // create default map file
            } catch (IOException ex) {
                // swallow write exception
            }
        }
    }

    /**
     * Creates keyboard map from the default mapping and/or a map file
     * @param useDefaultMapping Read basic mapping from defaultMap (hardcoded system map)
     * @param mapFile Import user keymap from file. Ignored if null. If mapFile
     *                specified but not found or unreadable then ignored too.
     */
    public KeyMap(boolean useDefaultMapping, File mapFile) {
        if (useDefaultMapping) {
            keyMap.putAll(defaultMap.keyMap);
        }
        // Unlike KeyMap(File), a read error here keeps the lines parsed before it on top of any
        // default entries.
        if ((mapFile != null) && mapFile.exists()) try {
            readFrom(mapFile);
        } catch (IOException ex) {}  // Read errors are ignored
    }

    /**
     * Adds 2DIS<->BK keys mapping
     *
     * @param virtualKey VK_-constant from KeyEvent class
     * @param bkKey Output BK keycode
     * @param sh whether shift or noshift case cared
     */
    public void addMapping(final int virtualKey, final int bkKey, final Shift sh) {
        if (locked) return;  // Do not allow modification of locked (system) map

        Shift shift = sh;
        // Codes outside 32..127 get the same value in both slots whatever shift was asked for.
        // This covers control codes, PF codes above 0x7F and joystick codes from 0x1000. If two
        // such calls are made for one key, the later one fills both slots.
        if ((bkKey<32) || (bkKey>127)) shift=Shift.IGNORE;

        // -1 marks an unmapped slot and getMappedKey returns it as is. A key mapped only with
        // Shift.NO therefore yields -1 while Shift is down.
        int normal = -1;
        int shifted = -1;
        // The existing entry is read first so that Shift.NO replaces only the normal slot and
        // Shift.YES only the shifted one.
        MappedKey mk = keyMap.get(virtualKey);
        if (mk != null) {
            normal = mk.normal;
            shifted = mk.shifted;
        }
        if (shift != Shift.YES) normal = bkKey;
        if ((shift == Shift.IGNORE) || (shift == Shift.YES)) {
            shifted = bkKey;
        } else if (shift == Shift.BOTH) {
            // Shift.BOTH derives the shifted code by flipping one bit: bit 0x10 below 64, bit 0x20
            // otherwise. For example '1' (0x31) gives '!' (0x21), 'A' (0x41) gives 'a' (0x61) and
            // '[' (0x5B) gives '{' (0x7B).
            if (bkKey < 64) shifted = bkKey ^ 16; else shifted = bkKey ^ 32;
        }
        keyMap.put(virtualKey, new MappedKey(normal, shifted));
    }

    /**
     * Maps key from RL 2DIS keyboard to the BK key
     * @param key RL key code (VK_XXXX from KeyEvent)
     * @param isShiftDown whether shift is down
     * @return BK keycode or -1 if no matches
     */
    public int getMappedKey(final int key, final boolean isShiftDown) {
        MappedKey mk = keyMap.get(key);
        if (mk==null) return -1;
        return isShiftDown ? mk.shifted : mk.normal;
    }

    /**
     * Transfers the first joystick mapping found (alternate key) into
     * specified JoystickMapper
     * @param joyMapper joystick mapper
     */
    public void transferJoystickMapping(final JoystickMapper joyMapper) {
        JoyFunction[] funcs = JoyFunction.values();
        for (Map.Entry<Integer, MappedKey> mapping : keyMap.entrySet()) {
            // Joystick functions are stored as 0x1000 plus the JoyFunction ordinal, so subtracting
            // 0x1000 recovers the index. Only the normal slot is checked. HashMap iteration order
            // is not defined, so when several such entries exist, which one is transferred cannot
            // be predicted.
            int index = mapping.getValue().normal - 0x1000;
            if ((index >= 0) && (index < funcs.length)) {
                joyMapper.enableAltKeys(true);
                joyMapper.setAltKey(mapping.getKey(), funcs[index]);
                return;
            }
        }
    }

    /**
     * Exports custom keyboard mapping into file
     * @param mapFile output file name. Nothing is done if null
     * @throws IOException I/O error occured (cannot open or write file)
     */
    public void export(File mapFile) throws IOException {
        if (mapFile==null) return;

        FileOutputStream fo = new FileOutputStream(mapFile);
        // readFrom uses the same ISO-8859-1 charset, so names written here read back unchanged.
        BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(fo, StandardCharsets.ISO_8859_1));

        bw.write("# BK-2010 Emulator keyboard mapping file\n" +
                "# Shift+key mapping is given after the slash\n" +
                "# Which shall be padded by spaces\n#\n");

        // TreeSet orders the lines by VK code. Every named virtual key is written, and an unmapped
        // one gets nothing after the '='.
        TreeSet<Integer> allKeys = new TreeSet<Integer>(KeyNames.virtual.getAllKeys());
        for (Integer key : allKeys) {
            String vkName = KeyNames.virtual.nameForKey(key);
            if ((vkName != null) && (!vkName.isEmpty())) {
                MappedKey mk = keyMap.get(key);
                String bkNames = "";
                if (mk != null) {
                    // Names are quoted so that a name such as "/" is not taken for the " / "
                    // separator when read back. A -1 slot is written as NONE.
                    bkNames = KeyNames.bk.safeNameForKey(mk.normal) + " / " + KeyNames.bk.safeNameForKey(mk.shifted);
                }
                bw.write(vkName + " = " + bkNames + "\n");
            }
        }

        // Closing the BufferedWriter flushes its buffered text to the file.
        bw.close();
        fo.close();
    }

    /**
     * Reads (imports) custom keyboard mapping from file
     * @param mapFile map file to read
     * @return true if file parsed OK
     * @throws IOException input/output error
     */
    public boolean readFrom(File mapFile) throws IOException {
        FileInputStream fi = new FileInputStream(mapFile);
        BufferedReader br = new BufferedReader(new InputStreamReader(fi, StandardCharsets.ISO_8859_1));
        String str;

        while ((str = br.readLine()) != null) {
            // Skip empty lines and comments
            str = str.trim();
            // Trimming first means indented '#' comment lines are skipped too.
            if (str.isEmpty() || str.charAt(0) == '#') continue;
            // Find the '=' separator
            int vkEnd = str.indexOf('=');
            // Skips lines with no '=' (-1) and lines starting with '=' (empty key name).
            if (vkEnd < 1) continue;
            // Virtual key names are matched case-insensitively because they are registered in
            // upper case.
            String vkName = str.substring(0, vkEnd).trim().toUpperCase();
            int vkValue = KeyNames.virtual.intKeyForName(vkName);
            if (vkValue < 0) continue;

            // The separator must be exactly space, slash, space, and is searched for only after
            // the '='.
            int bkSplit = str.indexOf(" / ", vkEnd + 1);
            if (bkSplit<0) {
                // Single key in configuration
                String bkName = dequoteName(str.substring(vkEnd+1));
                int bkValue = KeyNames.bk.intKeyForName(bkName);
                if (bkValue>=0) {
                    // A single name with code 64 or above also gets a derived shifted code, e.g.
                    // "A" maps Shift to 'a'. Below 64, both slots take the same code.
                    addMapping(vkValue, bkValue, bkValue>=64 ? Shift.BOTH : Shift.IGNORE);
                }
            } else {
                // 2 keys in configuration
                String bkName1 = dequoteName(str.substring(vkEnd+1, bkSplit));
                String bkName2 = dequoteName(str.substring(bkSplit + 3));
                int bkValue1 = KeyNames.bk.intKeyForName(bkName1);
                int bkValue2 = KeyNames.bk.intKeyForName(bkName2);
                // Shift.NO is applied before Shift.YES. For codes outside 32..127 both calls fill
                // both slots, so the second name ends up in both.
                if (bkValue1 >= 0) addMapping(vkValue, bkValue1, Shift.NO);
                if (bkValue2 >= 0) addMapping(vkValue, bkValue2, Shift.YES);
            }
        }

        br.close();
        fi.close();
        // Always returns true. Unparseable lines are skipped silently, and only I/O errors are
        // reported, by exception.
        return true;
    }

    // Removes the encasing quotes from BK key name and converts
    // multi-character names to uppercase
    private static String dequoteName(String str) {
        str = str.trim();
        int lp = 0;
        int rp = str.length();
        // Strings of up to two characters are returned trimmed but without quote stripping or
        // upper-casing, so "kt" does not match KT while "povt" matches POVT.
        if (rp <= 2) return str;
        if (str.charAt(0)=='"') lp++;
        if (str.charAt(rp - 1)=='"') rp--;
        if (lp >= rp) {
            return "";
        }
        str = str.substring(lp, rp);
        // Single-character names keep their case, since 'A' (0x41) and 'a' (0x61) are distinct BK
        // codes.
        return str.length() > 1 ? str.toUpperCase() : str;
    }
}
