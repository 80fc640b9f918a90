/*
 * Handles taps on water buttons in the columns layout. It reads the latest stored water quantity
 * from the builder's Realm and moves it by 0.25 liter according to the profile's action. Next it
 * posts that change as a record through RequestRouter and passes the new total to
 * SetLastValueTransaction. Finally it shows the total in the card's quantity text. The builder,
 * profile and layout are fixed when the listener is created, one listener per button.
 */
package com.privanix.muse.UIComponent;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privanix.muse.R;
import com.privanix.muse.network.RequestRouter;
import com.privanix.muse.date.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

import io.realm.RealmQuery;
import io.realm.RealmResults;

class WaterButtonClickListener implements View.OnClickListener {


    final CardLayoutBuilder2 builder;

    final com.privanix.muse.model2.RealmProfileBase item;

    /**
     * Outer layout returned by createColumnsLayout, the starting point for finding the quantity
     * text.
     */
    final RelativeLayout layout;
    WaterButtonClickListener(CardLayoutBuilder2 builder, com.privanix.muse.model2.RealmProfileBase item, RelativeLayout layout){
        this.builder = builder;
        this.item = item;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {

        Log.i("buttonActions", item.getAction());
        RealmQuery query = builder.realm.where(com.privanix.muse.model2.RealmProfileBase.class);
        // contains is a substring match, so any valueType that includes "water_quantity" also
        // counts.
        query.contains("valueType", "water_quantity");
        RealmResults result = query.findAll();
        if (result.isEmpty()) {
            return;
        }
        // Reads the last matching row. With no "water_quantity" row the click does nothing, and the
        // stored value must be a numeric string.
        double currentValue = Double.valueOf(((com.privanix.muse.model2.RealmProfileBase) result.get(result.size() - 1)).getValue());

        JSONObject ref;
        RequestRouter request;
        if(item.getAction().equals("waterDecrease")){
            // Decreases only when the value is above zero. For example, 0.5 becomes 0.25, while 0
            // stays 0 and no request is sent.
            if(!(currentValue <= 0)){
                currentValue -= .25;
                ref = new JSONObject();
                try {
                    // Quantities are sent as signed strings with three decimals, in liters,
                    // stamped with the time from DateUtils.now().
                    ref.put("quantity", "-0.250");
                    ref.put("units", "liter");
                    ref.put("entryTime", DateUtils.now());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

             request = new RequestRouter();
                // The record is posted before the local value is written, so a later failure in
                // the transaction does not undo the request.
                request.post("https://dev-api.service.example/api/record/water", ref.toString());
            }
        }else if(item.getAction().equals("waterIncrease")){
            currentValue += .25;
            ref = new JSONObject();
            try {
                ref.put("quantity", "0.250");
                ref.put("units", "liter");
                ref.put("entryTime", DateUtils.now());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            request = new RequestRouter();
            request.post("https://dev-api.service.example/api/record/water", ref.toString());
        }

        // executeTransaction runs synchronously on the builder's Realm with the same results and
        // the new value. It therefore finishes before the text is updated.
        builder.realm.executeTransaction(new SetLastValueTransaction(this, result, currentValue));

        // Relies on a fixed hierarchy. The layout's grandparent must be a RelativeLayout whose
        // second child is a LinearLayout holding the content section, and the first child of that
        // section must be the quantity TextView. Any other shape throws ClassCastException or
        // NullPointerException.
        RelativeLayout activityLayout = (RelativeLayout) layout.getParent().getParent();
        LinearLayout middleLayout = (LinearLayout) activityLayout.getChildAt(1);
        LinearLayout middleSectionContent = (LinearLayout) middleLayout.findViewById(R.id.ll_card_middle_section_content);
        TextView waterQuantity = (TextView) middleSectionContent.getChildAt(0);
        // String.valueOf prints a double with at least one decimal, so 1.0 shows as "1.0 Liter"
        // and 1.25 as "1.25 Liter".
        waterQuantity.setText(String.valueOf(currentValue) + " " + "Liter");
    }
}
