package com.zenrevel.e180.accordsalud.utils;

public class StringUtils {

    /**
     * Puts each word's first letter in capitals and leaves the rest as given. Null and "" come
     * back as they are.
     */
    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        StringBuilder builder = new StringBuilder(text.length());
        boolean wordStart = true;
        for (char c : text.toCharArray()) {
            builder.append(wordStart ? Character.toUpperCase(c) : c);
            wordStart = Character.isWhitespace(c);
        }
        return builder.toString();
    }
}
