package ixveTec.modules.share.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TextHighlighter {

	private TextHighlighter() {
	}

	/**
	 * The sentence as HTML with each case-insensitive occurrence of the word on a yellow
	 * background.
	 */
	public static String highlight(String sentence, String word) {
		Matcher matcher = Pattern.compile(Pattern.quote(word),
				Pattern.CASE_INSENSITIVE).matcher(sentence);
		return "<html>" + matcher.replaceAll(
				"<span style='background-color:yellow'>$0</span>") + "</html>";
	}
}
