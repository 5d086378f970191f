/*
 * Holds a table of string constants, each built once during class initialization by passing a
 * literal through decode. decode shifts every character down by the matching entry of a cyclic
 * integer key. Static initializers run in textual order, so the key field is set first, and then
 * the constants are computed top to bottom. Other code either reads the DECODED_ fields or calls
 * decode directly. Either way, the first access to any member triggers that initialization.
 */
package com.xu.read.net;

public final class StringDecoder {

    /**
     * decode reads this key on every call, taking entry i % length for character i. The field is
     * public and not final, so other code can replace or edit the array. The DECODED_ constants
     * are computed only once, during class initialization, and keep the values they got then.
     * Later direct calls to decode use whatever key is in place at call time. The field must stay
     * declared above the constants, because a key initialized below them would still be null when
     * their initializers call decode.
     */
    public static int[] decodeKey = {};

    /**
     * Each constant below is initialized by a method call, so none is a compile-time constant.
     * Other classes therefore read the field at run time instead of copying a literal into their
     * own bytecode. Changing the key or a literal changes what every reader sees after recompiling
     * this class alone. Keep new constants below the key declaration so they see it assigned.
     */
    public static final String DECODED_001 = decode("");

    public static final String DECODED_002 = decode("");

    public static final String DECODED_003 = decode("");

    public static final String DECODED_004 = decode("");

    public static final String DECODED_005 = decode("");

    public static final String DECODED_006 = decode("");

    public static final String DECODED_007 = decode("");

    public static final String DECODED_008 = decode("");

    public static final String DECODED_009 = decode("");

    public static final String DECODED_010 = decode("");

    public static final String DECODED_011 = decode("");

    public static final String DECODED_012 = decode("");

    public static final String DECODED_013 = decode("");

    public static final String DECODED_014 = decode("");

    public static final String DECODED_015 = decode("");

    public static final String DECODED_016 = decode("");

    public static final String DECODED_017 = decode("");

    public static final String DECODED_018 = decode("");

    public static final String DECODED_019 = decode("");

    public static final String DECODED_020 = decode("");

    public static final String DECODED_021 = decode("");

    public static final String DECODED_022 = decode("");

    public static final String DECODED_023 = decode("");

    public static final String DECODED_024 = decode("");

    public static final String DECODED_025 = decode("");

    public static final String DECODED_026 = decode("");

    public static final String DECODED_027 = decode("");

    public static final String DECODED_028 = decode("");

    public static final String DECODED_029 = decode("");

    public static final String DECODED_030 = decode("");

    public static final String DECODED_031 = decode("");

    public static final String DECODED_032 = decode("");

    public static final String DECODED_033 = decode("");

    public static final String DECODED_034 = decode("");

    public static final String DECODED_035 = decode("");

    public static final String DECODED_036 = decode("");

    public static final String DECODED_037 = decode("");

    public static final String DECODED_038 = decode("");

    public static final String DECODED_039 = decode("");

    public static final String DECODED_040 = decode("");

    public static final String DECODED_041 = decode("");

    public static final String DECODED_042 = decode("");

    public static final String DECODED_043 = decode("");

    public static final String DECODED_044 = decode("");

    public static final String DECODED_045 = decode("");

    public static final String DECODED_046 = decode("");

    public static final String DECODED_047 = decode("");

    public static final String DECODED_048 = decode("");

    public static final String DECODED_049 = decode("");

    public static final String DECODED_050 = decode("");

    public static final String DECODED_051 = decode("");

    public static final String DECODED_052 = decode("");

    public static final String DECODED_053 = decode("");

    public static final String DECODED_054 = decode("");

    public static final String DECODED_055 = decode("");

    public static final String DECODED_056 = decode("");

    public static final String DECODED_057 = decode("");

    public static final String DECODED_058 = decode("");

    public static final String DECODED_059 = decode("");

    public static final String DECODED_060 = decode("");

    public static final String DECODED_061 = decode("");

    public static final String DECODED_062 = decode("");

    public static final String DECODED_063 = decode("");

    public static final String DECODED_064 = decode("");

    public static final String DECODED_065 = decode("");

    public static final String DECODED_066 = decode("");

    public static final String DECODED_067 = decode("");

    public static final String DECODED_068 = decode("");

    public static final String DECODED_069 = decode("");

    public static final String DECODED_070 = decode("");

    public static final String DECODED_071 = decode("");

    public static final String DECODED_072 = decode("");

    public static final String DECODED_073 = decode("");

    public static final String DECODED_074 = decode("");

    public static final String DECODED_075 = decode("");

    public static final String DECODED_076 = decode("");

    public static final String DECODED_077 = decode("");

    public static final String DECODED_078 = decode("");

    public static final String DECODED_079 = decode("");

    public static final String DECODED_080 = decode("");

    public static final String DECODED_081 = decode("");

    public static final String DECODED_082 = decode("");

    public static final String DECODED_083 = decode("");

    public static final String DECODED_084 = decode("");

    public static final String DECODED_085 = decode("");

    public static final String DECODED_086 = decode("");

    public static final String DECODED_087 = decode("");

    public static final String DECODED_088 = decode("");

    public static final String DECODED_089 = decode("");

    public static final String DECODED_090 = decode("");

    public static final String DECODED_091 = decode("");

    public static final String DECODED_092 = decode("");

    public static final String DECODED_093 = decode("");

    public static final String DECODED_094 = decode("");

    public static final String DECODED_095 = decode("");

    public static final String DECODED_096 = decode("");

    public static final String DECODED_097 = decode("");

    public static final String DECODED_098 = decode("");

    public static final String DECODED_099 = decode("");

    public static final String DECODED_100 = decode("");

    public static final String DECODED_101 = decode("");

    public static final String DECODED_102 = decode("");

    public static final String DECODED_103 = decode("");

    public static final String DECODED_104 = decode("");

    public static final String DECODED_105 = decode("");

    public static final String DECODED_106 = decode("");

    public static final String DECODED_107 = decode("");

    public static final String DECODED_108 = decode("");

    public static final String DECODED_109 = decode("");

    public static final String DECODED_110 = decode("");

    public static final String DECODED_111 = decode("");

    public static final String DECODED_112 = decode("");

    public static final String DECODED_113 = decode("");

    public static final String DECODED_114 = decode("");

    public static final String DECODED_115 = decode("");

    public static final String DECODED_116 = decode("");

    public static final String DECODED_117 = decode("");

    public static final String DECODED_118 = decode("");

    public static final String DECODED_119 = decode("");

    public static final String DECODED_120 = decode("");

    public static final String DECODED_121 = decode("");

    public static final String DECODED_122 = decode("");

    public static final String DECODED_123 = decode("");

    public static final String DECODED_124 = decode("");

    public static final String DECODED_125 = decode("");

    public static final String DECODED_126 = decode("");

    public static final String DECODED_127 = decode("");

    public static final String DECODED_128 = decode("");

    public static final String DECODED_129 = decode("");

    public static final String DECODED_130 = decode("");

    public static final String DECODED_131 = decode("");

    public static final String DECODED_132 = decode("");

    public static final String DECODED_133 = decode("");

    public static final String DECODED_134 = decode("");

    public static final String DECODED_135 = decode("");

    public static final String DECODED_136 = decode("");

    public static final String DECODED_137 = decode("");

    public static final String DECODED_138 = decode("");

    public static final String DECODED_139 = decode("");

    public static final String DECODED_140 = decode("");

    public static final String DECODED_141 = decode("");

    public static final String DECODED_142 = decode("");

    public static final String DECODED_143 = decode("");

    public static final String DECODED_144 = decode("");

    public static final String DECODED_145 = decode("");

    public static final String DECODED_146 = decode("");

    public static final String DECODED_147 = decode("");

    public static final String DECODED_148 = decode("");

    public static final String DECODED_149 = decode("");

    public static final String DECODED_150 = decode("");

    /**
     * Unlike its neighbours this field is not final. Any class can overwrite it after
     * initialization, and code that reads it gets whatever value was stored last, not necessarily
     * the decoded result.
     */
    public static String DECODED_151 = decode("");

    public static final String DECODED_152 = decode("");

    public static final String DECODED_153 = decode("");

    public static final String DECODED_154 = decode("");

    public static final String DECODED_155 = decode("");

    public static final String DECODED_156 = decode("");

    public static final String DECODED_157 = decode("");

    public static final String DECODED_158 = decode("");

    public static final String DECODED_159 = decode("");

    public static final String DECODED_160 = decode("");

    public static final String DECODED_161 = decode("");

    public static final String DECODED_162 = decode("");

    public static final String DECODED_163 = decode("");

    public static final String DECODED_164 = decode("");

    public static final String DECODED_165 = decode("");

    public static final String DECODED_166 = decode("");

    public static final String DECODED_167 = decode("");

    public static final String DECODED_168 = decode("");

    public static final String DECODED_169 = decode("");

    public static final String DECODED_170 = decode("");

    public static final String DECODED_171 = decode("");

    public static final String DECODED_172 = decode("");

    public static final String DECODED_173 = decode("");

    public static final String DECODED_174 = decode("");

    public static final String DECODED_175 = decode("");

    public static final String DECODED_176 = decode("");

    public static final String DECODED_177 = decode("");

    public static final String DECODED_178 = decode("");

    public static final String DECODED_179 = decode("");

    public static final String DECODED_180 = decode("");

    public static final String DECODED_181 = decode("");

    public static final String DECODED_182 = decode("");

    public static final String DECODED_183 = decode("");

    public static final String DECODED_184 = decode("");

    public static final String DECODED_185 = decode("");

    public static final String DECODED_186 = decode("");

    public static final String DECODED_187 = decode("");

    public static final String DECODED_188 = decode("");

    public static final String DECODED_189 = decode("");

    public static final String DECODED_190 = decode("");

    public static final String DECODED_191 = decode("");

    public static final String DECODED_192 = decode("");

    public static final String DECODED_193 = decode("");

    /**
     * Every constant up to this one is decoded in declaration order during class loading. A
     * failure inside decode is caught there, so it leaves a shorter string in the field rather
     * than aborting class initialization.
     */
    public static final String DECODED_194 = decode("");

    // Subtracts the key value at each position from the character, cycling through the key.
    public static String decode(String s) {
        // The input is copied into a builder, and the characters used for decoding come from that
        // copy. The caller's string is only read, never changed.
        StringBuilder sb = new StringBuilder(s);
        if (s == null) {
            return sb.toString();
        }
        // Working on a char array lets the loop index serve as both the character position and the
        // key cursor. The output goes to a separate builder, so each result character depends only
        // on the input character at the same position and one key entry.
        char[] charArray = sb.toString().toCharArray();
        StringBuilder sb2 = new StringBuilder();
        try {
            // The loop visits every input character once. The output therefore has exactly as many
            // characters as the input whenever the loop completes. For a key of length 3,
            // positions 0, 3 and 6 all use key entry 0, and positions 1, 4 and 7 use entry 1.
            for (int i = 0; i < charArray.length; i++) {
                // The subtraction is done in int and the cast keeps the low 16 bits, so results
                // below zero wrap around. For example, 'a' (97) minus 100 gives -3, which is
                // stored as char 65533. With key {1, 2}, the input "ce" becomes 'c' - 1 = 'b' and
                // 'e' - 2 = 'c', giving "bc". A third character would use index 2 % 2 = 0, that is
                // the first key entry again.
                sb2.append((char) (charArray[i] - decodeKey[i % decodeKey.length]));
            }
        } catch (Exception e) {
            // Any exception thrown inside the loop stops decoding at that character. The stack
            // trace goes to standard error, and the method still returns normally with the
            // characters appended so far. Callers, including the static initializers above, get a
            // possibly shorter string instead of an exception.
            e.printStackTrace();
        }
        // The result is a new String built from the output builder. It is returned whether the
        // loop finished or was cut short by the catch above.
        return sb2.toString();
    }
}
