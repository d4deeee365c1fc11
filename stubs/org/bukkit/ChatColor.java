/*
 * Stand-in for the Bukkit API: the colour-code translation that the plug-in's messages use.
 */
package org.bukkit;

public final class ChatColor {

	private static final String CODES = "0123456789abcdefklmnor";

	private ChatColor() {}

	/** Turns altColorChar followed by a colour or format code into '§' and that code. */
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		StringBuilder result = new StringBuilder(text);
		for (int i = 0; i + 1 < result.length(); i++) {
			char code = Character.toLowerCase(result.charAt(i + 1));
			if (result.charAt(i) == altColorChar && CODES.indexOf(code) >= 0) {
				result.setCharAt(i, '\u00a7');
				result.setCharAt(i + 1, code);
			}
		}
		return result.toString();
	}
}
