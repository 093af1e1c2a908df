package edu.dorlatra.lps.conts;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class ServerApiDetails {

    public static String FONT = "OpenSans-Semibold.ttf";

    /**
     * Turns the server's date (yyyy-MM-dd'T'HH:mm:ss) into dd-MM-yyyy. Returns null when it can't
     * be read.
     */
    public String ServerDate(String time) {
        try {
            return new SimpleDateFormat("dd-MM-yyyy", Locale.US)
                    .format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
