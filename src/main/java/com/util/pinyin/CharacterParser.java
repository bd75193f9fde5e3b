package com.util.pinyin;

import android.icu.text.Transliterator;

/**
 * Turns text into its pinyin spelling so names can be filed and filtered by Latin letters. Han
 * characters are transliterated by the platform's ICU (Han-Latin), tone marks are dropped and the
 * syllables are joined without spaces; Latin text passes through unchanged.
 */
public class CharacterParser {

	private static CharacterParser instance = null;
	private final Transliterator transliterator;

	private CharacterParser() {
		transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
	}

	public static synchronized CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	/** Pinyin of text, lower case for Han characters; "" for null. */
	public String toPinyin(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
				out.append(transliterator.transliterate(String.valueOf(c)).trim());
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}
}
