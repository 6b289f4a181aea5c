package com.quavador.audioscanner.scanner;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Cleans metadata text read from audio files and derives the scan database password.
 */
public class TextNormalizer {
    private static final TextNormalizer INSTANCE = new TextNormalizer();

    private TextNormalizer() {
    }

    public static TextNormalizer getInstance() {
        return INSTANCE;
    }

    /**
     * Drops control characters and NULs, folds full-width spaces and runs of white space to one
     * space and trims the result.
     */
    public String normalize(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u3000' || Character.isWhitespace(c)) {
                c = ' ';
            } else if (Character.isISOControl(c)) {
                continue;
            }
            if (c == ' ' && sb.length() > 0 && sb.charAt(sb.length() - 1) == ' ') {
                continue;
            }
            sb.append(c);
        }
        return sb.toString().trim();
    }

    /**
     * A value is kept when it has at least one letter or digit and no undecodable characters.
     */
    public boolean isValid(String text) {
        if (text == null || text.isEmpty() || text.indexOf('\uFFFD') >= 0) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (Character.isLetterOrDigit(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The database password: hex SHA-256 of the seed.
     */
    public String getPassword(String seed) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] digest = md.digest((seed == null ? "" : seed).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
