/*
 * Holds a fixed, ordered table of Emojicon values that is built once, when the class is
 * initialized, through the two static factories imported from Emojicon. Characters that fit in one
 * UTF-16 unit are given as char literals to fromChar. Code points above 0xFFFF need a surrogate
 * pair in a Java string, so they are given as int values to fromCodePoint. The class has no
 * behaviour of its own and exposes only the DATA array.
 */
package com.talnerix.emoji.emoji;

import static com.talnerix.emoji.emoji.Emojicon.fromChar;
import static com.talnerix.emoji.emoji.Emojicon.fromCodePoint;

/**
 * Static holder only: nothing here depends on an instance, and DATA is created during class
 * initialization, so the first access to Symbols pays for building every Emojicon in the table.
 */
public class Symbols {

    /**
     * Entries keep their declaration order, so each one's array index is fixed by its position,
     * and inserting an entry shifts the index of every entry after it. When adding an entry, use
     * fromChar only for values up to 0xFFFF and fromCodePoint for anything larger. A value such as
     * 0x1f49b cannot fit in a char: casting it would keep only the low 16 bits, 0xf49b, which is a
     * different character. In UTF-16 it takes two units, high 0xd800 + (0xf49b >> 10) = 0xd83d and
     * low 0xdc00 + (0xf49b & 0x3ff) = 0xdc9b, which fromCodePoint receives as a single int. The
     * entries in the U+E000 to U+F8FF range are Unicode private-use code points, so Unicode
     * assigns them no standard glyph and how they look depends on the font that draws them.
     */
    public static final Emojicon[] DATA = {
            fromChar('\u2764'), fromCodePoint(0x1f49b), fromCodePoint(0x1f49a), fromCodePoint(0x1f499),
            fromCodePoint(0x1f49c), fromCodePoint(0x1f494), fromChar('\u2763'), fromCodePoint(0x1f495),
            fromCodePoint(0x1f49e), fromCodePoint(0x1f493), fromCodePoint(0x1f497), fromCodePoint(0x1f496),
            fromCodePoint(0x1f498), fromCodePoint(0x1f49d), fromCodePoint(0x1f49f), fromChar('\u262e'),
            fromChar('\u271d'), fromChar('\u262a'), fromCodePoint(0x1f549), fromChar('\u2638'),
            fromCodePoint(0x1f54e), fromChar('\u262f'), fromCodePoint(0x1f233), fromCodePoint(0x1f239),
            fromChar('\ue532'), fromChar('\ue533'), fromChar('\ue534'), fromChar('\ue535'),
            fromCodePoint(0x1f250), fromChar('\u3299'), fromChar('\u3297'), fromCodePoint(0x1f234),
            fromCodePoint(0x1f232), fromCodePoint(0x1f191), fromCodePoint(0x1f198), fromChar('\u26d4'),
            fromCodePoint(0x1f4db), fromCodePoint(0x1f6ab), fromChar('\u274c'), fromChar('\u2b55'),
            fromChar('\ue334'), fromCodePoint(0x1f51e), fromCodePoint(0x1f4f5), fromCodePoint(0x1f6af),
            fromCodePoint(0x1f6b1), fromCodePoint(0x1f6b3), fromCodePoint(0x1f6b7), fromChar('\u203c'),
            fromChar('\u2049'), fromChar('\u2757'), fromChar('\u2753'), fromChar('\u2755'),
            fromChar('\u2754'), fromCodePoint(0x1f4af), fromChar('\ue252'), fromCodePoint(0x1f6b8),
            fromCodePoint(0x1f506), fromCodePoint(0x1f505), fromCodePoint(0x1f531), fromCodePoint(0x1f530),
            fromChar('\u267b'), fromChar('\u2733'), fromChar('\u2747'), fromChar('\u274e'),
            fromChar('\u2705'), fromCodePoint(0x1f4b9), fromCodePoint(0x1f300), fromCodePoint(0x1f6be),
            fromCodePoint(0x1f6b0), fromCodePoint(0x1f17f), fromChar('\u267f'), fromCodePoint(0x1f6ad),
            fromCodePoint(0x1f202), fromChar('\u24c2'), fromCodePoint(0x1f6c2), fromCodePoint(0x1f6c4),
            fromCodePoint(0x1f6c5), fromCodePoint(0x1f6c3), fromCodePoint(0x1f6b9), fromCodePoint(0x1f6ba),
            fromCodePoint(0x1f6bc), fromCodePoint(0x1f6bb), fromCodePoint(0x1f6ae), fromChar('\ue225'),
            fromChar('\ue21c'), fromChar('\ue21d'), fromChar('\ue21e'), fromChar('\ue21f'),
            fromChar('\ue220'), fromChar('\ue221'), fromChar('\ue222'), fromChar('\ue223'),
            fromChar('\ue224'), fromCodePoint(0x1f51f), fromCodePoint(0x1f522), fromCodePoint(0x1f523),
            fromChar('\u2b06'), fromChar('\u2b07'), fromChar('\u2b05'), fromChar('\u27a1'),
            fromCodePoint(0x1f520), fromCodePoint(0x1f521), fromCodePoint(0x1f524), fromChar('\u2197'),
            fromChar('\u2196'), fromChar('\u2198'), fromChar('\u2199'), fromChar('\u2194'),
            fromChar('\u2195'), fromCodePoint(0x1f504), fromChar('\u25c0'), fromChar('\u25b6'),
            fromCodePoint(0x1f53c), fromCodePoint(0x1f53d), fromChar('\u21a9'), fromChar('\u21aa'),
            fromChar('\u2139'), fromChar('\u23ea'), fromChar('\u23e9'), fromChar('\u23ed'),
            fromChar('\u23ef'), fromChar('\u23ee'), fromChar('\u23f8'), fromChar('\u23f9'),
            fromChar('\u23fa'), fromChar('\u23eb'), fromChar('\u23ec'), fromChar('\u2935'),
            fromChar('\u2934'), fromCodePoint(0x1f197), fromCodePoint(0x1f500), fromCodePoint(0x1f501),
            fromCodePoint(0x1f502), fromCodePoint(0x1f195), fromCodePoint(0x1f199), fromCodePoint(0x1f192),
            fromCodePoint(0x1f193), fromCodePoint(0x1f196), fromCodePoint(0x1f4f6), fromCodePoint(0x1f3a6),
            fromCodePoint(0x1f201), fromCodePoint(0x1f4b2), fromCodePoint(0x1f4b1), fromChar('\u00a9'),
            fromChar('\u00ae'), fromChar('\u2122'), fromCodePoint(0x1f51d), fromCodePoint(0x1f51a),
            fromCodePoint(0x1f519), fromCodePoint(0x1f51b), fromCodePoint(0x1f51c), fromCodePoint(0x1f503),
            fromChar('\u2716'), fromChar('\u2795'), fromChar('\u2796'), fromChar('\u2797'),
            fromChar('\u2714'), fromChar('\u2611'), fromCodePoint(0x1f518), fromChar('\u27b0'),
            fromCodePoint(0x1f4ae), fromChar('\u25fc'), fromChar('\u25fb'), fromChar('\u25fe'),
            fromChar('\u25fd'), fromChar('\u25aa'), fromChar('\u25ab'), fromCodePoint(0x1f53a),
            fromCodePoint(0x1f532), fromCodePoint(0x1f533), fromChar('\u26ab'), fromChar('\u26aa'),
            fromCodePoint(0x1f534), fromCodePoint(0x1f535), fromCodePoint(0x1f53b), fromChar('\u2b1c'),
            fromChar('\u2b1b'), fromCodePoint(0x1f536), fromCodePoint(0x1f537), fromCodePoint(0x1f538),
            fromCodePoint(0x1f539), fromCodePoint(0x1f50a), fromCodePoint(0x1f509), fromCodePoint(0x1f508),
            fromCodePoint(0x1f507), fromCodePoint(0x1f514), fromCodePoint(0x1f515), fromCodePoint(0x1f4e2),
            fromCodePoint(0x1f4e3), fromCodePoint(0x1f0cf), fromCodePoint(0x1f004), fromChar('\u2660'),
            fromChar('\u2665'), fromChar('\u2663'), fromChar('\u2666'), fromCodePoint(0x1f3b4),
            fromCodePoint(0x1f4ac), fromCodePoint(0x1f5ef), fromCodePoint(0x1f4ad), fromCodePoint(0x1f55b),
            fromCodePoint(0x1f567), fromCodePoint(0x1f550), fromCodePoint(0x1f55c), fromCodePoint(0x1f551),
            fromCodePoint(0x1f55d), fromCodePoint(0x1f552), fromCodePoint(0x1f55e), fromCodePoint(0x1f553),
            fromCodePoint(0x1f55f), fromCodePoint(0x1f554), fromCodePoint(0x1f560), fromCodePoint(0x1f555),
            fromCodePoint(0x1f556), fromCodePoint(0x1f557), fromCodePoint(0x1f558), fromCodePoint(0x1f559),
            fromCodePoint(0x1f55a), fromCodePoint(0x1f561), fromCodePoint(0x1f562), fromCodePoint(0x1f563),
            fromCodePoint(0x1f564), fromCodePoint(0x1f565), fromCodePoint(0x1f566)
    };
}
