// Bukkit API stand-in.
package org.bukkit;

public enum ChatColor {
	GREEN('a'),
	RED('c'),
	;

	private final char code;

	ChatColor(char code){
		this.code = code;
	}

	@Override
	public String toString(){
		return "\u00a7" + code;
	}

	public static String translateAlternateColorCodes(char altColorChar, String text){
		// Upper-case codes such as &C stay as typed, unlike Bukkit.
		return text.replaceAll("\\Q" + altColorChar + "\\E(?=[0-9a-fk-or])", "\u00a7");
	}

	public static String stripColor(String text){
		return text.replaceAll("\u00a7[0-9a-fk-or]", "");
	}
}
