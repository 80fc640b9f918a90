/*
 * Feeds a list of BotResponse items into a chat-style dashboard list in which every row is the
 * same inflated layout holding all card kinds at once. getView inflates or reuses a row, caches
 * its child views in an ItemViews holder, and passes the item's type, message and date to
 * applyCardVisibility, which shows the one card the type selects and hides the rest. Text cards
 * take their values from the item, from SharedPreferences or from JSON. Mini, small and carousel
 * cards share one pipeline: read card JSON, adjust layout by card id, walk its sections with
 * ActivityJsonParser, then paint a gradient, colour or Picasso-loaded image background. The
 * activity supplies inflation, preferences, assets and image loading, and the item list is shared
 * with the caller.
 */
package com.privanix.muse.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.privanix.muse.R;
import com.privanix.muse.ble.ActivityJsonParser;
import com.privanix.muse.ble.ByteConverter;
import com.privanix.muse.date.UnitConverter;
import com.privanix.muse.UIComponent.DensityImageFactory;
import com.privanix.muse.model.BotResponse;
import com.privanix.muse.model.CardModel;

import com.squareup.picasso.Picasso;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmConfiguration.Builder;
import io.realm.RealmConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * BaseAdapter's default getViewTypeCount of one means every row shares one recycling pool, so a
 * row built for one card type is reused for any other; that is why each bind sets the visibility
 * of the cards explicitly.
 */
public class DashboardAdapter extends BaseAdapter {

    /**
     * The caller's list, which may be null; getCount and getItem guard against null but addItem
     * does not.
     */
    private final List<BotResponse> items;
    /**
     * Package-private, and used as the Context for inflation, SharedPreferences, assets,
     * UnitConverter, DensityImageFactory and Picasso, so it must stay set for the adapter's whole
     * lifetime.
     */
    Activity activity;

    public DashboardAdapter(Activity activity, List<BotResponse> feedItems) {
        this.activity = activity;
        // Kept by reference, so changes the caller makes to feedItems are seen by this adapter.
        this.items = feedItems;
        // A default RealmConfiguration; Realm.getInstance returns a Realm bound to the thread
        // running the constructor, so the instance may only be used on that thread.
        this.realmConfig = new Builder().build();
        this.realmInstance = Realm.getInstance(realmConfig);
    }

    /**
     * Declared after the constructor but set by it; neither field has an initializer that could
     * overwrite that assignment.
     */
    RealmConfiguration realmConfig;
    Realm realmInstance;

    /**
     * Marks the ImageView added as a background so the next bind of the same row can find it with
     * findViewWithTag and remove it; renderMiniCard and renderSmallCard use it,
     * inflateCorossolChild does not.
     */
    private static final String BACKGROUND_IMAGE_TAG = "background_image";

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView and getItem are never asked for a position.
        if (items != null) {
            // The live size of the shared list, so items added through addItem or by the caller
            // are counted at once.
            return items.size();
        }

        return 0;
    }

    @Override
    public BotResponse getItem(int location) {
        if (items != null) {
            // List.get throws IndexOutOfBoundsException for a position outside 0 to size minus
            // one, and returns null if the list holds a null element.
            return items.get(location);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are inserted before an existing entry.
        return position;
    }

    /**
     * Appends to the list the caller passed in, which must be non-null, and does not notify; the
     * caller must call notifyDataSetChanged for the new row to appear.
     */
    public void addItem(BotResponse botResponse) {
        // Duplicates are allowed: the same object added twice shows as two rows.
        items.add(botResponse);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The item is not null-checked; a null element in the list makes user.getType() below
        // throw a NullPointerException.
        BotResponse user = getItem(position);

        ItemViews holder;

        // findViewById runs once per inflated row; the holder travels with the view through its
        // tag and is reused on later binds.
        if (convertView == null) {

            // Looked up from the activity for every new row rather than cached.
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the root's layout_ attributes in the XML are not
            // applied.
            convertView = inflater.inflate(R.layout.adapter_fitness_bot, null);
            holder = createHolder(convertView);
            // Stores the holder so a recycled convertView can hand it back without new lookups.
            convertView.setTag(holder);
        } else {
            // The cast assumes every convertView passed in was made by this adapter and tagged
            // with an ItemViews.
            holder = (ItemViews) convertView.getTag();

        }

        // Argument order matches applyCardVisibility: the first value selects the card branch, the
        // second and third are passed on as content id and content JSON.
        applyCardVisibility(holder, user.getType(), user.getMessage(), user.getDate());

        return convertView;
    }

    /**
     * Every cast must match the view class used for that id in adapter_fitness_bot, or a
     * ClassCastException is thrown when the row is first built; an id missing from the layout
     * gives null, and the failure only shows up later when applyCardVisibility touches that field.
     */
    private ItemViews createHolder(View convertView) {
        ItemViews holder = new ItemViews();
        holder.botMessageRow                 = (RelativeLayout)
                convertView.findViewById(R.id.rl_item_message_chatbot);
        holder.botMessageText            = (TextView)
                convertView.findViewById(R.id.tv_item_message_chatbot);
        holder.userMessageRow                = (RelativeLayout)
                convertView.findViewById(R.id.rl_item_user_mesage);
        holder.userMessageText           = (TextView)
                convertView.findViewById(R.id.tv_item_message_user_message);
        // Running card: the six text views below are filled from the stored "UserData" bytes in
        // case 3.
        holder.runningCard             = (RelativeLayout)
                convertView.findViewById(R.id.rl_item_running_card);
        holder.runningSpeedText         = (TextView)
                convertView.findViewById(R.id.tv_running_speed);
        holder.runningStepsText          = (TextView)
                convertView.findViewById(R.id.tv_running_steps);
        holder.runningCadenceText      = (TextView)
                convertView.findViewById(R.id.tv_running_cadence);
        holder.runningDistanceText      = (TextView)
                convertView.findViewById(R.id.tv_running_distance);
        holder.runningStrideLengthText     = (TextView)
                convertView.findViewById(R.id.tv_running_strider_length);
        holder.runningCaloriesText = (TextView)
                convertView.findViewById(R.id.tv_running_cal);
        // Heart-rate card and its two value fields, bound in case 4.
        holder.heartRateCard           = (RelativeLayout)
                convertView.findViewById(R.id.rl_item_card_heart_rate);
        holder.heartRateValue1Text = (TextView)
                convertView.findViewById(R.id.tv_item_heart_rate_value_1);
        holder.heartRateValue2Text = (TextView)
                convertView.findViewById(R.id.tv_item_heart_rate_value_2);
        holder.nextSessionCard         = (RelativeLayout)
                convertView.findViewById(R.id.rl_item_card_next_session);
        holder.restDayCard        = (RelativeLayout)
                convertView.findViewById(R.id.rl_item_card_rest_day_important);
        holder.homeBotRunningCard           = (RelativeLayout)
                convertView.findViewById(R.id.rl_item_home_bot_running_card);
        // The four session fields below are filled from contentJson in case 8.
        holder.nextSessionNewCard       = (RelativeLayout)
                convertView.findViewById(R.id.rl_item_card_next_session_new);
        holder.nextSessionTitleText = (TextView)
                convertView.findViewById(R.id.rl_item_card_next_session_new_title);
        holder.nextSessionStartTimeText = (TextView)
                convertView.findViewById(R.id.rl_item_card_next_session_new_start_time);
        holder.nextSessionDurationText = (TextView)
                convertView.findViewById(R.id.rl_item_card_next_session_new_duration);
        holder.nextSessionEventNameText = (TextView)
                convertView.findViewById(R.id.rl_item_card_next_session_new_event_name);
        holder.summaryStepsRow                 = (RelativeLayout)
                convertView.findViewById(R.id.rl_item_summary_steps);
        holder.summaryStepsCard = (CardView)
                convertView.findViewById(R.id.card_item_summary_steps);
        holder.summaryRunningRow                 = (RelativeLayout)
                convertView.findViewById(R.id.rl_item_summary_running);
        // Mini log card views; logViewCardItems, logViewCardFrame and logViewCardBackground are
        // the ones renderMiniCard changes.
        holder.logViewCardLayout = (ConstraintLayout)
                convertView.findViewById(R.id.cl_item_log_view_card);
        holder.logViewCard = (CardView)
                convertView.findViewById(R.id.card_item_log_view);
        holder.logViewCardParent = (RelativeLayout)
                convertView.findViewById(R.id.rl_item_log_view_card_parent);
        holder.logViewCardItems = (LinearLayout)
                convertView.findViewById(R.id.ll_item_log_view_card_parent);
        holder.logViewCardBackground = (RelativeLayout)
                convertView.findViewById(R.id.rl_item_log_view_card_background);
        holder.logViewCardFrame = (FrameLayout)
                convertView.findViewById(R.id.fl_item_log_view_card_parent);
        // Small card views; renderSmallCard clears smallCardHeader and smallCardContent and paints
        // smallCardBackground.
        holder.smallCardLayout = (ConstraintLayout)
                convertView.findViewById(R.id.cl_item_small_card);
        holder.smallCard = (CardView)
                convertView.findViewById(R.id.card_item_small);
        holder.smallCardParent = (RelativeLayout)
                convertView.findViewById(R.id.rl_item_small_card_parent);
        holder.smallCardBackground = (RelativeLayout)
                convertView.findViewById(R.id.rl_item_small_card_background);
        holder.smallCardFrame = (FrameLayout)
                convertView.findViewById(R.id.fl_item_small_card_parent);
        holder.smallCardHeader = (LinearLayout)
                convertView.findViewById(R.id.ll_item_small_card_header);
        holder.smallCardContent = (LinearLayout)
                convertView.findViewById(R.id.ll_item_small_card_content);
        holder.smallCardButton = (RelativeLayout)
                convertView.findViewById(R.id.rl_item_small_card_button);
        // Carousel container; case 14 fills carouselItems with one child per element of a JSON
        // array.
        holder.carouselCard = (RelativeLayout)
                convertView.findViewById(R.id.item_card_corossol);
        holder.carouselScroll = (HorizontalScrollView)
                convertView.findViewById(R.id.hsv_item_card_corossol);
        holder.carouselItems = (LinearLayout)
                convertView.findViewById(R.id.ll_item_card_corossol);

        return holder;
    }

    /**
     * Precondition: logViewCardItems must have at least one child, since getChildAt(-1) returns null and
     * the next line would throw; a new listener is added on every call.
     */
    private void addBottomMarginListener(ItemViews holder) {
        // Called from renderMiniCard only after it has checked that logViewCardItems has children.
        LinearLayout layout = holder.logViewCardItems;
        // The last child is the one whose tree observer gets the listener.
        View v = layout.getChildAt(layout.getChildCount() - 1);
        ViewTreeObserver observer = v.getViewTreeObserver();
        // Registered on the last child's tree observer, so it runs after layout, once sizes are
        // known.
        observer.addOnGlobalLayoutListener(new BottomMarginLayoutListener(this, v, holder));
    }

    /**
     * viewId picks one card: 1 and 2 are bot and user messages from contentId, 3 running stats
     * from preferences, 4 heart rate, 5 to 7 static cards, 8 session details from contentJson, 9
     * and 10 summaries, 11 nothing, 12 mini card, 13 small card, 14 carousel. A value with no case
     * hides only smallCardLayout and carouselCard and leaves every other view as the previous bind
     * set it.
     */
    private void applyCardVisibility(ItemViews holder, int viewId, String contentId, String contentJson) {
        // Rows are reused through convertView, so smallCardLayout and carouselCard are hidden first and
        // each case sets the rest explicitly; any other view a case leaves alone keeps the state
        // from whichever item last used this row.
        holder.smallCardLayout.setVisibility(View.GONE);
        holder.carouselCard.setVisibility(View.GONE);
        // There is no default branch, so an unknown viewId changes nothing beyond the two lines
        // above.
        switch (viewId) {
            case 4:
                // smallCardLayout and carouselCard are not set in this case because the two lines
                // before the switch already hid them.
                holder.heartRateCard.setVisibility(View.VISIBLE);
                // Null when nothing has been saved under "HeartRate".
                String data = activity.getSharedPreferences("HeartRate", Context.MODE_PRIVATE)
                        .getString("HeartRate",null);
                // The new listener holds a reference to this adapter and replaces the card's
                // previous listener on every bind.
                holder.heartRateCard.setOnClickListener(new HeartRateClickListener(this));
                // contentId must be non-null here; only the exact string "yes" shows the stored
                // heart rate, and anything else clears both fields so a reused row never keeps the
                // previous item's values.
                if(contentId.equals("yes")){
                    // Both fields show the same stored string; when nothing is stored, data is
                    // null and the fields show empty text.
                    holder.heartRateValue1Text.setText(data);
                    holder.heartRateValue2Text.setText(data);
                }else {
                    holder.heartRateValue1Text.setText("");
                    holder.heartRateValue2Text.setText("");
                }
                holder.runningCard.setVisibility(View.GONE);
                holder.userMessageRow.setVisibility(View.GONE);
                holder.botMessageRow.setVisibility(View.GONE);
                holder.nextSessionCard.setVisibility(View.GONE);
                holder.restDayCard.setVisibility(View.GONE);
                holder.homeBotRunningCard.setVisibility(View.GONE);
                holder.nextSessionNewCard.setVisibility(View.GONE);
                holder.summaryStepsRow.setVisibility(View.GONE);
                holder.summaryRunningRow.setVisibility(View.GONE);
                holder.logViewCardLayout.setVisibility(View.GONE);
                break;
            case 1:
                holder.botMessageRow.setVisibility(View.VISIBLE);
                // The message text is the contentId argument, which getView fills from
                // BotResponse.getMessage().
                holder.botMessageText.setText(contentId);
                holder.userMessageRow.setVisibility(View.GONE);
                holder.runningCard.setVisibility(View.GONE);
                holder.heartRateCard.setVisibility(View.GONE);
                holder.nextSessionCard.setVisibility(View.GONE);
                holder.restDayCard.setVisibility(View.GONE);
                holder.homeBotRunningCard.setVisibility(View.GONE);
                holder.nextSessionNewCard.setVisibility(View.GONE);
                holder.summaryStepsRow.setVisibility(View.GONE);
                holder.summaryRunningRow.setVisibility(View.GONE);
                holder.logViewCardLayout.setVisibility(View.GONE);
                holder.smallCardLayout.setVisibility(View.GONE);
                holder.carouselCard.setVisibility(View.GONE);
                break;
            case 2:
                holder.botMessageRow.setVisibility(View.GONE);
                holder.userMessageRow.setVisibility(View.VISIBLE);
                // Same as case 1 but for the user bubble.
                holder.userMessageText.setText(contentId);
                holder.runningCard.setVisibility(View.GONE);
                holder.heartRateCard.setVisibility(View.GONE);
                holder.nextSessionCard.setVisibility(View.GONE);
                holder.restDayCard.setVisibility(View.GONE);
                holder.homeBotRunningCard.setVisibility(View.GONE);
                holder.nextSessionNewCard.setVisibility(View.GONE);
                holder.summaryStepsRow.setVisibility(View.GONE);
                holder.summaryRunningRow.setVisibility(View.GONE);
                holder.logViewCardLayout.setVisibility(View.GONE);
                holder.smallCardLayout.setVisibility(View.GONE);
                holder.carouselCard.setVisibility(View.GONE);
                break;
            case 3:
                holder.botMessageRow.setVisibility(View.GONE);
                holder.userMessageRow.setVisibility(View.GONE);
                holder.runningCard.setVisibility(View.VISIBLE);
                SharedPreferences prefs1 = activity.getSharedPreferences("UserData", Context.MODE_PRIVATE);
                // Null when nothing is stored under "UserData"; the running card is then shown
                // with whatever text it last had.
                String userData = prefs1.getString("UserData",null);
                // With no stored UserData the six text fields are not touched at all.
                if(userData!=null) {
                    // ByteConverter is given the activity and turns the stored string into the
                    // byte array indexed below.
                    ByteConverter byteConverter = new ByteConverter(activity);
                    byte[] output = byteConverter.stringToBytes(userData);
                    // The highest index read is 13, so the decoded array needs at least 14 bytes;
                    // with fewer, the access throws part way and the fields set before it keep
                    // their new text while the rest keep their old text.
                    try {
                        // Adding two bytes promotes them to int, so the sum cannot overflow, but
                        // each byte is signed (-128 to 127) and the division truncates: bytes 4
                        // and 7 give (4 + 7) / 2 = 5, shown as "5 m/s".
                        holder.runningSpeedText.setText("" + (output[2] + output[9])/2 + " m/s");
                        // Steps are the plain sum of bytes 3 and 10 with no division; bytes 20 and
                        // 30 show "50".
                        holder.runningStepsText.setText(""+(output[3]+output[10]));
                        // Integer division truncates toward zero, so bytes -3 and 0 give -1, not
                        // -2, shown as "-1 steps/s".
                        holder.runningCadenceText.setText(""+(output[4]+output[11])/2+ " steps/s");
                        // Distance sums byte 5 and byte 13, the highest index read anywhere in
                        // this block.
                        holder.runningDistanceText.setText(""+(output[5]+output[13])+ " m");
                        // Stride averages bytes 6 and 12; 100 and 101 give 201 / 2 = 100, shown as
                        // "100 cm".
                        holder.runningStrideLengthText.setText(""+(output[6]+output[12])/2+ " cm");
                        // Byte 0 is shown on its own; a stored value above 127 reads back
                        // negative, so 200 appears as "-56 cal".
                        holder.runningCaloriesText.setText(""+(int)output[0] + " cal");
                    } catch (IndexOutOfBoundsException e) {
                        // The catch type also covers ArrayIndexOutOfBoundsException, which is what
                        // a short array raises here.
                        Log.e("UserDataError", e.getMessage());
                    }
                }
                // Case 3 hides the remaining cards only after filling the text.
                holder.heartRateCard.setVisibility(View.GONE);
                holder.nextSessionCard.setVisibility(View.GONE);
                holder.restDayCard.setVisibility(View.GONE);
                holder.homeBotRunningCard.setVisibility(View.GONE);
                holder.nextSessionNewCard.setVisibility(View.GONE);
                holder.summaryStepsRow.setVisibility(View.GONE);
                holder.summaryRunningRow.setVisibility(View.GONE);
                holder.logViewCardLayout.setVisibility(View.GONE);
                break;
            case 5:
                holder.heartRateCard.setVisibility(View.GONE);
                // Static card: only visibility changes, and contentId and contentJson are ignored.
                holder.nextSessionCard.setVisibility(View.VISIBLE);
                holder.restDayCard.setVisibility(View.GONE);
                holder.botMessageRow.setVisibility(View.GONE);
                holder.userMessageRow.setVisibility(View.GONE);
                holder.runningCard.setVisibility(View.GONE);
                holder.homeBotRunningCard.setVisibility(View.GONE);
                holder.nextSessionNewCard.setVisibility(View.GONE);
                holder.summaryStepsRow.setVisibility(View.GONE);
                holder.summaryRunningRow.setVisibility(View.GONE);
                holder.logViewCardLayout.setVisibility(View.GONE);
                break;
            case 6:
                holder.heartRateCard.setVisibility(View.GONE);
                holder.nextSessionCard.setVisibility(View.GONE);
                // Static card like case 5, with the rest-day card as the only one shown.
                holder.restDayCard.setVisibility(View.VISIBLE);
                holder.botMessageRow.setVisibility(View.GONE);
                holder.userMessageRow.setVisibility(View.GONE);
                holder.runningCard.setVisibility(View.GONE);
                holder.homeBotRunningCard.setVisibility(View.GONE);
                holder.nextSessionNewCard.setVisibility(View.GONE);
                holder.summaryStepsRow.setVisibility(View.GONE);
                holder.summaryRunningRow.setVisibility(View.GONE);
                holder.logViewCardLayout.setVisibility(View.GONE);
                break;
            case 7:
                holder.restDayCard.setVisibility(View.GONE);
                holder.runningCard.setVisibility(View.GONE);
                holder.userMessageRow.setVisibility(View.GONE);
                holder.botMessageRow.setVisibility(View.GONE);
                holder.heartRateCard.setVisibility(View.GONE);
                holder.nextSessionCard.setVisibility(View.GONE);
                // Static card like case 5, showing the home running card.
                holder.homeBotRunningCard.setVisibility(View.VISIBLE);
                holder.nextSessionNewCard.setVisibility(View.GONE);
                holder.summaryStepsRow.setVisibility(View.GONE);
                holder.summaryRunningRow.setVisibility(View.GONE);
                holder.logViewCardLayout.setVisibility(View.GONE);
                break;
            case 8:
                holder.restDayCard.setVisibility(View.GONE);
                holder.runningCard.setVisibility(View.GONE);
                holder.userMessageRow.setVisibility(View.GONE);
                holder.botMessageRow.setVisibility(View.GONE);
                holder.heartRateCard.setVisibility(View.GONE);
                holder.nextSessionCard.setVisibility(View.GONE);
                holder.homeBotRunningCard.setVisibility(View.GONE);
                // contentJson, filled from BotResponse.getDate() in getView, must be a JSON object
                // with the four keys read below.
                holder.nextSessionNewCard.setVisibility(View.VISIBLE);
                holder.summaryStepsRow.setVisibility(View.GONE);
                holder.summaryRunningRow.setVisibility(View.GONE);
                holder.logViewCardLayout.setVisibility(View.GONE);
                try {
                    // getString throws on a missing key, so fields set before the missing one keep
                    // the new text and the rest keep the old.
                    JSONObject jsonObj = new JSONObject(contentJson);
                    holder.nextSessionTitleText.setText(jsonObj.getString("session_name"));
                    holder.nextSessionStartTimeText.setText(jsonObj.getString("start_time"));
                    holder.nextSessionDurationText.setText(jsonObj.getString("duration"));
                    holder.nextSessionEventNameText.setText(jsonObj.getString("name"));

                } catch (JSONException e) {
                    // On malformed JSON the error is only printed and the card stays visible with
                    // its previous text.
                    e.printStackTrace();
                }
                break;
            case 9:
                holder.restDayCard.setVisibility(View.GONE);
                holder.runningCard.setVisibility(View.GONE);
                holder.userMessageRow.setVisibility(View.GONE);
                holder.botMessageRow.setVisibility(View.GONE);
                holder.heartRateCard.setVisibility(View.GONE);
                holder.nextSessionCard.setVisibility(View.GONE);
                holder.homeBotRunningCard.setVisibility(View.GONE);
                holder.nextSessionNewCard.setVisibility(View.GONE);
                // The summary row is shown, while its click target is the inner summaryStepsCard.
                holder.summaryStepsRow.setVisibility(View.VISIBLE);
                holder.summaryRunningRow.setVisibility(View.GONE);
                holder.logViewCardLayout.setVisibility(View.GONE);
                // A new listener object replaces the previous one on every bind.
                holder.summaryStepsCard.setOnClickListener(new WalkFullScreenClickListener(this));
                break;
            case 10:
                holder.restDayCard.setVisibility(View.GONE);
                holder.runningCard.setVisibility(View.GONE);
                holder.userMessageRow.setVisibility(View.GONE);
                holder.botMessageRow.setVisibility(View.GONE);
                holder.heartRateCard.setVisibility(View.GONE);
                holder.nextSessionCard.setVisibility(View.GONE);
                holder.homeBotRunningCard.setVisibility(View.GONE);
                holder.nextSessionNewCard.setVisibility(View.GONE);
                holder.summaryStepsRow.setVisibility(View.GONE);
                // Static card like case 5, showing the running summary row.
                holder.summaryRunningRow.setVisibility(View.VISIBLE);
                holder.logViewCardLayout.setVisibility(View.GONE);
                break;
            // This case only hides views; none of the views listed here is shown.
            case 11:
                holder.restDayCard.setVisibility(View.GONE);
                holder.runningCard.setVisibility(View.GONE);
                holder.userMessageRow.setVisibility(View.GONE);
                holder.botMessageRow.setVisibility(View.GONE);
                holder.heartRateCard.setVisibility(View.GONE);
                holder.nextSessionCard.setVisibility(View.GONE);
                holder.homeBotRunningCard.setVisibility(View.GONE);
                holder.nextSessionNewCard.setVisibility(View.GONE);
                holder.summaryStepsRow.setVisibility(View.GONE);
                holder.summaryRunningRow.setVisibility(View.GONE);
                // smallCardLayout and carouselCard stay hidden from the two lines before the
                // switch.
                holder.logViewCardLayout.setVisibility(View.GONE);
                break;
            case 12:
                holder.restDayCard.setVisibility(View.GONE);
                holder.runningCard.setVisibility(View.GONE);
                holder.userMessageRow.setVisibility(View.GONE);
                holder.botMessageRow.setVisibility(View.GONE);
                holder.heartRateCard.setVisibility(View.GONE);
                holder.nextSessionCard.setVisibility(View.GONE);
                holder.homeBotRunningCard.setVisibility(View.GONE);
                holder.nextSessionNewCard.setVisibility(View.GONE);
                holder.summaryStepsRow.setVisibility(View.GONE);
                holder.summaryRunningRow.setVisibility(View.GONE);
                holder.smallCardLayout.setVisibility(View.GONE);
                // The mini card content comes from the bundled asset, not from contentId or
                // contentJson, so every item of this type looks the same. If card1.json cannot be
                // read, readAsset returns null, Gson turns that into a null model and
                // renderMiniCard's switch on getCardId throws.
                holder.logViewCardLayout.setVisibility(View.VISIBLE);
                holder.carouselCard.setVisibility(View.GONE);
                // The asset is read from storage again on every bind of this row.
                renderMiniCard(holder, readAsset("card1.json"));
                break;
            case 13:
                holder.restDayCard.setVisibility(View.GONE);
                holder.runningCard.setVisibility(View.GONE);
                holder.userMessageRow.setVisibility(View.GONE);
                holder.botMessageRow.setVisibility(View.GONE);
                holder.heartRateCard.setVisibility(View.GONE);
                holder.nextSessionCard.setVisibility(View.GONE);
                holder.homeBotRunningCard.setVisibility(View.GONE);
                holder.nextSessionNewCard.setVisibility(View.GONE);
                holder.summaryStepsRow.setVisibility(View.GONE);
                holder.summaryRunningRow.setVisibility(View.GONE);
                holder.logViewCardLayout.setVisibility(View.GONE);
                holder.carouselCard.setVisibility(View.GONE);
                holder.smallCardLayout.setVisibility(View.VISIBLE);
                // Content comes from card5.json, with the same rule as case 12 when the asset
                // cannot be read.
                renderSmallCard(holder, readAsset("card5.json"));
                break;
            case 14:
                holder.restDayCard.setVisibility(View.GONE);
                holder.runningCard.setVisibility(View.GONE);
                holder.userMessageRow.setVisibility(View.GONE);
                holder.botMessageRow.setVisibility(View.GONE);
                holder.heartRateCard.setVisibility(View.GONE);
                holder.nextSessionCard.setVisibility(View.GONE);
                holder.homeBotRunningCard.setVisibility(View.GONE);
                holder.nextSessionNewCard.setVisibility(View.GONE);
                holder.summaryStepsRow.setVisibility(View.GONE);
                holder.summaryRunningRow.setVisibility(View.GONE);
                holder.logViewCardLayout.setVisibility(View.GONE);
                holder.smallCardLayout.setVisibility(View.GONE);
                holder.carouselCard.setVisibility(View.VISIBLE);
                // Cleared first because the row may be reused; without it the previous item's
                // cards would stay in front of the new ones.
                holder.carouselItems.removeAllViews();
                JSONArray tagArray = null;

                // Unlike case 8, this case takes its JSON from contentId, the message, which must
                // be a JSON array of card objects.
                try {
                    //converting the string to json array object
                    tagArray = new JSONArray(contentId);


                    // Order is kept: element j becomes child j, and because the container was just
                    // cleared, index j always equals the current child count, so each addView is
                    // an append.
                    for (int j = 0; j < tagArray.length(); j++) {
                        JSONObject TagData = tagArray.getJSONObject(j);
                        // Each element is turned back into a string because inflateCorossolChild
                        // parses its own JSON.
                        RelativeLayout cardView = inflateCorossolChild(TagData.toString());
                        //integrating the items into the container

                        holder.carouselItems.addView(cardView, j);
                    }

                } catch (JSONException e) {
                    // A malformed element stops the loop; cards already added stay in carouselItems.
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Builds the mini card from JSON in a fixed order: layout tweaks by card type, then sections,
     * then the background from the "background" object.
     */
    private void renderMiniCard(ItemViews holder, String data) {
        // The parsed model is used only to pick the layout branch below.
        CardModel card = new Gson().fromJson(data, CardModel.class);
        // Emptied on every bind because the row is reused; a JSON error later in this method
        // leaves any layout change already made in place.
        holder.logViewCardItems.removeAllViews();

        // Only "card_mini_normal" has a branch; any other type keeps the current padding and
        // layout params.
        switch (card.getCardId()) {
            // Switching on a null String throws NullPointerException, so the card JSON must carry
            // a card id; only this exact id changes the layout.
            case "card_mini_normal": {
                // The bottom padding is the pixel value UnitConverter gives for 15; left, top and
                // right padding become zero.
                holder.logViewCardItems.setPadding(0, 0, 0, new UnitConverter(activity).dpToPx(15));

                // The params class must match logViewCardFrame's parent in adapter_fitness_bot;
                // inflateCorossolChild uses RelativeLayout params for the same id in its own
                // layout.
                ConstraintLayout.LayoutParams LayoutParams = new ConstraintLayout.LayoutParams(new UnitConverter(activity).dpToPx(180), ViewGroup.LayoutParams.WRAP_CONTENT);
                // No branch resets these params, so the frame keeps them on later binds of this
                // row even for a card of another type.
                holder.logViewCardFrame.setLayoutParams(LayoutParams);
                break;
            }
        }
        try {
            // The same text is parsed a second time as org.json; the Gson model above only
            // supplies the card id.
            JSONObject jsonObj = new JSONObject(data);
            JSONArray jsonArray = jsonObj.getJSONArray("sections");
            // A section missing "elements" or "sectionId" throws, which also skips the whole
            // background step below.
            for (int i = 0; i < jsonArray.length(); i++) {
                // getJSONObject throws if an entry of "sections" is not an object.
                JSONObject sectionJson = jsonArray.getJSONObject(i);
                JSONArray elementJson = sectionJson.getJSONArray("elements");

                // A new ActivityJsonParser is made for each section and given the elements
                // re-serialized as a string.
                new ActivityJsonParser().parseDataGroups(elementJson.toString());
                // section ids are read but no section type is handled here
                switch (sectionJson.getString("sectionId")) {
                }
            }
            // getJSONObject throws if "background" is missing, so all background work is skipped
            // for such a card.
            JSONObject backgroundJson = jsonObj.getJSONObject("background");
            // "fill" is required and read before "type", so without it no background is applied;
            // "full" needs no extra work and unknown values are ignored.
            String fill = backgroundJson.getString("fill");
            if (fill.equals("full")) {

            } else if (fill.equals("above_bottom") && holder.logViewCardItems.getChildCount() > 0) {
                // Same precondition as addBottomMarginListener: logViewCardItems needs a child at this
                // point.
                addBottomMarginListener(holder);
            }
            String type = backgroundJson.getString("type");
            // Both types read the "color" array; "gradient" uses every entry from left to right,
            // "linear" uses only the first, so the array needs at least one entry.
            if (type.equals("gradient") || type.equals("linear")) {
                // A missing "color" array throws JSONException and leaves the previous background
                // in place.
                JSONArray gradientJson = backgroundJson.getJSONArray("color");
                int[] colors = new int[gradientJson.length()];
                for (int j = 0; j < gradientJson.length(); j++) {
                    // Each entry must be a string Color.parseColor accepts, such as "#FF5722" or
                    // "#80FF5722"; anything else throws IllegalArgumentException, which the
                    // JSONException handler below does not catch.
                    colors[j] = Color.parseColor(gradientJson.getString(j));
                }
                // Colours run from the left edge to the right in array order.
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                // A zero corner radius gives square corners.
                gradientDrawable.setCornerRadius(0f);
                // "gradient" installs the drawable; "linear" paints the first colour only, so the
                // drawable built above goes unused in that branch.
                if (type.equals("gradient"))
                    holder.logViewCardBackground.setBackground(gradientDrawable);
                else if (type.equals("linear"))
                    holder.logViewCardBackground.setBackgroundColor(colors[0]);
            } else if (type.equals("image")) {
                // A new ImageView is built on every bind; the tag step below keeps only the newest
                // one attached.
                ImageView image = new ImageView(activity);
                // Sized to fill logViewCardBackground, with RelativeLayout params to match that
                // container's class.
                image.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                JSONObject srcJson;
                // Picasso fetches the image in the background and sets it on the view later, so
                // the picture appears after this method has returned.
                try {
                    // A missing "src" or key is caught here, so the ImageView is still added, just
                    // without a picture.
                    srcJson = backgroundJson.getJSONObject("src");
                    // The URL is a plain concatenation with no separators added, so any slashes
                    // must already be in "cdn", "folder" and the density folder string.
                    Picasso.with(activity).load(srcJson.getString("cdn") + srcJson.getString("folder")
                            + new DensityImageFactory(activity).getDrawableFolder() + srcJson.getString("filename")).into(image);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // FIT_XY stretches the picture to fill the bar, ignoring its aspect ratio.
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                // The previous background image is removed first, so the bar holds at most one.
                View oldImage = holder.logViewCardBackground.findViewWithTag(BACKGROUND_IMAGE_TAG);
                if (oldImage != null) holder.logViewCardBackground.removeView(oldImage);
                image.setTag(BACKGROUND_IMAGE_TAG);
                // Added as the last child, so it is drawn above the container's earlier children.
                holder.logViewCardBackground.addView(image);
            }

        } catch (JSONException e) {
            // Errors are only printed; the card keeps whatever was set before the failing key.
            e.printStackTrace();
        }

    }

    /**
     * Same section and background handling as renderMiniCard but with no "fill" step; the
     * background goes to smallCardBackground.
     */
    private void renderSmallCard(ItemViews holder, String data) {
        // The model is parsed as in renderMiniCard; malformed text makes Gson throw
        // JsonSyntaxException, which nothing here catches.
        CardModel card = new Gson().fromJson(data, CardModel.class);
        // Both rows are cleared because the row may be reused.
        holder.smallCardHeader.removeAllViews();
        holder.smallCardContent.removeAllViews();

        try {
            JSONObject jsonObj = new JSONObject(data);
            // Same section rules as renderMiniCard: a section missing "elements" or "sectionId"
            // throws and skips the background.
            JSONArray jsonArray = jsonObj.getJSONArray("sections");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject sectionJson = jsonArray.getJSONObject(i);
                JSONArray elementJson = sectionJson.getJSONArray("elements");

                new ActivityJsonParser().parseDataGroups(elementJson.toString());
                // section ids are read but no section type is handled here
                switch (sectionJson.getString("sectionId")) {
                }
            }
            JSONObject backgroundJson = jsonObj.getJSONObject("background");
            // No "fill" is read here, so addBottomMarginListener never applies to small cards.
            String type = backgroundJson.getString("type");
            if (type.equals("gradient") || type.equals("linear")) {
                JSONArray gradientJson = backgroundJson.getJSONArray("color");
                int[] colors = new int[gradientJson.length()];
                for (int j = 0; j < gradientJson.length(); j++) {
                    colors[j] = Color.parseColor(gradientJson.getString(j));
                }
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                gradientDrawable.setCornerRadius(0f);
                // As in renderMiniCard, "linear" uses only colors[0] and "gradient" uses the whole
                // array.
                if (type.equals("gradient"))
                    holder.smallCardBackground.setBackground(gradientDrawable);
                else if (type.equals("linear"))
                    holder.smallCardBackground.setBackgroundColor(colors[0]);
            } else if (type.equals("image")) {
                ImageView image = new ImageView(activity);
                image.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                JSONObject srcJson;
                try {
                    srcJson = backgroundJson.getJSONObject("src");
                    Picasso.with(activity).load(srcJson.getString("cdn") + srcJson.getString("folder")
                            + new DensityImageFactory(activity).getDrawableFolder() + srcJson.getString("filename")).into(image);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                // Same tag-based replacement as renderMiniCard, applied to smallCardBackground.
                View oldImage = holder.smallCardBackground.findViewWithTag(BACKGROUND_IMAGE_TAG);
                if (oldImage != null) holder.smallCardBackground.removeView(oldImage);
                image.setTag(BACKGROUND_IMAGE_TAG);
                holder.smallCardBackground.addView(image);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads a whole asset as UTF-8 text; returns null when the asset can't be opened or read.
     */
    public String readAsset(String s) {
        // Stays null unless the whole read succeeds.
        String json = null;
        try {
            // The name is a path relative to the app's assets folder.
            InputStream is = activity.getAssets().open(s);
            // The buffer size comes from available(), and one read call fills it; the text is
            // built from that buffer.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Decoded as UTF-8; malformed byte sequences become replacement characters rather than
            // an error.
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // Callers pass the result straight to the render methods without a null check.
            return null;
        }
        return json;
    }

    /**
     * Builds one child card from its JSON with the same rules as renderMiniCard and returns it;
     * the caller adds it to its container.
     */
    public RelativeLayout inflateCorossolChild(String json) {
        // Inflated with no parent, so the root's layout_ attributes are dropped and the
        // container's default params apply when it is added.
        RelativeLayout layout = (RelativeLayout) View.inflate(activity, R.layout.card_corossol_child, null);
        // The same ids as in adapter_fitness_bot, looked up here in card_corossol_child; each call
        // gets fresh views, so nothing is shared between carousel cards.
        LinearLayout logViewCardItems = (LinearLayout) layout.findViewById(R.id.ll_item_log_view_card_parent);
        RelativeLayout logViewCardBackground = (RelativeLayout) layout.findViewById(R.id.rl_item_log_view_card_background);
        FrameLayout logViewCardFrame = (FrameLayout) layout.findViewById(R.id.fl_item_log_view_card_parent);
        // As in renderMiniCard, a null card id throws at the switch; case 14 catches only
        // JSONException, so that exception leaves getView.
        CardModel card = new Gson().fromJson(json, CardModel.class);
        logViewCardItems.removeAllViews();
        switch (card.getCardId()) {
            case "card_mini_normal": {
                // 15 dp bottom padding and a 180 dp chart frame width, the same values
                // renderMiniCard uses.
                logViewCardItems.setPadding(0, 0, 0, new UnitConverter(activity).dpToPx(15));
                RelativeLayout.LayoutParams LayoutParams = new RelativeLayout.LayoutParams(new UnitConverter(activity).dpToPx(180), ViewGroup.LayoutParams.WRAP_CONTENT);
                logViewCardFrame.setLayoutParams(LayoutParams);

                break;
            }
        }
        try {
            // Parsed again as org.json, with the same structure rules as renderMiniCard.
            JSONObject jsonObj = new JSONObject(json);
            JSONArray jsonArray = jsonObj.getJSONArray("sections");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject sectionJson = jsonArray.getJSONObject(i);
                JSONArray elementJson = sectionJson.getJSONArray("elements");

                new ActivityJsonParser().parseDataGroups(elementJson.toString());
                // section ids are read but no section type is handled here
                switch (sectionJson.getString("sectionId")) {
                }
            }
            JSONObject backgroundJson = jsonObj.getJSONObject("background");
            // The same fill rules as renderMiniCard: "fill" is required, and only "above_bottom"
            // does any work.
            String fill = backgroundJson.getString("fill");
            if (fill.equals("full")) {

            } else if (fill.equals("above_bottom") && logViewCardItems.getChildCount() > 0) {
                // Needs at least one child in logViewCardItems; the listener gets logViewCardBackground directly
                // because there is no holder here.
                View v = logViewCardItems.getChildAt(logViewCardItems.getChildCount() - 1);
                ViewTreeObserver observer = v.getViewTreeObserver();
                // The listener receives this adapter, the last child and this card's own
                // background view.
                observer.addOnGlobalLayoutListener(new RelativeLayoutMarginListener(this, v, logViewCardBackground));
            }
            String type = backgroundJson.getString("type");
            if (type.equals("gradient") || type.equals("linear")) {
                JSONArray gradientJson = backgroundJson.getJSONArray("color");
                int[] colors = new int[gradientJson.length()];
                for (int j = 0; j < gradientJson.length(); j++) {
                    colors[j] = Color.parseColor(gradientJson.getString(j));
                }
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                gradientDrawable.setCornerRadius(0f);
                if (type.equals("gradient"))
                    logViewCardBackground.setBackground(gradientDrawable);
                else if (type.equals("linear"))
                    logViewCardBackground.setBackgroundColor(colors[0]);
            } else if (type.equals("image")) {
                ImageView image = new ImageView(activity);
                image.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                JSONObject srcJson;
                try {
                    srcJson = backgroundJson.getJSONObject("src");
                    // The image is loaded asynchronously, so it may arrive after the card has
                    // already been added to the carousel.
                    Picasso.with(activity).load(srcJson.getString("cdn") + srcJson.getString("folder")
                            + new DensityImageFactory(activity).getDrawableFolder() + srcJson.getString("filename")).into(image);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                // The layout is inflated fresh on each call, so only one image is ever added to
                // this logViewCardBackground.
                logViewCardBackground.addView(image);
            }

        } catch (JSONException e) {
            // A JSON error leaves the card partly built, but it is still returned and added by the
            // caller.
            e.printStackTrace();
        }
        // Returned detached; case 14 attaches it to carouselItems.
        return layout;
    }
}
