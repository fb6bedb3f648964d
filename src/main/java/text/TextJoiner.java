package text;

/**
 * Appends the parts to the given builder in order and returns the result.
 */
public final class TextJoiner {

    private TextJoiner() {
    }

    public static String join(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
