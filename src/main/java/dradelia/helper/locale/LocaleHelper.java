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
        // Creates the shared instance if needed, so get() need not be called first.
        always();
        instance.locale = locale;
    }

    public static String getLocale(){
        always();
        // Returns null until setLocale has been called at least once.
        return instance.locale;
    }

    // Makes sure the shared instance exists before it is used.
    private static void always(){
        if(instance == null)
            get();
    }

}
