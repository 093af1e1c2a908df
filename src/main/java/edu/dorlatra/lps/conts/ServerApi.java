/*
 * Holds shared constants (a base server address with endpoint addresses built from it, two fee
 * service addresses, asset font file names and a login key) and two helpers that reformat server
 * date strings for display. Every field is public, static and not final, so any class can read or
 * overwrite it at run time.
 */
package edu.dorlatra.lps.conts;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.Date;
import java.util.Locale;

public class ServerApi {

    /**
     * The endpoint fields below are concatenated from this value once, when the class is
     * initialised, so assigning a new base here later leaves them pointing at the old one.
     */
    public static  String MAIN_IP = "http://203.0.113.10/ULB_API/api/";
    public static  String SIGNUP_API  = MAIN_IP+"DPRWork";
    public static  String SCHEMA_API  = MAIN_IP+"Scheme";
    public static  String question_API  = MAIN_IP+"Questionire/1";
    public static  String FEE_URL = "https://school.example/services/api/fee/";
    public static  String HOSTEL_FEE_URL = "https://school-portal.example/services/api/fee/";

    public static  String FONTBOLDSEMI = "Quicksand-SemiBold.ttf";
    public static  String FONTBOLD = "Quicksand-Bold.ttf";
    public static  String FONTNEW = "OpenSans-Semibold.ttf";
    public static  String FONT_DASHBOARD = "FuturaBookfont.ttf";
    public static  String islogin = "login";



  /**
   * Parses the text with the java.time ISO parser and renders it in the US short localized style
   * (numeric month, day and two-digit year, then hour and minute with AM/PM). Text the ISO parser
   * rejects throws out of the method before the try block is reached; text it accepts but the
   * SimpleDateFormat check rejects returns null.
   */
  public static String parseDateToddMMyyyy(Context context,String time) {
    String inputPattern = "yyyy-MM-dd'T'HH:mm:ss";
      SimpleDateFormat sdf = new SimpleDateFormat(inputPattern);

      LocalDateTime dateTime = LocalDateTime.parse(time, DateTimeFormatter.ISO_DATE_TIME);
      DateTimeFormatter formatter24 = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT).withLocale(Locale.US);

      String str = null;
      try {
       // only checks the input against the expected pattern
       sdf.parse(time);

          str = dateTime.format(formatter24);
      } catch (ParseException e) {
          e.printStackTrace();
      }
      return str;
  }

    /**
     * Converts dd/MM/yyyy text to dd-MM-yyyy by a full parse and re-format; on a parse failure
     * date stays null and the method returns null instead of throwing.
     */
    public static String parsrdateDDMMYY( Context context,String time) {

       SimpleDateFormat originalFormat = new SimpleDateFormat("dd/MM/yyyy");
       SimpleDateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy");
       Date date = null;
       String formattedDate = null;
       try {
           date = originalFormat.parse(time);
       } catch (ParseException e) {
           e.printStackTrace();
       }
       if (date != null) {
           formattedDate = targetFormat.format(date);
       }


        return formattedDate;
    }

}
