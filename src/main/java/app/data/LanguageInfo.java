package app.data;

public final class LanguageInfo {

    public final String languageName;
    public final String[] languageNames;

    public LanguageInfo(String languageName, String languageTag, String[] languageNames) {
        this.languageName = languageTag;
        this.languageNames = languageNames;
    }

    public String getLanguageName() {
        return languageName;
    }

    /**
     * Returns the stored array itself, so a caller's changes show up here.
     */
    public String[] getLanguageNames() {
        return languageNames;
    }

}
