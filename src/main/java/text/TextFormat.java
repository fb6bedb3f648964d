package text;

/**
 * String building helpers: plain concatenation in the order given.
 */
public final class TextFormat {

    private TextFormat() {
    }

    public static String concat(String... parts) {
        return join(parts);
    }

    /**
     * The text followed by the number; the capacity only sizes the builder.
     */
    public static String concat(int capacity, int value, String text) {
        return new StringBuilder(capacity).append(text).append(value).toString();
    }

    public static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static String withSuffix(String text, String suffix) {
        return text + suffix;
    }

    /**
     * The text followed by the number, e.g. "No fragment at position: 3".
     */
    public static String joinNumber(int number, String text) {
        return text + number;
    }

    /**
     * A mailto address for the recipient, ready for the encoded subject to be appended.
     */
    public static StringBuilder mailtoBuilder(String to) {
        return new StringBuilder("mailto:").append(to).append("?subject=");
    }
}
