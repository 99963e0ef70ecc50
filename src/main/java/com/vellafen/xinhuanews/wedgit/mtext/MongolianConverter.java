package com.vellafen.xinhuanews.wedgit.mtext;

/**
 * Shapes Mongolian text for the font's private-use glyphs. Each letter U+1820-U+1877 becomes
 * U+E800 + 4 x (letter - U+1820) + form, the form being isolated (0), initial (1), medial (2) or
 * final (3) by whether it joins the letters beside it in its word. Every other character stays, so
 * the result has the same length and glyph i stands for character i.
 */
public class MongolianConverter {

	private static final char FIRST_LETTER = '\u1820';
	private static final char LAST_LETTER = '\u1877';
	private static final char GLYPH_BASE = '\ue800';
	private static final int ISOLATED = 0;
	private static final int INITIAL = 1;
	private static final int MEDIAL = 2;
	private static final int FINAL = 3;

	public static String convert(String text) {
		char[] shaped = text.toCharArray();
		for (int i = 0; i < shaped.length; i++) {
			char c = text.charAt(i);
			if (!isMonglianCharacter(c)) {
				continue;
			}
			boolean joinsBefore = joins(text, i, -1);
			boolean joinsAfter = joins(text, i, 1);
			int form = joinsBefore ? (joinsAfter ? MEDIAL : FINAL) : (joinsAfter ? INITIAL : ISOLATED);
			shaped[i] = (char) (GLYPH_BASE + 4 * (c - FIRST_LETTER) + form);
		}
		return new String(shaped);
	}

	/**
	 * Whether the letter at index reaches another letter in the given direction, passing only the
	 * characters that keep a join: the free variation selectors and ZWJ.
	 */
	private static boolean joins(String text, int index, int step) {
		for (int i = index + step; i >= 0 && i < text.length(); i += step) {
			char c = text.charAt(i);
			if (isMonglianCharacter(c)) {
				return true;
			}
			if (!(c >= '\u180b' && c <= '\u180d') && c != '\u200d') {
				return false;
			}
		}
		return false;
	}

	public static boolean isMonglianCharacter(char c) {
		return c >= FIRST_LETTER && c <= LAST_LETTER;
	}

	/**
	 * The characters that stay inside a word: FVS1-3, MVS, ZWNJ, ZWJ and NNBSP.
	 */
	public static boolean isBreakPointCharacter(char c) {
		return isControlCharacter(c) || c == '\u202f';
	}

	/**
	 * The characters with no glyph of their own: FVS1-3, MVS, ZWNJ and ZWJ.
	 */
	public static boolean isControlCharacter(char c) {
		return (c >= '\u180b' && c <= '\u180e') || c == '\u200c' || c == '\u200d';
	}
}
