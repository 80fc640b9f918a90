/*
 * Converts height, weight and screen units, mostly returning strings for display. Only dpToPx uses
 * the Context passed to the constructor.
 */
package com.privanix.muse.date;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

public class UnitConverter {
    Context context;
    public UnitConverter(Context context) {
         this.context = context;
    }

    public static String toInches(int cm){
        // Truncates toward zero: 180 cm gives 70.866, returned as "70".
        return String.valueOf((int)(cm*0.3937));
    }
    public String bodyMassIndex(int weight, int height){
        // Height is in centimetres; 70 and 175 give 70/(1.75*1.75) ≈ 22.857.
        float heightM = height/100f;
        return String.valueOf((float) weight/(heightM*heightM));
    }
    public static String feetAndInchesToCm(String feetIn, String inchesIn){
        double feet = 0;
        double inches = 0;
        // Null or blank inputs count as zero; a parse failure is logged and keeps any value
        // already parsed.
        try {
            if(feetIn!=null&&feetIn.trim().length()!=0) feet = Double.parseDouble(feetIn);
            if(inchesIn!=null&&inchesIn.trim().length()!=0) inches = Double.parseDouble(inchesIn);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // "5" and "10" give 152.4+25.4=177.8, truncated to "177".
        return String.valueOf((int)(feet*30.48+inches*2.54));
    }
    public static String inchesToCm(int inches){
        return String.valueOf((int)(inches*2.54));
    }
    public static String toPounds(float kg){
        // Rounds to two decimals: 70 kg gives 154.3234, returned as "154.32".
        return String.valueOf((float)Math.round(kg*2.20462*100)/100);
    }
    public static String toKilograms(float p){
        return String.valueOf((float)Math.round(p*0.453592*100)/100);
    }
    public static String toFeetAndInches(int cm){
        int feet = 0, inches = 0;
        if(String.valueOf(cm)!=null&&String.valueOf(cm).trim().length()!=0) {
            // 180 cm is 70.87 inches: 5 feet plus ceil(10.87)=11 inches, giving 5'11''.
            double inchesTotal = cm / 2.54;
            feet = (int) Math.floor(inchesTotal / 12.00);
            System.out.println(inchesTotal - feet * 12);
            inches = (int) Math.ceil(inchesTotal - feet * 12);
            // Rounding up can reach 12 inches, which carries into feet.
            if (inches == 12) {
                feet++;
                inches = 0;
            }
        }
        return String.format("%d'%d''", feet, inches);
    }

    public int dpToPx(int dp){
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // 10 dp at 480 dpi against the 160 default gives 30 px.
        int px = Math.round(dp*(displayMetrics.densityDpi/(float) DisplayMetrics.DENSITY_DEFAULT));
        Log.e("density - default :",displayMetrics.densityDpi+"-"+DisplayMetrics.DENSITY_DEFAULT);
        return px;
    }
}
