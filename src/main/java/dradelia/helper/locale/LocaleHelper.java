/*
 * Keeps one locale string in a single, lazily created instance, which the static methods read and
 * write.
 */
package dradelia.helper.locale;

public class LocaleHelper {

    private String locale;
    private static LocaleHelper instance;

    public static LocaleHelper get(){
        if(instance == null)
            instance = new LocaleHelper();

        return instance;
    }

    private LocaleHelper(){
    }

    public static void setLocale(String locale){
        ensureInstance();
        instance.locale = locale;
    }

    public static String getLocale(){
        ensureInstance();
        return instance.locale;
    }

    /**
     * Creates the instance through get(), so calling getLocale before any setLocale returns null
     * instead of failing.
     */
    private static void ensureInstance(){
        if(instance == null)
            get();
    }

}
