package ru.pririvex.wolfyautocraft.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;

public class HexUtils {
    private static final Pattern HEX = Pattern.compile("&#([0-9a-fA-F]{6})");

    /**
     * Turns &#rrggbb hex colours and & colour codes into the server's § codes. For example,
     * "&aВыдано" becomes "§aВыдано".
     */
    public static String translate(String text) {
        if (text == null) return null;
        Matcher m = HEX.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            m.appendReplacement(sb, ChatColor.of("#" + m.group(1)).toString());
        }
        m.appendTail(sb);
        return ChatColor.translateAlternateColorCodes('&', sb.toString());
    }
}
