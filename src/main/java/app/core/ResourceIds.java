/*
 * Holds two public int arrays of resource ids written as literals, one of fifteen consecutive
 * values and one of five, for callers that read them by index.
 */
package app.core;

@SuppressWarnings({"UtilityClassWithoutPrivateConstructor"})
public abstract class ResourceIds {

    public static final int[] tabAttrIds = {2130969519, 2130969520,
            2130969521, 2130969522, 2130969523,
            2130969524, 2130969525, 2130969526,
            2130969527, 2130969528, 2130969529,
            2130969530, 2130969531, 2130969532,
            2130969533};

    public static final int[] themeAttrIds = {2130968630, 2130968818,
            2130969305, 2130969473,
            2130969510};

}
