// Stand-in of Brigadier (no registry here serves it): reads a command line token by token.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public String getRemaining() {
        return string.substring(cursor);
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public void skip() {
        cursor++;
    }

    /** Letters, digits and _ - . + up to the next other character; may be empty. */
    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && (Character.isLetterOrDigit(peek()) && peek() < 128 || "_-.+".indexOf(peek()) >= 0)) {
            skip();
        }
        return string.substring(start, cursor);
    }

    /** A quoted string with backslash escapes, or else an unquoted one. */
    public String readString() throws CommandSyntaxException {
        if (!canRead() || peek() != '"' && peek() != '\'') {
            return readUnquotedString();
        }
        char quote = string.charAt(cursor++);
        StringBuilder result = new StringBuilder();
        while (canRead()) {
            char c = string.charAt(cursor++);
            if (c == '\\' && canRead()) {
                result.append(string.charAt(cursor++));
            } else if (c == quote) {
                return result.toString();
            } else {
                result.append(c);
            }
        }
        throw new SimpleCommandExceptionType(() -> "Unclosed quoted string").create();
    }

    /** A number up to the next blank. */
    public double readDouble() throws CommandSyntaxException {
        int start = cursor;
        while (canRead() && peek() != ' ') {
            skip();
        }
        try {
            return Double.parseDouble(string.substring(start, cursor));
        } catch (NumberFormatException exception) {
            cursor = start;
            throw new SimpleCommandExceptionType(() -> "Expected a number").create();
        }
    }
}
