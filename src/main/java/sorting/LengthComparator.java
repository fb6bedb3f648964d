package sorting;

import java.util.Comparator;

public final class LengthComparator implements Comparator<String>{
    /**
     * Longer strings sort first, so "abc" comes before "ab". Equal lengths fall back to natural
     * order.
     */
    public int compare(String s1, String s2) {

// gets the length of parameter s2 and compares to s1
        if (s2.length() > s1.length()) return 1;
            // ...and if it is the other way around
        else if (s1.length() > s2.length()) return -1;
            // if the size of both strings are equal compares within the same length
        else return s1.compareTo(s2);
    }
}
