/*
 * Shows modal number-picker dialogs that fill an EditText with distance, duration, incline or lap
 * values. Each show method parses the field's current text into start values where it can, builds
 * a horizontal row of NumberPickers with createPicker, and centres it in the rl_dialog_picker
 * container of dialog_picker. The row goes to an OK listener that reads the pickers back by
 * position, so picker order is part of the contract with those listeners. The dialogs are not
 * cancelable, so only OK or Cancel closes them.
 */
package com.privanix.muse.UIComponent;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import com.privanix.muse.R;
import com.privanix.muse.date.DateUtils;

public class PickerDialogHelper
{

    /**
     * Context for inflating layouts, creating pickers and building the dialogs.
     */
    Activity activity;


    public PickerDialogHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds one picker for the range min..max. A value of 0 leaves the picker at its default
     * position, so a parsed 0 and no value behave the same. When items is given it replaces the
     * numbers shown, and NumberPicker requires at least max - min + 1 labels.
     */
    private NumberPicker createPicker(int min, int max, String[] items, int value){
        NumberPicker np = new NumberPicker(this.activity);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values are chosen by scrolling rather than typing.
        np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width,height);
        np.setLayoutParams(param);

        np .setMaxValue(max);
        np.setMinValue(min);
        if(value != 0) {
            np.setValue(value);
        }

        np.setWrapSelectorWheel(true);

        if (items != null) {
            np.setDisplayedValues(items);
        }

        // setKeyboardNavigationCluster exists only from API 26, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            np.setKeyboardNavigationCluster(false);

        return np;
    }


    /**
     * Pre-fills from text of the form "<number> <unit>". "12.5 km" gives distance 12, decimal 5
     * and unit 0, and any second word other than "km" selects "miles". Text that does not split
     * into exactly two parts, or does not parse, leaves 0, .0 and km.
     */
    public void showDistanceDialog(EditText editText) {

        String[] distanceUnits = new String[] { "km", "miles" };

        int distance = 0;
        int decimal = 0;
        int unit = 0;

        String currentProperty = editText.getText().toString();
        if(currentProperty != null && currentProperty.length() > 0) {

            try {
                String[] splitedString = currentProperty.split(" ");
                if(splitedString.length == 2){
                    float distanceValue = Float.parseFloat(splitedString[0]);
                    distance = (int) Math.floor(distanceValue);
                    float decimalCount = distanceValue - distance;
                    decimal = (int) (decimalCount * 10);

                    if(splitedString[1].equals("km"))
                        unit = 0;
                    else
                        unit = 1;

                }
            } catch (Exception ex) {

            }
        }


        LayoutInflater inflater = LayoutInflater.from(this.activity);
        View dialogLayout = inflater.inflate(R.layout.dialog_picker, null);

        RelativeLayout relativeLayout_dialog_picker = (RelativeLayout) dialogLayout.findViewById(R.id.rl_dialog_picker);

        LinearLayout linearLayout_picker = new LinearLayout(this.activity);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT with -1 (RelativeLayout.TRUE) centres the picker row in the dialog
        // container; each dialog repeats the same setup.
        relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        linearLayout_picker.setLayoutParams(relativeLayoutParams);
        linearLayout_picker.setOrientation(LinearLayout.HORIZONTAL);

        // The row holds the whole part (0..250), the tenths (shown as .0 to .9) and the unit.
        // ValueUnitPickerListener receives the same distanceUnits array used for the unit picker's
        // labels.
        NumberPicker numPicker1 = createPicker(0, 250, null, distance);
        linearLayout_picker.addView(numPicker1);

        NumberPicker numPicker2 = createPicker(0, 9, new String[] {
                ".0",
                ".1",
                ".2",
                ".3",
                ".4",
                ".5",
                ".6",
                ".7",
                ".8",
                ".9" }, decimal);
        linearLayout_picker.addView(numPicker2);

        NumberPicker numPicker3 = createPicker(0, 1, distanceUnits, unit);

        linearLayout_picker.addView(numPicker3);

        relativeLayout_dialog_picker.addView(linearLayout_picker);

        androidx.appcompat.app.AlertDialog.Builder localA1 = new androidx.appcompat.app.AlertDialog.Builder(activity);
        localA1.setView(dialogLayout);
        localA1.setCancelable(false);

        localA1.setPositiveButton("OK", new ValueUnitPickerListener(this, linearLayout_picker, distanceUnits, editText));

        localA1.setNegativeButton("Cancel", new DismissDialogListenerB(this));
        localA1.create().show();
    }


    /**
     * Pre-fills from DateUtils.parseDuration, whose result is split as seconds: 5400 gives 1 hour
     * and 30 minutes. Any parse exception leaves 0 hours and 0 minutes. The hours picker runs
     * 0..23 and the minutes picker 0..59.
     */
    public void showDurationDialog(EditText editText) {



        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View dialogLayout = layoutInflater.inflate(R.layout.dialog_picker, null);
        String currentProperty = editText.getText().toString();

        int hours = 0;
        int minutes = 0;

        if(currentProperty != null && currentProperty.length() > 0) {
            try {
                int parsedDuration = DateUtils.parseDuration(currentProperty);
                hours = parsedDuration / 3600;
                minutes = parsedDuration % 3600 / 60;
            } catch (Exception ex) {

            }
        }

        RelativeLayout linearLayout_dialog_picker = (RelativeLayout) dialogLayout.findViewById(R.id.rl_dialog_picker);

        LinearLayout linearLayout_picker = new LinearLayout(this.activity);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        linearLayout_picker.setLayoutParams(relativeLayoutParams);
        linearLayout_picker.setOrientation(LinearLayout.HORIZONTAL);

        NumberPicker numPicker1 = createPicker(0, 23, null, hours);
        linearLayout_picker.addView(numPicker1);

        // The 0..0 pickers only show the fixed labels "hour" and "min". DurationPickerListener
        // reads the row by position, so the four pickers must stay in this order.
        NumberPicker numPicker2 = createPicker(0, 0, new String[] { "hour" }, 0);
        linearLayout_picker.addView(numPicker2);

        NumberPicker numPicker3 = createPicker(0, 59, null, minutes);
        linearLayout_picker.addView(numPicker3);

        NumberPicker numPicker4 = createPicker(0, 0, new String[] { "min" }, 0);
        linearLayout_picker.addView(numPicker4);

        linearLayout_dialog_picker.addView(linearLayout_picker);

        androidx.appcompat.app.AlertDialog.Builder localA1 = new androidx.appcompat.app.AlertDialog.Builder(activity);
        localA1.setView(dialogLayout);
        localA1.setCancelable(false);
        localA1.setPositiveButton("OK", new DurationPickerListener(this, linearLayout_picker, editText));
        localA1.setNegativeButton("Cancel", new DismissDialogListenerA(this));
        localA1.create().show();
    }

    /**
     * Unlike the other dialogs, this one does not read the field's current text and always starts
     * at 0 within the range 0..100.
     */
    public void showInclineDialog(EditText editText) {

        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View dialogLayout = layoutInflater.inflate(R.layout.dialog_picker, null);
        RelativeLayout linearLayout_dialog_picker = (RelativeLayout) dialogLayout.findViewById(R.id.rl_dialog_picker);

        LinearLayout linearLayout_picker = new LinearLayout(this.activity);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        linearLayout_picker.setLayoutParams(relativeLayoutParams);
        linearLayout_picker.setOrientation(LinearLayout.HORIZONTAL);



        NumberPicker numPicker1 = createPicker(0, 100, null, 0);
        linearLayout_picker.addView(numPicker1);

        NumberPicker numPicker2 = createPicker(0, 0, new String[] { "incline" }, 0);
        linearLayout_picker.addView(numPicker2);

        linearLayout_dialog_picker.addView(linearLayout_picker);

        androidx.appcompat.app.AlertDialog.Builder localA1 = new androidx.appcompat.app.AlertDialog.Builder(activity);
        localA1.setView(dialogLayout);
        localA1.setCancelable(false);
        localA1.setPositiveButton("OK", new InclineDialogOkListener(this, linearLayout_picker, editText));
        localA1.setNegativeButton("Cancel", new DismissDialogListenerD(this));
        localA1.create().show();
    }

    /**
     * Pre-fills only from text that splits into exactly two parts, so "12 laps" gives 12. Anything
     * else, or a non-integer first part, starts at 0, and the picker allows 0..250.
     */
    public void showLapsDialog(EditText editText)
    {

        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View dialogLayout = layoutInflater.inflate(R.layout.dialog_picker, null);

        String currentProperty = editText.getText().toString();

        int laps = 0;

        if(currentProperty != null && currentProperty.length() > 0) {
            try {
                String spitedString[] = currentProperty.split(" ");
                if(spitedString.length == 2){
                    laps = Integer.parseInt(spitedString[0]);
                }

            } catch (Exception ex) {

            }
        }

        RelativeLayout linearLayout_dialog_picker = (RelativeLayout) dialogLayout.findViewById(R.id.rl_dialog_picker);
        LinearLayout linearLayout_picker = new LinearLayout(this.activity);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        linearLayout_picker.setLayoutParams(relativeLayoutParams);

        linearLayout_picker.setOrientation(LinearLayout.HORIZONTAL);



        NumberPicker numPicker1 = createPicker(0, 250, null, laps);

        linearLayout_picker.addView(numPicker1);

        NumberPicker numPicker2 = createPicker(0, 0, new String[] { "laps" }, 0);
        linearLayout_picker.addView(numPicker2);

        linearLayout_dialog_picker.addView(linearLayout_picker);

        androidx.appcompat.app.AlertDialog.Builder localA1 = new androidx.appcompat.app.AlertDialog.Builder(activity);
        localA1.setView(dialogLayout);
        localA1.setCancelable(false);
        localA1.setPositiveButton("OK", new LapsPickerListener(this, linearLayout_picker, editText));

        localA1.setNegativeButton("Cancel", new DismissDialogListenerC(this));
        localA1.create().show();
    }
}
