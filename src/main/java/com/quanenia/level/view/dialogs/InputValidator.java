/*
 * Static checks for user-entered strings: positive integers up to a bound, zero-based month
 * indexes, and MM/dd/yyyy dates from 1900 up to today. The number checks return false on null,
 * empty or unparsable input instead of throwing, and parseIntSafe turns parse failures into -1.
 */
package com.quanenia.level.view.dialogs;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Class responsible for validating number and date inputs by user
 */
public class InputValidator {
    private static final String TAG = InputValidator.class.getSimpleName();

    /**
     * parseInt accepts leading zeros, so 007 passes while 0, -3 and 1000 fail.
     */
    public static boolean isValidThreeDigitNumber(String number){
        boolean status = false;
        if(number != null && !"".equalsIgnoreCase(number)){
            try{
                int nmbr = Integer.parseInt(number);
                if(nmbr > 0 && nmbr <= 999){
                    status = true;
                }else{
                    status = false;
                }
            }catch (Exception e){
                status = false;
            }
        }else{
            status = false;
        }
        return status;
    }

    public static boolean isValidDate(String inDate) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        boolean status = false;
        try {
            // Formatting the parsed date back and comparing rejects strings the lenient parser
            // rolled over or padded, e.g. day 30 in month 02 rolls into the next month and a
            // one-digit month comes back with a leading zero, so only exact two-digit fields reach
            // the substrings below.
            Date date = dateFormat.parse(inDate);
            if (inDate.equals(dateFormat.format(date))) {
                status = true;
                Log.d(TAG, "date = "+ date);
            }
        } catch (ParseException pe) {
            status = false;
        }

        if (status) {
            int mm = parseIntSafe(inDate.substring(0, 2));
            if (mm < 0 || mm > 12) {
                status = false;
            }
            int dd = parseIntSafe(inDate.substring(3, 5));
            if (status && dd < 0 || dd > 31) {
                status = false;
            }
            int yyyy = parseIntSafe(inDate.substring(6, 10));
            if (status && yyyy < 1900 || yyyy > Calendar.getInstance().get(Calendar.YEAR)) {
                status = false;
            }

            // Calendar.MONTH is zero-based, hence the + 1; within the current year a later month,
            // or the current month with a later day, is a future date and is rejected.
            if (status && yyyy < 1900 || yyyy > Calendar.getInstance().get(Calendar.YEAR) || yyyy == Calendar.getInstance().get(Calendar.YEAR) && mm > Calendar.getInstance().get(Calendar.MONTH) + 1 || yyyy == Calendar.getInstance().get(Calendar.YEAR) && mm == Calendar.getInstance().get(Calendar.MONTH) + 1 && dd > Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
                status = false;
            }
        }

        return status;
    }

    public static boolean isValidDigit(String number){
        boolean status = false;
        if(number != null && !"".equalsIgnoreCase(number)){
            try{
                int nmbr = Integer.parseInt(number.toString());
                if(nmbr > 0  && nmbr <= 9){
                    status = true;
                }
            }catch (Exception e){
                status = false;
            }
        }

        return status;
    }

    /**
     * Accepts 0 to 11, the zero-based month range Calendar uses.
     */
    public static boolean isValidMonthIndex(String number){
        boolean status = false;
        if(number != null && !"".equalsIgnoreCase(number.toString())){
            try{
                int nmbr = Integer.parseInt(number);
                if(nmbr >= 0  && nmbr <= 11){
                    status = true;
                }
            }catch (Exception e){
                status = false;
            }
        }
        return status;
    }


    /**
     * Callers cannot tell a failed parse from the input -1.
     */
    public static int parseIntSafe(String number){
        int value = -1;
        try{
            value = Integer.parseInt(number);
        }catch(Exception e){
            value = -1;
        }
        return value;
    }

}
