package org.bukkit;

import java.util.regex.Pattern;

/**
 * Stand-in for Bukkit's ChatColor: turns a chosen character before a colour or format code into
 * the section sign that chat uses.
 */
public final class ChatColor {

	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		return Pattern.compile(Pattern.quote(String.valueOf(altColorChar)) + "([0-9A-FK-ORa-fk-or])")
				.matcher(textToTranslate).replaceAll(code -> "\u00A7" + code.group(1).toLowerCase());
	}
}
