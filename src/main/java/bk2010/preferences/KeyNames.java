/*
 * Holds two two-way name tables, one for AWT virtual key codes and one for BK keycodes, both
 * filled once by the static initializer. Each KeyNameIdentity keeps a code-to-name map and a
 * name-to-code map that registerName updates together. KeyMap.export writes the virtual name of
 * each key, then the quoted BK names of its normal and shifted codes. KeyMap.readFrom turns those
 * names back into codes with intKeyForName. Joystick functions are registered as BK codes from
 * 0x1000 up, so KeyMap.transferJoystickMapping can subtract 0x1000 to get an index into
 * JoyFunction.values().
 */
package bk2010.preferences;

import bk2010.io.JoyFunction;

import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Key name tables for real keyboard and BK keys (used for keymap import/export)
 */
public final class KeyNames {
    /**
     * Utility class for key name<->value mapping
     */
    public final static class KeyNameIdentity {
        /**
         * Both maps are plain HashMaps. If one code is registered twice, forwardMap keeps only the
         * last name, while reverseMap keeps both names pointing to that code. If one name is
         * registered for two codes, reverseMap keeps only the last code.
         */
        private Map<Integer, String> forwardMap = new HashMap<Integer, String>();
        private Map<String, Integer> reverseMap = new HashMap<String, Integer>();

        /**
         * Both directions are written in the same call, so a name from nameForKey always leads
         * back to its code through keyForName, unless that name was later registered again for
         * another code.
         */
        protected void registerName(int key, String name) {
            forwardMap.put(key, name);
            reverseMap.put(name, key);
        }

        /**
         *  Gets the name for specified keyname value
         *
         * @param key keycode to search
         * @return corresponding keyname or null, if keyname not found
         */
        public String nameForKey(int key) {
            // Returns null for an unregistered code. KeyMap.export checks for null and for an
            // empty name, and skips such keys.
            return forwardMap.get(key);
        }

        /**
         * Safe keyname generator. Like {@link #nameForKey(int)}, but
         * returns "NONE" in place of null or empty string and adds encasing
         * quotes (") to name specified
         *
         * @param key key value to search
         * @return safe keyname
         */
        public String safeNameForKey(int key) {
            // Unregistered codes, such as -1 for an unmapped half of a MappedKey, come out as
            // NONE. Unless some table registers NONE, intKeyForName gives -1 for it on reading,
            // and readFrom then skips that half. Registered names are wrapped in quotes, so 0x41
            // gives "A" in quotes, and 0x22 gives three quote characters. KeyMap.dequoteName
            // strips one quote from each end of a name longer than two characters, which brings
            // back the single quote character.
            String name = forwardMap.get(key);
            return ((name == null) || name.isEmpty()) ? "NONE" : ('"'+name+'"');
        }

        /**
         * Gets boxed key index for name specified
         *
         * @param name key name to search
         * @return keycode or null, if not found
         */
        public Integer keyForName(String name) {
            // The lookup is an exact, case-sensitive match. For that reason KeyMap upper-cases
            // virtual names before looking them up, and upper-cases only multi-character BK names,
            // so the one-letter names "a" and "A" stay distinct.
            return reverseMap.get(name);
        }

        /**
         * Returns int key for string key name specified
         *
         * @param name key name to search
         * @return keycode or -1 if key wasn't found
         */
        public int intKeyForName(String name) {
            // Every code registered in this file is nonnegative, so -1 cannot clash with a real
            // code and works as the not-found value that KeyMap checks with bkValue >= 0 and
            // vkValue < 0.
            Integer boxedKey = reverseMap.get(name);
            return (boxedKey == null) ? -1 : boxedKey;
        }

        /**
         * Gets all registered key identificators
         *
         * @return immutable set of keys
         */
        public Set<Integer> getAllKeys() {
            // This is a read-only view of the live key set, not a copy. Its order follows the
            // HashMap and is unspecified, so KeyMap.export copies it into a TreeSet to write the
            // keys in ascending code order.
            return Collections.unmodifiableSet(forwardMap.keySet());
        }
    };

    /**
     * Only the static tables are used, so the class cannot be instantiated.
     */
    private KeyNames() {}

    /**
     * Virtual keyboard (KeyEvent.VK_XXX class) names
     */
    public final static KeyNameIdentity virtual = new KeyNameIdentity();

    /**
     * BK keycode names. Used for keyboard map conversion from/to textual form
     */
    public final static KeyNameIdentity bk = new KeyNameIdentity();

    static {
        // These strings are the left-hand names in map files. Renaming one makes lines in existing
        // files that use the old name fail intKeyForName, and readFrom then skips them silently.
        virtual.registerName(KeyEvent.VK_ENTER, "ENTER");
        virtual.registerName(KeyEvent.VK_BACK_SPACE, "BACKSPACE");
        virtual.registerName(KeyEvent.VK_TAB, "TAB");
        virtual.registerName(KeyEvent.VK_CANCEL, "CANCEL");
        virtual.registerName(KeyEvent.VK_CLEAR, "CLEAR");
        virtual.registerName(KeyEvent.VK_SPACE, "SPACEBAR");
        virtual.registerName(KeyEvent.VK_PAGE_UP, "PAGEUP");
        virtual.registerName(KeyEvent.VK_PAGE_DOWN, "PAGEDOWN");
        virtual.registerName(KeyEvent.VK_END, "END");
        virtual.registerName(KeyEvent.VK_HOME, "HOME");
        virtual.registerName(KeyEvent.VK_LEFT, "LEFT");
        virtual.registerName(KeyEvent.VK_UP, "UP");
        virtual.registerName(KeyEvent.VK_RIGHT, "RIGHT");
        virtual.registerName(KeyEvent.VK_DOWN, "DOWN");

        virtual.registerName(KeyEvent.VK_COMMA, "COMMA");
        virtual.registerName(KeyEvent.VK_MINUS, "MINUS");
        virtual.registerName(KeyEvent.VK_PERIOD, "PERIOD");
        virtual.registerName(KeyEvent.VK_SLASH, "SLASH");

        virtual.registerName(KeyEvent.VK_0, "0");
        virtual.registerName(KeyEvent.VK_1, "1");
        virtual.registerName(KeyEvent.VK_2, "2");
        virtual.registerName(KeyEvent.VK_3, "3");
        virtual.registerName(KeyEvent.VK_4, "4");
        virtual.registerName(KeyEvent.VK_5, "5");
        virtual.registerName(KeyEvent.VK_6, "6");
        virtual.registerName(KeyEvent.VK_7, "7");
        virtual.registerName(KeyEvent.VK_8, "8");
        virtual.registerName(KeyEvent.VK_9, "9");

        virtual.registerName(KeyEvent.VK_SEMICOLON, "SEMICOLON");
        virtual.registerName(KeyEvent.VK_EQUALS, "EQUALS");

        virtual.registerName(KeyEvent.VK_A, "A");
        virtual.registerName(KeyEvent.VK_B, "B");
        virtual.registerName(KeyEvent.VK_C, "C");
        virtual.registerName(KeyEvent.VK_D, "D");
        virtual.registerName(KeyEvent.VK_E, "E");
        virtual.registerName(KeyEvent.VK_F, "F");
        virtual.registerName(KeyEvent.VK_G, "G");
        virtual.registerName(KeyEvent.VK_H, "H");
        virtual.registerName(KeyEvent.VK_I, "I");
        virtual.registerName(KeyEvent.VK_J, "J");
        virtual.registerName(KeyEvent.VK_K, "K");
        virtual.registerName(KeyEvent.VK_L, "L");
        virtual.registerName(KeyEvent.VK_M, "M");
        virtual.registerName(KeyEvent.VK_N, "N");
        virtual.registerName(KeyEvent.VK_O, "O");
        virtual.registerName(KeyEvent.VK_P, "P");
        virtual.registerName(KeyEvent.VK_Q, "Q");
        virtual.registerName(KeyEvent.VK_R, "R");
        virtual.registerName(KeyEvent.VK_S, "S");
        virtual.registerName(KeyEvent.VK_T, "T");
        virtual.registerName(KeyEvent.VK_U, "U");
        virtual.registerName(KeyEvent.VK_V, "V");
        virtual.registerName(KeyEvent.VK_W, "W");
        virtual.registerName(KeyEvent.VK_X, "X");
        virtual.registerName(KeyEvent.VK_Y, "Y");
        virtual.registerName(KeyEvent.VK_Z, "Z");

        virtual.registerName(KeyEvent.VK_OPEN_BRACKET, "LBRACKET");
        virtual.registerName(KeyEvent.VK_BACK_SLASH, "BACKSLASH");
        virtual.registerName(KeyEvent.VK_CLOSE_BRACKET, "RBRACKET");

        virtual.registerName(KeyEvent.VK_DELETE, "DELETE");

        virtual.registerName(KeyEvent.VK_F1, "F1");
        virtual.registerName(KeyEvent.VK_F2, "F2");
        virtual.registerName(KeyEvent.VK_F3, "F3");
        virtual.registerName(KeyEvent.VK_F4, "F4");
        virtual.registerName(KeyEvent.VK_F5, "F5");
        virtual.registerName(KeyEvent.VK_F6, "F6");
        virtual.registerName(KeyEvent.VK_F7, "F7");
        virtual.registerName(KeyEvent.VK_F8, "F8");
        virtual.registerName(KeyEvent.VK_F9, "F9");
        virtual.registerName(KeyEvent.VK_F10, "F10");
        virtual.registerName(KeyEvent.VK_F11, "F11");
        virtual.registerName(KeyEvent.VK_F12, "F12");
        virtual.registerName(KeyEvent.VK_F13, "F13");
        virtual.registerName(KeyEvent.VK_F14, "F14");
        virtual.registerName(KeyEvent.VK_F15, "F15");
        virtual.registerName(KeyEvent.VK_F16, "F16");
        virtual.registerName(KeyEvent.VK_F17, "F17");
        virtual.registerName(KeyEvent.VK_F18, "F18");
        virtual.registerName(KeyEvent.VK_F19, "F19");
        virtual.registerName(KeyEvent.VK_F20, "F20");
        virtual.registerName(KeyEvent.VK_F21, "F21");
        virtual.registerName(KeyEvent.VK_F22, "F22");
        virtual.registerName(KeyEvent.VK_F23, "F23");
        virtual.registerName(KeyEvent.VK_F24, "F24");

        virtual.registerName(KeyEvent.VK_INSERT, "INSERT");
        virtual.registerName(KeyEvent.VK_HELP, "HELP");
        virtual.registerName(KeyEvent.VK_META, "META");
        virtual.registerName(KeyEvent.VK_BACK_QUOTE, "BACKQUOTE");
        virtual.registerName(KeyEvent.VK_QUOTE, "QUOTE");

        virtual.registerName(KeyEvent.VK_DEAD_GRAVE, "DEADGRAVE");
        virtual.registerName(KeyEvent.VK_DEAD_ACUTE, "DEADACUTE");
        virtual.registerName(KeyEvent.VK_DEAD_CIRCUMFLEX, "DEADCIRCUMFLEX");
        virtual.registerName(KeyEvent.VK_DEAD_TILDE, "DEADTILDE");
        virtual.registerName(KeyEvent.VK_DEAD_MACRON, "DEADMACRON");
        virtual.registerName(KeyEvent.VK_DEAD_BREVE, "DEADBREVE");
        virtual.registerName(KeyEvent.VK_DEAD_ABOVEDOT, "ABOVEDOT");
        virtual.registerName(KeyEvent.VK_DEAD_DIAERESIS, "DIAERESIS");
        virtual.registerName(KeyEvent.VK_DEAD_ABOVERING, "ABOVERING");
        virtual.registerName(KeyEvent.VK_DEAD_DOUBLEACUTE, "DOUBLEACUTE");
        virtual.registerName(KeyEvent.VK_DEAD_CARON, "DEADCARON");
        virtual.registerName(KeyEvent.VK_DEAD_CEDILLA, "DEADCEDILLA");
        virtual.registerName(KeyEvent.VK_DEAD_OGONEK, "DEADOGONEK");
        virtual.registerName(KeyEvent.VK_DEAD_IOTA, "DEADIOTA");
        virtual.registerName(KeyEvent.VK_DEAD_VOICED_SOUND, "DEADVOICED");
        virtual.registerName(KeyEvent.VK_DEAD_SEMIVOICED_SOUND, "DEADSEMIVOICED");
        virtual.registerName(KeyEvent.VK_AMPERSAND, "AMPERSAND");
        virtual.registerName(KeyEvent.VK_ASTERISK, "ASTERISK");
        virtual.registerName(KeyEvent.VK_QUOTEDBL, "DOUBLEQUOTE");
        virtual.registerName(KeyEvent.VK_LESS, "LESS");
        virtual.registerName(KeyEvent.VK_GREATER, "GREATER");
        virtual.registerName(KeyEvent.VK_BRACELEFT, "LBRACE");
        virtual.registerName(KeyEvent.VK_BRACERIGHT, "RBRACE");
        virtual.registerName(KeyEvent.VK_AT, "AT");
        virtual.registerName(KeyEvent.VK_COLON, "COLON");
        virtual.registerName(KeyEvent.VK_CIRCUMFLEX, "CIRCUMFLEX");
        virtual.registerName(KeyEvent.VK_DOLLAR, "DOLLAR");
        virtual.registerName(KeyEvent.VK_EURO_SIGN, "EURO");
        virtual.registerName(KeyEvent.VK_EXCLAMATION_MARK, "EXCLMARK");
        virtual.registerName(KeyEvent.VK_INVERTED_EXCLAMATION_MARK, "INVEXCLMARK");
        virtual.registerName(KeyEvent.VK_LEFT_PARENTHESIS, "LPAREN");
        virtual.registerName(KeyEvent.VK_NUMBER_SIGN, "NUMBER");
        virtual.registerName(KeyEvent.VK_PLUS, "PLUS");
        virtual.registerName(KeyEvent.VK_RIGHT_PARENTHESIS, "RPAREN");
        virtual.registerName(KeyEvent.VK_UNDERSCORE, "UNDERSCORE");
        virtual.registerName(KeyEvent.VK_CONTEXT_MENU, "CONTEXT");
        virtual.registerName(KeyEvent.VK_CONVERT, "CONVERT");
        virtual.registerName(KeyEvent.VK_NONCONVERT, "NONCONVERT");
        virtual.registerName(KeyEvent.VK_ACCEPT, "ACCEPT");
        virtual.registerName(KeyEvent.VK_KANA, "KANA");
        virtual.registerName(KeyEvent.VK_KANJI, "ALT_KANJI");
        virtual.registerName(KeyEvent.VK_ALPHANUMERIC, "ALPHANUM");
        virtual.registerName(KeyEvent.VK_KATAKANA, "KATAKANA");
        virtual.registerName(KeyEvent.VK_HIRAGANA, "HIRAGANA");
        virtual.registerName(KeyEvent.VK_FULL_WIDTH, "WIDE");
        virtual.registerName(KeyEvent.VK_HALF_WIDTH, "NARROW");
        virtual.registerName(KeyEvent.VK_ROMAN_CHARACTERS, "ROUMAJI");
        virtual.registerName(KeyEvent.VK_JAPANESE_KATAKANA, "MAC_KATAKANA");
        virtual.registerName(KeyEvent.VK_JAPANESE_HIRAGANA, "MAC_HIRAGANA");
        virtual.registerName(KeyEvent.VK_JAPANESE_ROMAN, "MAC_ROMAN");
        virtual.registerName(KeyEvent.VK_KANA_LOCK, "KANALOCK");
        virtual.registerName(KeyEvent.VK_INPUT_METHOD_ON_OFF, "KANJI");
        virtual.registerName(KeyEvent.VK_COMPOSE, "COMPOSE");
        virtual.registerName(KeyEvent.VK_BEGIN, "BEGIN");

        // BK keycodes. Printable characters are named by themselves
        bk.registerName(0x21,  "!");
        // Because safeNameForKey adds quotes, this key is exported as three quote characters.
        // dequoteName trims the outer pair and gets it back.
        bk.registerName(0x22,  "\"");
        bk.registerName(0x23,  "#");
        bk.registerName(0x24,  "$");
        bk.registerName(0x25,  "%");
        bk.registerName(0x26,  "&");
        bk.registerName(0x27,  "'");
        bk.registerName(0x28,  "(");
        bk.registerName(0x29,  ")");
        bk.registerName(0x2A,  "*");
        bk.registerName(0x2B,  "+");
        bk.registerName(0x2C,  ",");
        bk.registerName(0x2D,  "-");
        bk.registerName(0x2E,  ".");
        bk.registerName(0x2F,  "/");
        bk.registerName(0x30,  "0");
        bk.registerName(0x31,  "1");
        bk.registerName(0x32,  "2");
        bk.registerName(0x33,  "3");
        bk.registerName(0x34,  "4");
        bk.registerName(0x35,  "5");
        bk.registerName(0x36,  "6");
        bk.registerName(0x37,  "7");
        bk.registerName(0x38,  "8");
        bk.registerName(0x39,  "9");
        bk.registerName(0x3A,  ":");
        bk.registerName(0x3B,  ";");
        bk.registerName(0x3C,  "<");
        bk.registerName(0x3D,  "=");
        bk.registerName(0x3E,  ">");
        bk.registerName(0x3F,  "?");
        bk.registerName(0x40,  "@");
        // When a map file line holds a single BK name, readFrom picks Shift.BOTH for codes of 64
        // and above. For example, "A" (0x41) maps normal to 0x41 and shifted to 0x41 ^ 32 = 0x61,
        // which is "a".
        bk.registerName(0x41,  "A");
        bk.registerName(0x42,  "B");
        bk.registerName(0x43,  "C");
        bk.registerName(0x44,  "D");
        bk.registerName(0x45,  "E");
        bk.registerName(0x46,  "F");
        bk.registerName(0x47,  "G");
        bk.registerName(0x48,  "H");
        bk.registerName(0x49,  "I");
        bk.registerName(0x4A,  "J");
        bk.registerName(0x4B,  "K");
        bk.registerName(0x4C,  "L");
        bk.registerName(0x4D,  "M");
        bk.registerName(0x4E,  "N");
        bk.registerName(0x4F,  "O");
        bk.registerName(0x50,  "P");
        bk.registerName(0x51,  "Q");
        bk.registerName(0x52,  "R");
        bk.registerName(0x53,  "S");
        bk.registerName(0x54,  "T");
        bk.registerName(0x55,  "U");
        bk.registerName(0x56,  "V");
        bk.registerName(0x57,  "W");
        bk.registerName(0x58,  "X");
        bk.registerName(0x59,  "Y");
        bk.registerName(0x5A,  "Z");
        bk.registerName(0x5B,  "[");
        bk.registerName(0x5C,  "\\");
        bk.registerName(0x5D,  "]");
        bk.registerName(0x5E,  "^");
        bk.registerName(0x5F,  "_");
        bk.registerName(0x60,  "`");
        // Lower-case letters differ from upper case only in bit 0x20. That is the bit addMapping
        // flips to make the shifted value for codes of 64 and above.
        bk.registerName(0x61,  "a");
        bk.registerName(0x62,  "b");
        bk.registerName(0x63,  "c");
        bk.registerName(0x64,  "d");
        bk.registerName(0x65,  "e");
        bk.registerName(0x66,  "f");
        bk.registerName(0x67,  "g");
        bk.registerName(0x68,  "h");
        bk.registerName(0x69,  "i");
        bk.registerName(0x6A,  "j");
        bk.registerName(0x6B,  "k");
        bk.registerName(0x6C,  "l");
        bk.registerName(0x6D,  "m");
        bk.registerName(0x6E,  "n");
        bk.registerName(0x6F,  "o");
        bk.registerName(0x70,  "p");
        bk.registerName(0x71,  "q");
        bk.registerName(0x72,  "r");
        bk.registerName(0x73,  "s");
        bk.registerName(0x74,  "t");
        bk.registerName(0x75,  "u");
        bk.registerName(0x76,  "v");
        bk.registerName(0x77,  "w");
        bk.registerName(0x78,  "x");
        bk.registerName(0x79,  "y");
        bk.registerName(0x7A,  "z");
        bk.registerName(0x7B,  "{");
        bk.registerName(0x7C,  "|");
        bk.registerName(0x7D,  "}");
        bk.registerName(0x7E,  "~");
        // Multi-character names are written in upper case to match dequoteName, which upper-cases
        // multi-character names before lookup. Codes such as 0x81 lie above 127, so addMapping
        // forces Shift.IGNORE and stores the same code for both normal and shifted.
        bk.registerName(0x81,  "POVT");
        bk.registerName(0x03, "KT");
        bk.registerName(0x99,  "=|=>");
        bk.registerName(0x16,  "|<=");
        bk.registerName(0x17,  "|=>");
        bk.registerName(0x82,  "IND_SU");
        bk.registerName(0x84,  "BLOK_RED");
        bk.registerName(0x90,  "SHAG");
        bk.registerName(0x0C,  "SBR");
        bk.registerName(0x18,  "<=|");
        bk.registerName(0x09,  "TAB");
        // 0x7F equals 127, so addMapping does not force IGNORE for it. A single-name line "= BLOK"
        // in readFrom uses Shift.BOTH because 127 >= 64, and the shifted code becomes 0x7F ^ 32 =
        // 0x5F, which is "_".
        bk.registerName(0x7F,  "BLOK");
        bk.registerName(0x13,  "VS");
        bk.registerName(0x0A,  "VVOD");
        bk.registerName(0x0E,  "RUS");
        // 0x20 is below 64, so a single-name line in readFrom uses Shift.IGNORE and stores 0x20
        // for both normal and shifted. It sits exactly at the lower bound 32 that addMapping
        // checks.
        bk.registerName(0x20,  "PROBEL");
        bk.registerName(0x0F,  "LAT");
        bk.registerName(0x08,  "VLEVO");
        bk.registerName(0x19,  "VPRAVO");
        bk.registerName(0x1A,  "VVERH");
        bk.registerName(0x1B,  "VNIZ");

        // Joystick functions use 0x1000-based codes to avoid collisions with other keys
        for (int i = 0; i < JoyFunction.values().length; i++) {
            // Each code is 0x1000 plus the enum ordinal, far above the largest other BK code here,
            // 0x99, so the two ranges cannot overlap. Map files store the names rather than these
            // codes, and readFrom and transferJoystickMapping both use the same values() order, so
            // the codes stay consistent even if the enum is reordered.
            JoyFunction func = JoyFunction.values()[i];
            // A map line such as "F1 = <function name>" resolves to 0x1000 + i. Because that is
            // above 127, addMapping stores it as both normal and shifted, and
            // transferJoystickMapping finds it through the normal value.
            bk.registerName(i + 0x1000, func.name);
        }
    }
}
