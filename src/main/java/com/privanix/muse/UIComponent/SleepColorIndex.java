package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.ContactData;

import java.util.ArrayList;
import java.util.List;

public class SleepColorIndex extends c.e.b.a.d.b_2 {
    final ChartBuilder owner;
    ArrayList<ContactData> states;
    public SleepColorIndex(ChartBuilder owner, List yVals, String label, ArrayList states) {
        super(yVals, label);
        this.owner = owner;
        this.states = states;
    }
    /**
     * "awake" takes a.get(0), "restless" a.get(1), and any other state a.get(2). states needs an
     * entry for every index, and a null name throws.
     */
    @Override
    public int b(int index) {
        String state = states.get(index).getFullName();
        int color;
        if(state.equals("awake")){
            color = this.a.get(0);
        }else if(state.equals("restless")){
            color = this.a.get(1);
        }else{
            color = this.a.get(2);
        }
        return color;
    }
}
