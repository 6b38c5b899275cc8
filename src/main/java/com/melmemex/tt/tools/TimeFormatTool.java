/*
 * Turns "yyyy-MM-dd HH:mm:ss" timestamps into short relative labels in Chinese by comparing the
 * input's calendar fields with the current time in the default time zone. format stores a date
 * label and an HH:mm time in the shared instance and returns it, so callers chain getDate, getTime
 * or getFormatDateTime after it. formatMonthDayString returns only a date label and also
 * overwrites dateString. Because results live in fields of one instance, each call replaces what
 * the previous one left. A string that fails to parse is logged and read as epoch millisecond 0.
 */
package com.melmemex.tt.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间格式转换工具类
 *
 *
 */
public class TimeFormatTool {

    private static TimeFormatTool TF_instance=null;


    private String dateString="";
    private String timeString="";

    private String formatString="";

    private TimeFormatTool(){

    }

    /**
     * Creates the instance on first use with no locking.
     */
    public static TimeFormatTool getInstance(){
        if(TF_instance==null) {
            TF_instance=new TimeFormatTool();
        }

        return TF_instance;
    }

    public TimeFormatTool format(String dataTime) {

        dateString="";
        timeString="";
        formatString="";

        String input_date = "";
        String input_time = "";

        long inputTimeLong=0;

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try{
            inputTimeLong=formatter.parse(dataTime).getTime();
        }catch (ParseException e){
            e.printStackTrace();
        }

        Calendar inputTimeCalendar = Calendar.getInstance();
        inputTimeCalendar.setTime(new Date(inputTimeLong));
        int inputYear=inputTimeCalendar.get(Calendar.YEAR);
        int inputMonth=inputTimeCalendar.get(Calendar.MONTH)+1;
        int inputDay=inputTimeCalendar.get(Calendar.DAY_OF_MONTH);
        int inputHour=inputTimeCalendar.get(Calendar.HOUR_OF_DAY);
        int inputMinute=inputTimeCalendar.get(Calendar.MINUTE);
        int inputSecond=inputTimeCalendar.get(Calendar.SECOND);


        Calendar currentTimeCalendar = Calendar.getInstance();
        int currentYear=currentTimeCalendar.get(Calendar.YEAR);
        int currentMonth=currentTimeCalendar.get(Calendar.MONTH)+1;
        int currentDay=currentTimeCalendar.get(Calendar.DAY_OF_MONTH);
        int currentHour=currentTimeCalendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute=currentTimeCalendar.get(Calendar.MINUTE);
        int currentSecond=currentTimeCalendar.get(Calendar.SECOND);

        // Relative words are used only when year and month both match. The 1st seen on the 2nd
        // gives 昨天, but the last day of the previous month seen on the 1st falls to MM-dd because
        // the months differ.
        if(inputYear == currentYear){

            if(inputMonth == currentMonth){

                if(inputDay == currentDay){

                    input_date = "今天";

                }else if(inputDay == currentDay -1){

                    input_date = "昨天";
                }else if(inputDay == currentDay -2){

                    input_date = "前天";
                }else{

                    // Other days of the current month, including later ones, show as zero-padded
                    // MM-dd.
                    input_date = formatAdd0(inputMonth)+"-"+formatAdd0(inputDay);
                }

                // Every same-month case gets an HH:mm time; for example, 9:05 becomes "09:05".
                input_time = formatAdd0(inputHour)+":"+formatAdd0(inputMinute);
            }else{

                input_date = formatAdd0(inputMonth)+"-"+formatAdd0(inputDay);
                input_time = formatAdd0(inputHour)+":"+formatAdd0(inputMinute);

            }

        }else if(inputYear == currentYear-1){

            // The year labels depend only on the year number, so December of last year seen in
            // January still gets 去年 plus MM-dd.
            input_date = "去年 "+formatAdd0(inputMonth)+"-"+formatAdd0(inputDay);
            input_time = formatAdd0(inputHour)+":"+formatAdd0(inputMinute);

        }else if(inputYear == currentYear-2){

            input_date = "前年 "+formatAdd0(inputMonth)+"-"+formatAdd0(inputDay);
            input_time = formatAdd0(inputHour)+":"+formatAdd0(inputMinute);

        }else{

            // Years more than two back, and any future year, show the full year.
            input_date = inputYear+"-"+formatAdd0(inputMonth)+"-"+formatAdd0(inputDay);
            input_time = formatAdd0(inputHour)+":"+formatAdd0(inputMinute);

        }

        dateString=input_date;
        timeString=input_time;
        formatString=dateString+" "+timeString;
        // Returns the singleton so a getter can be chained onto the call.
        return TF_instance;
    }

    /**
     * Uses the same same-month relative words as format. Otherwise it joins formatAdd0 of the day,
     * formatNo0 of the month and 月, with no year and no time of day.
     */
    public String formatMonthDayString(String dataTime){
        dateString="";

        String input_date = "";
        long inputTimeLong=0;

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try{
            inputTimeLong=formatter.parse(dataTime).getTime();
        }catch (ParseException e){
            e.printStackTrace();
        }

        Calendar inputTimeCalendar = Calendar.getInstance();
        inputTimeCalendar.setTime(new Date(inputTimeLong));
        int inputYear=inputTimeCalendar.get(Calendar.YEAR);
        int inputMonth=inputTimeCalendar.get(Calendar.MONTH)+1;
        int inputDay=inputTimeCalendar.get(Calendar.DAY_OF_MONTH);
        int inputHour=inputTimeCalendar.get(Calendar.HOUR_OF_DAY);
        int inputMinute=inputTimeCalendar.get(Calendar.MINUTE);
        int inputSecond=inputTimeCalendar.get(Calendar.SECOND);


        Calendar currentTimeCalendar = Calendar.getInstance();
        int currentYear=currentTimeCalendar.get(Calendar.YEAR);
        int currentMonth=currentTimeCalendar.get(Calendar.MONTH)+1;
        int currentDay=currentTimeCalendar.get(Calendar.DAY_OF_MONTH);
        int currentHour=currentTimeCalendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute=currentTimeCalendar.get(Calendar.MINUTE);
        int currentSecond=currentTimeCalendar.get(Calendar.SECOND);

        if(inputYear == currentYear){

            if(inputMonth == currentMonth){

                if(inputDay == currentDay){

                    input_date = "今天";

                }else if(inputDay == currentDay -1){

                    input_date = "昨天";
                }else if(inputDay == currentDay -2){

                    input_date = "前天";
                }else{

                    input_date = formatAdd0(inputDay)+formatNo0(inputMonth)+"月";
                }

            }else{

                input_date = formatAdd0(inputDay)+formatNo0(inputMonth)+"月";

            }

        }else{

            input_date = formatAdd0(inputDay)+formatNo0(inputMonth)+"月";

        }

        dateString=input_date;
        return dateString;
    }

    // inputString如果小于10，则补零
    private String formatAdd0(int inputInt){

        String outputString="";

        // Pads 0 to 9 with a leading zero, so 7 gives "07"; negatives and values of 10 or more are
        // returned as plain text.
        if(inputInt >= 0 && inputInt < 10){

            outputString="0"+inputInt;
        }else{
            outputString=""+inputInt;
        }

        return outputString;
    }

    // inputString如果小于10，则默认
    private String formatNo0(int inputInt){

        String outputString="";

        // Both branches produce the plain decimal text, so 7 gives "7".
        if(inputInt >= 0 && inputInt < 10){

            outputString=""+inputInt;
        }else{
            outputString=""+inputInt;
        }

        return outputString;
    }



    /**
     * Rebuilds the text from the two fields. Before any format call it returns a single space.
     * After formatMonthDayString it pairs the new date with the time from the last format call.
     */
    public String getFormatDateTime(){

        return dateString+" "+timeString;
    }

    public String getDate(){

        return dateString;
    }

    public String getTime(){

        return timeString;
    }


}
