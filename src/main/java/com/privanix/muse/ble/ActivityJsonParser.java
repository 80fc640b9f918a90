/*
 * Turns a JSON array of group objects, each holding a "data" array, into one list of DataEntry per
 * group, kept in input order. Each entry object is mapped with Gson; when Gson rejects it, the
 * entry's nested "value" object is rewritten as its JSON text and mapped again.
 */
package com.privanix.muse.ble;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import com.privanix.muse.model.DataEntry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityJsonParser {

    public ArrayList<ArrayList<DataEntry>> parseDataGroups(String jsonData){
        ArrayList<ArrayList<DataEntry>> groups=new ArrayList<>();
        try {
            JSONArray array = new JSONArray(jsonData);
            for(int i=0;i<array.length();i++){
                ArrayList<DataEntry> entries=new ArrayList<>();
                JSONObject obj=array.getJSONObject(i);
                JSONArray data=obj.getJSONArray("data");
                for(int number=0;number<data.length();number++){
                    Gson mapper;
                    mapper=new Gson();
                    JSONObject entry;
                    try {
                        entry=data.getJSONObject(number);
                        DataEntry dataEntry=mapper.fromJson(entry.toString(),DataEntry.class);
                        entries.add(dataEntry);
                    } catch (JsonSyntaxException jpe) {
                        jpe.printStackTrace();
                        // retry with the nested "value" object flattened to a string
                        entry=data.getJSONObject(number);
                        // A JSONException here or anywhere above ends the whole parse: the groups
                        // finished so far are returned and the group in progress is dropped, so
                        // malformed input yields a short or empty list.
                        entry.put("value",data.getJSONObject(number).getJSONObject("value").toString());
                        DataEntry dataEntry=mapper.fromJson(entry.toString(),DataEntry.class);
                        entries.add(dataEntry);
                    }

                }
                groups.add(entries);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return groups;
    }
}
