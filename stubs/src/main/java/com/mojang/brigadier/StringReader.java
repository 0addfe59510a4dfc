// Stand-in for the host's com.mojang.brigadier.StringReader, written from the mod's calls.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Reads command text left to right from a cursor. */
public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public void expect(char c) throws CommandSyntaxException {
        if (cursor >= string.length() || string.charAt(cursor) != c)
            throw new CommandSyntaxException("Expected '" + c + "' at position " + cursor + ": " + string);
        cursor++;
    }

    /** An optional minus sign and digits. */
    public int readInt() throws CommandSyntaxException {
        int start = cursor;
        // Unlike Brigadier, this stops at '.', so "1.5" gives 1 instead of an error.
        if (cursor < string.length() && string.charAt(cursor) == '-') cursor++;
        while (cursor < string.length() && Character.isDigit(string.charAt(cursor))) cursor++;
        String number = string.substring(start, cursor);
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            cursor = start;
            throw new CommandSyntaxException("Expected integer at position " + start + ": " + string);
        }
    }
}
