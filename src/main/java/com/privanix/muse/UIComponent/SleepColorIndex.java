package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.ContactData;

import java.util.ArrayList;
import java.util.List;

public class SleepColorIndex extends com.github.mikephil.charting.data.BarDataSet {
    final ChartBuilder owner;
    ArrayList<ContactData> states;
    public SleepColorIndex(ChartBuilder owner, List yVals, String label, ArrayList states) {
        super(yVals, label);
        this.owner = owner;
        this.states = states;
    }
    /**
     * "awake" takes mColors.get(0), "restless" mColors.get(1), and any other state mColors.get(2).
     * states needs an entry for every index, and a null name throws.
     */
    @Override
    public int getColor(int index) {
        String state = states.get(index).getFullName();
        int color;
        if(state.equals("awake")){
            color = this.mColors.get(0);
        }else if(state.equals("restless")){
            color = this.mColors.get(1);
        }else{
            color = this.mColors.get(2);
        }
        return color;
    }
}
