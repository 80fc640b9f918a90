package com.privanix.muse.UIComponent;

import android.content.Intent;
import android.view.View;

import com.privanix.muse.BotActivity;
import com.privanix.muse.FullScreenViewActivity;

class FullScreenClickListener implements View.OnClickListener
{

    final ButtonFactory buttonFactory;
    final String viewType;

    FullScreenClickListener(ButtonFactory buttonfactory, String s)
    {
        buttonFactory = buttonfactory;
        viewType = s;
    }

    @Override
    public void onClick(View view)
    {
        // The cast runs only for "graphView" because of the short circuit. The activity must then be a
        // BotActivity. A null card value makes the click do nothing.
        if(viewType.equals("graphView") && ((BotActivity)buttonFactory.activity).getCardValue() != null)
        {
            Intent intent = new Intent(buttonFactory.activity, FullScreenViewActivity.class);
            intent.putExtra("key_full_screen_data", ((BotActivity)buttonFactory.activity).getCardValue());
            buttonFactory.activity.startActivity(intent);
        }
    }
}
