/*
 * Renders chat messages stored in Realm as RealmDeviceBase objects in a ListView. A user message
 * shows as a user bubble, a bot message without cards as a bot bubble, and a bot message with
 * cards as a horizontal strip of cards. getView inflates or reuses a row, caches its views in an
 * ItemLayoutHolder through setTag, and then calls bindItem. bindItem makes one block of the row
 * visible and hides the rest. createCardView builds each card: it lays out the card's sections in
 * order, then applies the card style's layout mode and background. The row count and each item
 * come from a new Realm query on every call, so the list shows whatever the Realm holds at that
 * moment.
 */
package com.privanix.muse.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import com.privanix.muse.R;
import com.privanix.muse.UIComponent.CardHeaderBuilder;
import com.privanix.muse.UIComponent.CardLayoutBuilder2;
import com.privanix.muse.UIComponent.DensityImageFactory;
import com.privanix.muse.date.UnitConverter;
import com.privanix.muse.model2.RealmDeviceBase;
import com.privanix.muse.model2.RealmGroupBase;
import com.privanix.muse.model2.RealmPersonBase;
import com.privanix.muse.model2.RealmSessionBase;
import com.privanix.muse.model2.RealmWorkoutBase;

import io.realm.Realm;
import io.realm.RealmConfiguration.Builder;
import io.realm.RealmConfiguration;
import io.realm.RealmList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FitnessBotAdapter2 extends BaseAdapter {
    /**
     * Used to inflate rows and card layouts, to get the inflater service, and passed to the card
     * builders.
     */
    Activity context;
    /**
     * Opened once in the constructor and held for the adapter's lifetime. Realm instances are
     * confined to their thread, so the adapter must be used on the thread that created it.
     */
    Realm realm;
    RealmConfiguration configuration;

    public FitnessBotAdapter2(Activity context) {
        this.context = context;
        // A configuration built with no options, so the Realm opened is the default one.
        configuration = new Builder().build();
        realm = Realm.getInstance(configuration);
    }

    /**
     * Runs once per newly inflated row, so later binds of a recycled row reuse these references.
     */
    private ItemLayoutHolder createViewHolder(View row) {
        ItemLayoutHolder holder = new ItemLayoutHolder();
        holder.x_rl_item_message_chatbot = row.findViewById(R.id.rl_item_message_chatbot);
        holder.x_tv_item_message_chatbot = row.findViewById(R.id.tv_item_message_chatbot);

        holder.x_rl_item_user_mesage = row.findViewById(R.id.rl_item_user_mesage);
        holder.x_tv_item_message_user_message = row.findViewById(R.id.tv_item_message_user_message);

        holder.x_rl_small_card = row.findViewById(R.id.rl_item_running_card);
        holder.x_tv_running_speed = row.findViewById(R.id.tv_running_speed);
        holder.x_tv_running_steps = row.findViewById(R.id.tv_running_steps);
        holder.x_tv_running_cadence = row.findViewById(R.id.tv_running_cadence);
        holder.x_tv_running_distance = row.findViewById(R.id.tv_running_distance);
        holder.x_tv_running_strider_length = row.findViewById(R.id.tv_running_strider_length);
        holder.x_tv_running_cal = row.findViewById(R.id.tv_running_cal);
        holder.x_rl_item_card_heart_rate = row.findViewById(R.id.rl_item_card_heart_rate);
        holder.x_tv_item_heart_rate_value_1 = row.findViewById(R.id.tv_item_heart_rate_value_1);
        holder.x_tv_item_heart_rate_value_2 = row.findViewById(R.id.tv_item_heart_rate_value_2);
        holder.x_rl_item_card_next_session = row.findViewById(R.id.rl_item_card_next_session);
        holder.x_rl_item_card_rest_day_important = row.findViewById(R.id.rl_item_card_rest_day_important);
        holder.x_rl_item_home_bot_running_card = row.findViewById(R.id.rl_item_home_bot_running_card);
        holder.x_rl_item_card_next_session_new = row.findViewById(R.id.rl_item_card_next_session_new);
        holder.x_rl_item_card_next_session_new_title = row.findViewById(R.id.rl_item_card_next_session_new_title);
        holder.x_rl_item_card_next_session_new_start_time = row.findViewById(R.id.rl_item_card_next_session_new_start_time);
        holder.x_rl_item_card_next_session_new_duration = row.findViewById(R.id.rl_item_card_next_session_new_duration);
        holder.x_rl_item_card_next_session_new_event_name = row.findViewById(R.id.rl_item_card_next_session_new_event_name);

        holder.x_rl_item_summary_steps = row.findViewById(R.id.rl_item_summary_steps);
        holder.x_card_item_summary_steps = row.findViewById(R.id.card_item_summary_steps);
        holder.x_rl_item_summary_running = row.findViewById(R.id.rl_item_summary_running);
        holder.x_cl_item_log_view_card = row.findViewById(R.id.cl_item_log_view_card);
        holder.x_card_item_log_view = row.findViewById(R.id.card_item_log_view);
        holder.x_rl_item_log_view_card_parent = row.findViewById(R.id.rl_item_log_view_card_parent);
        holder.x_ll_item_log_view_card_parent = row.findViewById(R.id.ll_item_log_view_card_parent);
        holder.x_rl_item_log_view_card_background = row.findViewById(R.id.rl_item_log_view_card_background);
        holder.x_fl_item_log_view_card_parent = row.findViewById(R.id.fl_item_log_view_card_parent);
        holder.x_cl_item_small_card = row.findViewById(R.id.cl_item_small_card);
        holder.x_card_item_small = row.findViewById(R.id.card_item_small);
        holder.x_rl_item_small_card_parent = row.findViewById(R.id.rl_item_small_card_parent);
        holder.x_rl_item_small_card_background = row.findViewById(R.id.rl_item_small_card_background);
        holder.x_fl_item_small_card_parent = row.findViewById(R.id.fl_item_small_card_parent);
        holder.x_ll_item_small_card_header = row.findViewById(R.id.ll_item_small_card_header);
        holder.x_ll_item_small_card_content = row.findViewById(R.id.ll_item_small_card_content);
        holder.x_rl_item_small_card_button = row.findViewById(R.id.rl_item_small_card_button);

        holder.x_item_card_corossol = row.findViewById(R.id.item_card_corossol);
        holder.x_hsv_item_card_corossol = row.findViewById(R.id.hsv_item_card_corossol);
        holder.x_ll_item_card_corossol = row.findViewById(R.id.ll_item_card_corossol);
        return holder;
    }

    /**
     * Chooses among three layouts: a user message, a bot message with no cards, and a bot message
     * with cards. Each branch sets the visibility of every block, because a recycled row may still
     * show the blocks of another message.
     */
    private void bindItem(ItemLayoutHolder holder, RealmDeviceBase message) {
        if (message.isUserMessage()) {
            holder.x_rl_item_user_mesage.setVisibility(View.VISIBLE);
            holder.x_tv_item_message_user_message.setText(message.getMessage());

            holder.x_rl_item_message_chatbot.setVisibility(View.GONE);
            holder.x_rl_small_card.setVisibility(View.GONE);
            holder.x_rl_item_card_heart_rate.setVisibility(View.GONE);
            holder.x_rl_item_card_next_session.setVisibility(View.GONE);
            holder.x_rl_item_card_rest_day_important.setVisibility(View.GONE);
            holder.x_rl_item_home_bot_running_card.setVisibility(View.GONE);
            holder.x_rl_item_card_next_session_new.setVisibility(View.GONE);
            holder.x_rl_item_summary_steps.setVisibility(View.GONE);
            holder.x_rl_item_summary_running.setVisibility(View.GONE);
            holder.x_cl_item_log_view_card.setVisibility(View.GONE);
            holder.x_cl_item_small_card.setVisibility(View.GONE);
            holder.x_item_card_corossol.setVisibility(View.GONE);
        } else {
            // An empty card list means the bot message is plain text.
            if (message.getCards().size() == 0) {
                holder.x_rl_item_message_chatbot.setVisibility(View.VISIBLE);
                holder.x_tv_item_message_chatbot.setText(message.getMessage());

                holder.x_rl_item_user_mesage.setVisibility(View.GONE);
                holder.x_rl_small_card.setVisibility(View.GONE);
                holder.x_rl_item_card_heart_rate.setVisibility(View.GONE);
                holder.x_rl_item_card_next_session.setVisibility(View.GONE);
                holder.x_rl_item_card_rest_day_important.setVisibility(View.GONE);
                holder.x_rl_item_home_bot_running_card.setVisibility(View.GONE);
                holder.x_rl_item_card_next_session_new.setVisibility(View.GONE);
                holder.x_rl_item_summary_steps.setVisibility(View.GONE);
                holder.x_rl_item_summary_running.setVisibility(View.GONE);
                holder.x_cl_item_log_view_card.setVisibility(View.GONE);
                holder.x_cl_item_small_card.setVisibility(View.GONE);
                holder.x_item_card_corossol.setVisibility(View.GONE);
            } else {
                holder.x_rl_small_card.setVisibility(View.GONE);
                holder.x_rl_item_user_mesage.setVisibility(View.GONE);
                holder.x_rl_item_message_chatbot.setVisibility(View.GONE);
                holder.x_rl_item_card_heart_rate.setVisibility(View.GONE);
                holder.x_rl_item_card_next_session.setVisibility(View.GONE);
                holder.x_rl_item_home_bot_running_card.setVisibility(View.GONE);
                holder.x_rl_item_card_next_session_new.setVisibility(View.GONE);
                holder.x_rl_item_card_rest_day_important.setVisibility(View.GONE);
                holder.x_rl_item_summary_steps.setVisibility(View.GONE);
                holder.x_rl_item_summary_running.setVisibility(View.GONE);
                holder.x_cl_item_log_view_card.setVisibility(View.GONE);
                holder.x_cl_item_small_card.setVisibility(View.GONE);

                holder.x_item_card_corossol.setVisibility(View.VISIBLE);
                RealmList<RealmGroupBase> chips = message.getCards();
                // A recycled row may still hold the cards of an earlier message
                holder.x_ll_item_card_corossol.removeAllViews();
                // The index x keeps the cards in the same order as the message's card list.
                for (int x = 0; x < chips.size(); x++) {
                    holder.x_ll_item_card_corossol.addView(createCardView(chips.get(x)), x);
                }
            }
        }
    }

    /**
     * Builds one card from card_corossol_child and returns it unattached; bindItem adds it to the
     * strip. Section views go into primaryContainer, and the background goes into
     * secondaryContainer.
     */
    public RelativeLayout createCardView(RealmGroupBase card) {
        // Inflated with no parent, so the root's layout params from XML take effect only once the
        // card is added to a parent.
        RelativeLayout l = (RelativeLayout) View.inflate(context, R.layout.card_corossol_child, null);
        LinearLayout primaryContainer = l.findViewById(R.id.ll_item_log_view_card_parent);
        RelativeLayout secondaryContainer = l.findViewById(R.id.rl_item_log_view_card_background);
        FrameLayout tertiaryContainer = l.findViewById(R.id.fl_item_log_view_card_parent);
        // Clears any children the layout brings, so primaryContainer holds only the section views
        // built below.
        primaryContainer.removeAllViews();
        // "card_medium_normal" keeps the layout's defaults, and so does any type not listed.
        // "card_mini_normal" adds 15dp of bottom padding and fixes the width at 180dp.
        switch (card.getCardType()) {
            case "card_medium_normal":
                break;
            case "card_mini_normal":
                primaryContainer.setPadding(0, 0, 0, new UnitConverter(context).dpToPx(15));
                tertiaryContainer.setLayoutParams(new RelativeLayout.LayoutParams(new UnitConverter(context).dpToPx(180), ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
        }
        // A JSONException from the colour list ends styling early. The card is still returned with
        // the sections already added.
        try {
            RealmList<RealmWorkoutBase> sections = card.getSections();
            // Counts only views actually added, so skipped sections leave no gaps. For example,
            // sections [header, unknown, graph] put the header at index 0 and the graph at index
            // 1.
            int currentView = 0;
            for (int y = 0; y < sections.size(); y++) {
                RealmWorkoutBase section = sections.get(y);
                RealmList<RealmSessionBase> contents = section.getItems();
                View v = null;
                switch (section.getSectionType()) {
                    case "section_header_1":
                        v = new CardHeaderBuilder(context).buildSectionHeader(contents, card.getCardType());
                        break;
                    case "section_middle_graph":
                        v = new CardLayoutBuilder2(context).createGraphLayout(contents, card.getGraphType());
                        break;
                    case "section_middle_image":
                        v = new CardLayoutBuilder2(context).createImageLayout(contents);
                        break;
                    case "section_middle_progress":
                        v = new CardLayoutBuilder2(context).createProgressBarLayout(contents);
                        break;
                    case "section_middle_description":
                        v = new CardLayoutBuilder2(context).createContentLayout(contents);
                        break;
                    case "section_large_description":
                        v = new CardLayoutBuilder2(context).createStackedTextLayout(contents);
                        break;
                    default:
                        // Section types not listed are skipped, so v is never null when addView
                        // runs.
                        continue;
                }
                primaryContainer.addView(v, currentView++);
            }
            // Both style switches leave the card unchanged for values they do not list.
            RealmPersonBase style = card.getStyle();
            // "above_bottom" needs at least one section view. With none, getChildAt(-1) returns
            // null and no listener is added.
            switch (style.getLayoutMode()) {
                case "full":
                    break;
                case "above_bottom":
                    View lastItem = primaryContainer.getChildAt(primaryContainer.getChildCount() - 1);
                    if (lastItem != null) {
                        ViewTreeObserver vto = lastItem.getViewTreeObserver();
                        // The listener gets the last section view and the background container and
                        // runs on layout passes, once the views have sizes.
                        vto.addOnGlobalLayoutListener(new BottomMarginLayoutListener2(this, lastItem, secondaryContainer));
                    }
                    break;
            }
            switch (style.getBackgroundType()) {
                // Adds an ImageView that fills the background container. Picasso loads it from a
                // URL built as cdn + folder + the density folder + filename, all taken from the
                // style's image JSON.
                case "image":
                    ImageView cardBg = new ImageView(context);
                    cardBg.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    try {
                        JSONObject item = new JSONObject(style.getImageJson());
                        Picasso.with(context)
                                .load(item.getString("cdn") + item.getString("folder") + new DensityImageFactory(context).getDrawableFolder() + item.getString("filename"))
                                .into(cardBg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    cardBg.setScaleType(ImageView.ScaleType.FIT_XY);
                    secondaryContainer.addView(cardBg);
                    break;
                case "linear":
                case "gradient":
                    // Both types parse a JSON array of colour strings. A string Color.parseColor
                    // cannot read throws IllegalArgumentException, which the JSONException catch
                    // does not handle.
                    JSONArray array = new JSONArray(style.getColors());
                    int[] colors = new int[array.length()];
                    for (int x = 0; x < array.length(); x++) {
                        colors[x] = Color.parseColor(array.getString(x));
                    }
                    // Both inner cases need this array: "linear" uses only the first colour and
                    // needs at least one, while "gradient" spreads every colour from left to
                    // right.
                    GradientDrawable grad = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                    grad.setCornerRadius(0f);
                    switch (style.getBackgroundType()) {
                        case "linear":
                            secondaryContainer.setBackgroundColor(colors[0]);
                            break;
                        case "gradient":
                            secondaryContainer.setBackground(grad);
                            break;
                    }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return l;
    }

    /**
     * Queries Realm again on each call. getItem uses the same query, so positions line up as long
     * as the data does not change between calls.
     */
    @Override
    public int getCount() {
        int x = realm.where(RealmDeviceBase.class).findAll().size();
        return x;
    }

    @Override
    public RealmDeviceBase getItem(int position) {
        return realm.where(RealmDeviceBase.class).findAll().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift whenever messages are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemLayoutHolder holderItem;
        RealmDeviceBase rowItem = getItem(position);
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            // Inflated with no parent, so the root's XML layout params are not applied.
            convertView = mInflater.inflate(R.layout.adapter_fitness_bot, null);
            holderItem = createViewHolder(convertView);
            // The holder is stored on the row so a recycled convertView can get it back with
            // getTag.
            convertView.setTag(holderItem);
        } else {
            holderItem = (ItemLayoutHolder) convertView.getTag();
        }
        bindItem(holderItem, rowItem);
        return convertView;
    }
}
