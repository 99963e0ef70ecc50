/*
 * Checks that MongolianConverter swaps each Mongolian letter for a presentation-form glyph chosen
 * by its place in the word, how joining and breaking characters affect that place, and its
 * character classes.
 */
package com.vellafen.xinhuanews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vellafen.xinhuanews.wedgit.mtext.MongolianConverter;

import org.junit.Test;

public class MongolianConverterTest {

    /**
     * Each letter from U+1820 owns four code points from 0xE800, in the order isolated, initial,
     * medial, final: U+1821 final is 0xE800 + 4 + 3 = 0xE807.
     */
    private static char glyph(char letter, int form) {
        return (char) (0xe800 + 4 * (letter - 0x1820) + form);
    }

    @Test
    public void lettersTakeTheFormOfTheirPlaceInTheWord() {
        // isolated, then initial, medial and final, the same letter at each place
        assertEquals("" + glyph('\u1820', 0), MongolianConverter.convert("\u1820"));
        assertEquals("" + glyph('\u1820', 1) + glyph('\u1820', 2) + glyph('\u1877', 3),
                MongolianConverter.convert("\u1820\u1820\u1877"));
        // other characters stay, and the result keeps the text's length
        assertEquals("<p>" + glyph('\u182e', 1) + glyph('\u1820', 3) + " a1</p>",
                MongolianConverter.convert("<p>\u182e\u1820 a1</p>"));
    }

    @Test
    public void variationSelectorsAndZwjKeepTheJoinOtherBreaksEndIt() {
        // The variation selector U+180B and ZWJ are kept in the output and do not end the join, so
        // the letters stay initial and final; each breaker in the loop leaves both letters
        // isolated.
        assertEquals("" + glyph('\u1820', 1) + '\u180b' + '\u200d' + glyph('\u1821', 3),
                MongolianConverter.convert("\u1820\u180b\u200d\u1821"));
        for (char breaker : new char[] { '\u180e', '\u202f', '\u200c', ' ', '-' }) {
            assertEquals("" + glyph('\u1820', 0) + breaker + glyph('\u1821', 0),
                    MongolianConverter.convert("\u1820" + breaker + "\u1821"));
        }
    }

    @Test
    public void classifiesTheCharactersThatMTextViewAndMTextEditStepBy() {
        // U+1820 to U+1877 count as letters and U+1878 does not; U+180E is a break point, not a
        // letter; space is no break point here even though it ends a join in convert.
        assertTrue(MongolianConverter.isMonglianCharacter('\u1820'));
        assertTrue(MongolianConverter.isMonglianCharacter('\u1877'));
        assertFalse(MongolianConverter.isMonglianCharacter('\u1878'));
        assertFalse(MongolianConverter.isMonglianCharacter('\u180e'));
        assertTrue(MongolianConverter.isBreakPointCharacter('\u202f'));
        assertTrue(MongolianConverter.isBreakPointCharacter('\u180e'));
        assertFalse(MongolianConverter.isBreakPointCharacter(' '));
        assertTrue(MongolianConverter.isControlCharacter('\u200c'));
        assertFalse(MongolianConverter.isControlCharacter('\u202f'));
    }
}
