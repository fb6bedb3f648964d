/*
 * Holds a language's display name and an array of names, both exposed as passed. The array
 * reference is shared with the caller.
 */
package app.data;

public final class LanguageInfo {

    public final String languageName;
    public final String[] languageNames;

    public LanguageInfo(String languageTag, String languageName, String[] languageNames) {
        this.languageName = languageName;
        this.languageNames = languageNames;
    }

    public String getLanguageName() {
        return languageName;
    }

    public String[] getLanguageNames() {
        return languageNames;
    }

}
