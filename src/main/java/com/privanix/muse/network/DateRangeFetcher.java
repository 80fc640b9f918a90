/*
 * Posts a date-range query for the full-screen chart, then either redraws the chart from the
 * answer's data object or switches the screen to its no-data state.
 */
package com.privanix.muse.network;

import com.privanix.muse.FullScreenViewActivity;

import org.json.JSONObject;

/**
 * Loads the full-screen chart for another date range.
 */
public class DateRangeFetcher {
    final FullScreenViewActivity activity;

    public DateRangeFetcher(FullScreenViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Posts {jwtToken, dateRange, type, startTime, endTime, timeZone} to /api/activity/range. The
     * answer's data {activityType, graphData{date: value}, otherData?, logType?, graphType?} is
     * drawn; no graph data, or an error, shows the no-data text.
     */
    public void fetchDateRange(String requestBody) {
        RequestRouter.send(RequestRouter.HOST + "/api/activity/range", requestBody, response -> {
            JSONObject data = RequestRouter.dataOf(response);
            JSONObject graphData = data.optJSONObject("graphData");
            // An absent graphData, one that is not an object and an empty one all count as no
            // data, so renderGraph only gets a range with at least one date.
            if (graphData == null || graphData.length() == 0) {
                activity.showNoData();
            } else {
                activity.renderGraph(data.toString());
            }
        }, error -> {
            activity.showNoData();
            RequestRouter.showError(activity, error, false);
        });
    }
}
