/*
 * Runs a chat screen for one bot. On creation it loads the stored messages from Realm and shows
 * each one as a user bubble, a bot bubble or a sideways strip of cards, then resumes or starts a
 * server conversation through ChatClient. Typed text, spoken text and keyword taps are saved as
 * user messages, sent using the shared conversationPayload object and then appended to the view.
 * The last stored message decides between free-text and keyword-tag input, and the newest message
 * that has keywords supplies the keyword chips. While the last message ends in a large editable
 * log card, new messages are refused with a toast.
 */
package com.privanix.muse;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.privanix.muse.UIComponent.CardBuilder;
import com.privanix.muse.UIComponent.ManualLogCardBuilder;
import com.privanix.muse.UIComponent.SpringScrollView;
import com.privanix.muse.ble.FontLoader;
import com.privanix.muse.date.DateUtils;
import com.privanix.muse.model.UserAccount;
import com.privanix.muse.model2.AddressData;
import com.privanix.muse.model2.RealmDeviceBase;
import com.privanix.muse.model2.RealmGroupBase;
import com.privanix.muse.network.ChatClient;
import com.privanix.muse.network.RequestRouter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BotActivity extends AppCompatActivity {
   LinearLayout linearLayout;
   ImageView ivKeyBoard;
   RelativeLayout rl_text;
   EditText etBot;
   LinearLayout llTypingDot;
   RelativeLayout rl_tags;
   ImageView ivKeyBoardAt;
   LinearLayout llKeywords;
   SpringScrollView scrollView;
   RelativeLayout rlBotSend;
   RelativeLayout rlBotTitle;
   TextView tvTitle;
   ArrayList<RealmDeviceBase> messages;
   RelativeLayout logCardLayout;
   Toolbar toolbar;
   FirebaseAnalytics analytics;

   ManualLogCardBuilder cardManager;

   Realm realm;
   RealmConfiguration realmConfiguration;

   /**
    * One JSON object reused for every request: restoreConversation fills userID, botID and
    * conversationID once, and each send overwrites query, keyword and timestamp.
    */
   JSONObject conversationPayload;
   /**
    * Entries listed in the @ actions dialog; it starts as an empty array in onCreate and is
    * replaced whenever setKeywordsJson gets valid JSON.
    */
   JSONArray keywordsArray;

   String userId;
   String botId;
   /**
    * Value of the most recent heart_rate card that had a non-null value, returned by getCardValue;
    * onCreate resets it to null.
    */
   String lastCardValue;
   /**
    * Overwritten while card strips are built, so it holds the intent of the last card handled, not
    * of any one message.
    */
   String cardIntent;

   /**
    * When true, the back button opens HomBotNewActivity instead of finishing.
    */
   boolean isBackToHome = false;

   long lastRefreshTime = 0L;

   /**
    * Returns one row for the chat list: a user bubble for user messages, a card strip for bot
    * messages with cards, a hidden bubble for bot messages with null text, and a visible bot
    * bubble otherwise. Every message yields exactly one row, so the children of linearLayout stay
    * in step with the stored Realm rows, which removeLastMessageFromDb and removeLastView depend
    * on.
    */
   private RelativeLayout buildChatView(RealmDeviceBase message) {
      RelativeLayout chatView, rlItemMesage;
      TextView tvItemMessage;
      chatView = null;
      int i;
      if (message.isUserMessage()) {
         chatView = (RelativeLayout) View.inflate(this, R.layout.item_user_message, null);
         rlItemMesage = chatView.findViewById(R.id.rl_item_user_mesage);
         tvItemMessage = (TextView) chatView.findViewById(R.id.tv_item_message_user_message);
         rlItemMesage.setVisibility(View.VISIBLE);
         Typeface typeface = new FontLoader(this).loadFont("segoeui","regular");
         tvItemMessage.setTypeface(typeface);
         tvItemMessage.setText(message.getMessage());
      } else {
         if (message.getCards().size() != 0) {
            chatView = (RelativeLayout) View.inflate(this, R.layout.item_card_corossol, null);
            RelativeLayout item_card_corossol = (RelativeLayout) chatView.findViewById(R.id.item_card_corossol);
            HorizontalScrollView hsv_item_card_corossol = (HorizontalScrollView) chatView.findViewById(R.id.hsv_item_card_corossol);
            LinearLayout ll_item_card_corossol = chatView.findViewById(R.id.ll_item_card_corossol);
            item_card_corossol.setVisibility(View.VISIBLE);
            RealmList<RealmGroupBase> cardGroup = message.getCards();
            // Seeded from the first card; the non-edit branch below replaces it for each card.
            cardIntent = cardGroup.get(0).getCardIntent();
            for (i = 0; i < cardGroup.size(); i++) {
               // Editable log cards are built by cardManager so that their edit state stays with
               // ManualLogCardBuilder; every other card type goes through CardBuilder.
               if (cardGroup.get(i).getCardType().equals("card_large_edit")) {
                  RelativeLayout cardEdit = cardManager.createLogCard(cardGroup.get(i));
                  // Cards are added in order, so position i always equals the current child count
                  // and the view is appended.
                  ll_item_card_corossol.addView(cardEdit, i);
               } else {
                  cardIntent = null;
                  cardIntent = ((RealmGroupBase) message.getCards().get(i)).getCardIntent();

                  View v = new CardBuilder(this).buildCard(cardGroup.get(i));

                  ll_item_card_corossol.addView(v, i);

                  Log.d("heart_rate", "heart_rate: cardIntent " + cardIntent);
                  if (cardIntent != null && cardIntent.equals("heart_rate")) {
                     // The child at getChildCount() - 1 is the card view added just above.
                     View child = ll_item_card_corossol.getChildAt(ll_item_card_corossol.getChildCount() - 1);
                     child.setOnClickListener(new BotHeartRateClickListener(this, ll_item_card_corossol));
                  }
                  if (cardIntent != null && cardIntent.equals("heart_rate")
                          && cardGroup.get(i).getValue() != null)
                     lastCardValue = cardGroup.get(i).getValue();
                  // Cards that are not heart_rate and that carry a value open full screen, given
                  // the whole group and this card's index.
                  if ((cardIntent == null || !cardIntent.equals("heart_rate"))
                          && cardGroup.get(i).getValue() != null) {
                     // getChildAt(i) is the view just added, because cards are appended in order.
                     View child = ll_item_card_corossol.getChildAt(i);
                     child.setOnClickListener(new BotFullScreenClickListener(this, cardGroup, i));
                  }
               }
            }
         } else if (message.getMessage() == null) {
            // A bot message with no text still gets a row, with its content set to GONE, so the
            // row count keeps matching the stored messages.
            chatView = (RelativeLayout) View.inflate(this, R.layout.item_message_chatbot, null);
            rlItemMesage = chatView.findViewById(R.id.rl_item_message_chatbot);
            tvItemMessage = (TextView) chatView.findViewById(R.id.tv_item_message_chatbot);
            rlItemMesage.setVisibility(View.GONE);
         } else {
            chatView = (RelativeLayout) View.inflate(this, R.layout.item_message_chatbot, null);
            rlItemMesage = chatView.findViewById(R.id.rl_item_message_chatbot);
            tvItemMessage = (TextView) chatView.findViewById(R.id.tv_item_message_chatbot);
            rlItemMesage.setVisibility(View.VISIBLE);
            Typeface typeface = new FontLoader(this).loadFont("segoeui","regular");
            tvItemMessage.setTypeface(typeface);
            tvItemMessage.setText(message.getMessage());
         }
      }
      return chatView;
   }

   void setLogCardLayout(RelativeLayout layout) {
      this.logCardLayout = layout;
   }

   /**
    * Registers SlideUpInListener on the view's tree observer, so the animation is driven by a
    * layout pass and not started at once.
    */
   public static void animateViewFromBottomToTop(final View view) {
      final ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
      viewTreeObserver.addOnGlobalLayoutListener(new SlideUpInListener(view));
   }

   public static void animateViewFromTopToBottom(final View view) {
      final ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
      viewTreeObserver.addOnGlobalLayoutListener(new SlideDownInListener(view));
   }

   /**
    * Expects setLogCardLayout to have been called first. It walks a fixed layout: the parent's
    * second child is the middle section, and that section's first child shows the rate, so a value
    * of 72 displays "72 bpm". The reading is then posted as {rate, entryTime} through
    * RequestRouter.
    */
   private void showHeartRate(int value) {
      RelativeLayout item_log_view_card_parent = (RelativeLayout) ((logCardLayout
         .findViewById(R.id.ll_item_log_view_card_parent)));
      LinearLayout ll_card_middle_section_content = (LinearLayout) (item_log_view_card_parent.getChildAt(1));
      LinearLayout ll_card_middle_section_content_2 = (LinearLayout) (ll_card_middle_section_content
         .findViewById(R.id.ll_card_middle_section_content));
      TextView textView = (TextView) (ll_card_middle_section_content_2.getChildAt(0));
      textView.setText(value + " bpm");

      JSONObject data = null;
      try {
         data = new JSONObject();
         data.put("rate", value);
         data.put("entryTime", DateUtils.now());
      } catch (JSONException e) {
         e.printStackTrace();
      }

      String url = "https://dev-api.fitness-app.example/api/record/heart";
      RequestRouter requestRouter = new RequestRouter(this);
      requestRouter.routeRequest(url, data.toString());
   }

   /**
    * Walks backwards from index i to the newest message that has keywords and shows them. With 5
    * messages where indexes 4 and 3 have none, calls run for 4, 3 and 2, and index 2's keywords
    * are shown. A negative index stops the walk and leaves the chips unchanged.
    */
   private void loadKeywordsAt(int i) {
      if (i >= 0) {
         RealmDeviceBase realmDeviceBase = realm.where(RealmDeviceBase.class).findAll().get(i);
         if (realmDeviceBase.getKeywords() != null) {
            try {
               JSONArray keywordsArray = new JSONArray(realmDeviceBase.getKeywords());
               ArrayList<AddressData> arrayListKeywords = new ArrayList<>();
               for (int j = 0; j < keywordsArray.length(); j++) {

                  AddressData kw = new AddressData();

                  try {
                     // For object entries, street holds the display text, city holds the keyword
                     // and postalCode holds the entry's full JSON text.
                     kw.setStreet(keywordsArray.getJSONObject(j).getString("display"));
                     kw.setCity(keywordsArray.getJSONObject(j).getString("keyword"));
                     kw.setPostalCode(keywordsArray.getJSONObject(j).toString());
                      arrayListKeywords.add(kw);

                  } catch (JSONException ex) {
                     ex.printStackTrace();

                     // plain string entries serve as both display text and keyword
                     try{
                        kw.setStreet(keywordsArray.getString(j));
                        kw.setCity(keywordsArray.getString(j));
                        arrayListKeywords.add(kw);
                     }
                     catch (JSONException innerException){
                        innerException.printStackTrace();
                     }
                  }
               }
               // Runs only if the keywords string parses as a JSON array; otherwise the current
               // chips stay.
               showKeywordList(arrayListKeywords);
            } catch (JSONException e) {
               e.printStackTrace();
            }
         } else {
            loadKeywordsAt(i - 1);
         }
      }
   }

   /**
    * Builds a bottom sheet with one row per keywordsArray entry. An entry that is not an object,
    * or that lacks keyword, display or description, is logged and skipped. If the array is empty,
    * the sheet shows only its close button.
    */
   private void showAtTheRateDialog() {
      BottomSheetDialog dialog = new BottomSheetDialog(this);
      dialog.setContentView(R.layout.dialog_bottom_attherate_actions);

      ImageView closeIV = dialog.findViewById(R.id.iv_dialog_bottom_attherate_actions_close);
      ImageView searchKeywordsIV = dialog.findViewById(R.id.iv_dialog_bottom_attherate_actions_search);
      LinearLayout keywordsLL = dialog.findViewById(R.id.ll_dialog_bottom_attherate_actions_keywords);

      closeIV.setOnClickListener(new BotCancelClickListener(this, dialog));

      for (int j = 0; j < keywordsArray.length(); j++) {
         LinearLayout keywordLayoutChild = (LinearLayout) View.inflate(this,
                 R.layout.layout_bottom_dialog_keyword_actions_chield, null);
         TextView keywordTV = keywordLayoutChild
                 .findViewById(R.id.tv_layout_bottom_dialog_keyword_actions_chield_keyword);
         TextView descriptionTV = keywordLayoutChild
                 .findViewById(R.id.tv_layout_bottom_dialog_keyword_actions_chield_description);
         JSONObject keywordObj = null;
         try {
            keywordObj = keywordsArray.getJSONObject(j);
            String keywordWord = keywordObj.getString("keyword");
            String display = keywordObj.getString("display");
            // When display holds the text "null", the row label falls back to the keyword.
            if (display.equals("null")) {
               display = keywordWord;
            }
            keywordTV.setText(display);
            descriptionTV.setText("(" + keywordObj.getString("description") + ")");
            Log.d("BotActivity_", "openAtTheRateKeywordDialogsBottomSheet: " + display + " end");
            // The tap handler gets both the label and the keyword, plus the dialog so it can be
            // closed.
            keywordLayoutChild.setOnClickListener(new BotMessageClick(this, display, keywordWord, dialog));
            keywordsLL.addView(keywordLayoutChild);
            Log.d("bot_logs", "addView_:1 ");

         } catch (JSONException e) {
            e.printStackTrace();
         }
      }
      dialog.show();

   }

   private void launchSpeechRecognizer() {
      Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
      intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
      intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
      intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
      try {
         // Request code 100 is matched in onActivityResult. If no recognizer activity exists, the
         // user gets a toast.
         startActivityForResult(intent, 100);
      } catch (ActivityNotFoundException e) {
         Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
      }
   }

   /**
    * Runs BotCommitTransaction over all stored messages at most once per calendar day, then saves
    * today's date. Dates are compared as dd-MMM-yyyy strings, so the first run, with no saved
    * date, always triggers it. onCreate calls this before rendering history, so the history shown
    * reflects the transaction.
    */
   private void refreshBotChatDaily() {
      Log.d("bot_refresh", "refreshBotChat: ");
      SharedPreferences pref = getSharedPreferences("refreshBot", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = pref.edit();

      Date today = Calendar.getInstance().getTime(); // Get Current Date

      SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
      String todayDate = sdf.format(today);
      String preferencedate = pref.getString("refreshDate", null);

      if (!todayDate.equals(preferencedate)) {
         Log.d("bot_refresh", "DIff Date: ");
         RealmResults<RealmDeviceBase> result = realm.where(RealmDeviceBase.class).findAll();

         realm.executeTransaction(new BotCommitTransaction(this, result));

         editor.putString("refreshDate", todayDate);
         editor.apply();
      } else {
         Log.d("bot_refresh", "Same Date: ");
      }

   }

   public void refreshCards() {
      Log.e("cardmanul", "BotActivity");
      cardManager.submitManualLog();
   }

   /**
    * True only when the last stored message's last card has the type card_large_edit. No messages,
    * or a last message with no cards, gives false. send and sendInitialQuery use it as a gate.
    */
   public boolean isLogCardActive() {
      RealmResults<RealmDeviceBase> result = realm.where(RealmDeviceBase.class).findAll();
      if (result.size() > 0) {
         RealmDeviceBase realmDeviceBase = result.get(result.size() - 1);
         String cardType = null;
         try {
            RealmList<RealmGroupBase> groupObjects = realmDeviceBase.getCards();
            if (groupObjects != null && groupObjects.size() > 0)
               cardType = groupObjects.get(groupObjects.size() - 1).getCardType();
         } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
         }
         if (cardType != null && cardType.equals("card_large_edit")) {
            return true;
         }
      }
      return false;
   }

   private void scrollToBottom() {
      // Posting puts the scroll in the view's message queue, so it runs after the rows just added
      // have been laid out.
      scrollView.post(new BotScrollRunnable(this));
   }

   /**
    * Uses the last stored message's textEntry flag: true shows the keyboard icon and the text
    * field, false shows the @ icon and the tags. With no messages nothing changes, and onCreate's
    * default tags mode stays.
    */
   private void updateInputMode() {
      int lastkey_vallue = realm.where(RealmDeviceBase.class).findAll().size() - 1;
      if (lastkey_vallue >= 0) {
         if ((realm.where(RealmDeviceBase.class).findAll()).get(lastkey_vallue).isTextEntry()) {
            ivKeyBoard.setVisibility(View.VISIBLE);
            ivKeyBoardAt.setVisibility(View.GONE);
            openTextField();
         } else {
            ivKeyBoard.setVisibility(View.GONE);
            ivKeyBoardAt.setVisibility(View.VISIBLE);
            openTagsField();
         }

      }
   }

   public void setKeywordsJson(String json) {
      try {
         // Invalid JSON is logged and the previous array is kept.
         keywordsArray = new JSONArray(json);
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }

   public void showKeywordList(ArrayList<AddressData> arrayList) {
      // Clears the old chips first, so repeated calls replace them and do not add to them.
      llKeywords.removeAllViews();
      Log.d("bot_logs_","arrayListKeywords.size(): " + arrayList.size());
      for (int i = 0; i < arrayList.size(); i++) {
         String keyword = "";
             AddressData kw = arrayList.get(i);

             keyword = kw.getStreet();
             // The label is the display text, or the keyword when the display text is "null".
             if(keyword.equals("null")){
                 keyword = kw.getCity();
             }

         RelativeLayout rl_keyword = (RelativeLayout) View.inflate(this, R.layout.layout_keyword, null);
         TextView tv_layout_keyword = rl_keyword.findViewById(R.id.tv_layout_keyword);
         tv_layout_keyword.setText(keyword);
         rl_keyword.setOnClickListener(new BotSendClickListener2(this, keyword, kw));
         llKeywords.addView(rl_keyword);
      }
   }

   /**
    * Click target bound by BotActivity_ViewBinding to the actions text view; it opens the same
    * dialog as openattherateActionsDialogBox.
    */
   void attherateActionsDialogBox() {
      showAtTheRateDialog();
   }

   void backClick() {
      onBackPressed();
   }

   /**
    * Sends the "query" intent extra, JSON text with a display field. The display text is saved as
    * a user message and the whole object is sent as the keyword. Saving comes before
    * appendLastMessage, which renders whatever row is stored last.
    */
   public void sendInitialQuery() {
      if (!isLogCardActive()) {
         JSONObject payload = new JSONObject();
         try {
            JSONObject queryObj = new JSONObject(getIntent().getExtras().getString("query"));
            payload.put("message", queryObj.getString("display"));
            payload.put("isUserMessage", true);
            payload.put("textEntry", false);
            realm.executeTransaction(new BotActivityRealmTransaction(this, payload));// Message is saved to Realm.
            // In org.json, putting null removes the key, so the request carries no leftover typed
            // query.
            conversationPayload.put("query", null);
            conversationPayload.put("keyword", queryObj);
            conversationPayload.put("timestamp", DateUtils.now());
         } catch (JSONException e) {
            e.printStackTrace();
         }

         new ChatClient(this).sendChatMessage(conversationPayload.toString());
         appendLastMessage();
         Log.d("bot_logs_","refreshLayout_: " + 3);
      } else {
         Toast.makeText(this, "Please first discard the log card!", Toast.LENGTH_SHORT).show();
      }
   }

   /**
    * Expects at least one stored message. It renders the last row, scrolls down, then lets that
    * row set the input mode and the keyword chips.
    */
   public void appendLastMessage() {
      final int lastkey_vallue = realm.where(RealmDeviceBase.class).findAll().size() - 1;
      linearLayout.addView(buildChatView((realm.where(RealmDeviceBase.class))
              .findAll().get(lastkey_vallue)));
      Log.d("bot_logs", "addView_:3 ");
      scrollToBottom();
      updateInputMode();
      loadKeywordsAt(lastkey_vallue);
   }

   public String getCardValue() {
      return lastCardValue;
   }

   public void removeLastMessageFromDb() {
      // The stored change and the view removal happen together, so rows and views stay paired.
      realm.executeTransaction(new BotCardEditTransaction(this));
      linearLayout.removeViewAt(linearLayout.getChildCount() - 1);
   }

   public void removeLastView(){
      linearLayout.removeViewAt(linearLayout.getChildCount() - 1);
   }

   /**
    * Adds the identity fields to the shared payload, using the conversationID saved in the
    * FitnessBot preferences. onCreate calls it only when that ID exists. A "query" extra, when
    * present, is sent at once.
    */
   public void restoreConversation() {
      try {
         conversationPayload.put("userID", userId);
         conversationPayload.put("botID", botId);
         conversationPayload.put("conversationID",
                 getSharedPreferences("FitnessBot", Context.MODE_PRIVATE).getString("conversationID", null));
         Log.e("conversationID", getSharedPreferences("FitnessBot", Context.MODE_PRIVATE).getString("conversationID", null));
         if (getIntent().getExtras().getString("query") != null) {
            sendInitialQuery();
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }

   /**
    * Blank input is ignored. The field is cleared in every case, even when a log card blocks
    * sending.
    */
   void send() {
      if (!isLogCardActive()) {
         if (etBot.getText().toString().length() > 0) {
            JSONObject payload = new JSONObject();
            try {
               payload.put("message", etBot.getText().toString());
               payload.put("isUserMessage", true);
               payload.put("textEntry", false);
               realm.executeTransaction(new BotInsertTransaction(this, payload));// Message is saved to Realm.
               conversationPayload.put("query", etBot.getText().toString());
               // Putting null removes "keyword", which may be left over from a keyword send.
               conversationPayload.put("keyword", null);
               conversationPayload.put("timestamp", DateUtils.now());
            } catch (JSONException e) {
               e.printStackTrace();
            }
            new ChatClient(this).sendChatMessage(conversationPayload.toString());
            appendLastMessage();
            Log.d("bot_logs_", "refreshLayout_: " + 1);
         }
      } else {
         Toast.makeText(this, "Please first discard the log card!", Toast.LENGTH_SHORT).show();
      }
      etBot.setText("");
   }

   void speechToText() {
      launchSpeechRecognizer();
   }

   void openattherateActionsDialogBox() {
      showAtTheRateDialog();
   }

   void openTextField() {
      rl_text.setVisibility(View.VISIBLE);
      rl_tags.setVisibility(View.INVISIBLE);
   }

   void openTagsField() {
      rl_tags.setVisibility(View.VISIBLE);
      rl_text.setVisibility(View.INVISIBLE);
   }

   /**
    * Request code 100 puts the top speech result into the text field, and the user still has to
    * press send. Code 201 hands the returned card index to cardManager.bindSection. Code 301 reads
    * an int "result" as a heart rate, where 0 means no reading; a missing bundle shows up as a
    * caught NullPointerException.
    */
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      switch (requestCode) {
         case 100:
            if (resultCode == RESULT_OK && null != data) {
               ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
               etBot.setText(result.get(0));
            }
            break;
         case 201: {
            if (resultCode == RESULT_OK) {
               int index = data.getExtras().getInt("index");
               cardManager.bindSection(index);

            }
         }
         break;
         case 301: {
            try {
               Bundle bundle = data.getExtras();
               int heartRate = bundle.getInt("result");
               Log.e("BotActivity", "Hear tRate: " + heartRate);
               if (heartRate != 0) {
                  showHeartRate(heartRate);
               }
            } catch (ArrayIndexOutOfBoundsException | NullPointerException | NumberFormatException e) {
               e.printStackTrace();
            }
         }
         break;

      }
   }

   @Override
   public void onBackPressed() {
      // super runs first; after that, either the activity finishes or the home bot screen is
      // started.
      super.onBackPressed();
      if (!isBackToHome) {
         this.finish();
      } else {
         Intent intent = new Intent(this, HomBotNewActivity.class);
         startActivity(intent);
      }
   }

   /**
    * Order matters: views are bound before use, Realm is opened before cardManager and every
    * query, and the daily refresh runs before history is rendered. Input mode and keywords are
    * then set from the last message, and finally the conversation is resumed or begun. The
    * key_bot_id and key_bot_name extras are read without checks.
    */
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_bot);
      ButterKnife.bind(this);

      analytics = FirebaseAnalytics.getInstance(this);

      Bundle eventParameters = new Bundle();
      eventParameters.putString("activity_name", "BotActivity");

      // Log a visit to this screen
      analytics.logEvent("activity_visit", eventParameters);

      /* Toolbar */ setSupportActionBar(toolbar);
      getSupportActionBar().setTitle((CharSequence) null);

      Log.d("bot_refresh", "onCreate: ");

      ivKeyBoard.setVisibility(View.GONE);
      ivKeyBoardAt.setVisibility(View.VISIBLE);
      openTagsField();

      // View.setOnScrollChangeListener exists only from API 23 (M), so older devices get no scroll
      // listener.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         scrollView.setOnScrollChangeListener(new ScrollChangeListener(this));
      }

      lastCardValue = null;

      botId = getIntent().getExtras().getString("key_bot_id");
      String botName = getIntent().getExtras().getString("key_bot_name");

      tvTitle.setText(botName);

      JSONObject botObj = new JSONObject();
      try {
         botObj.put("botID", botId);
      } catch (JSONException e) {
         e.printStackTrace();
      }

      new ChatClient(this).fetchActionKeywords(botObj.toString());

      keywordsArray = new JSONArray();

      realmConfiguration = new RealmConfiguration.Builder().build();
      realm = Realm.getInstance(realmConfiguration);

      cardManager = new ManualLogCardBuilder(this);

      conversationPayload = new JSONObject();
      // Requires a stored UserAccount; findFirst returns null when there is none.
      userId = realm.where(UserAccount.class).findFirst().getUserId();
      Log.e("userId", userId);

      refreshBotChatDaily();

      RealmResults<RealmDeviceBase> result = realm.where(RealmDeviceBase.class).findAll();
      messages = new ArrayList<>();

      // Rows are appended in stored order, and a scroll to the bottom is posted after each one.
      for (int i = 0; i < result.size(); i++) {
         linearLayout.addView(buildChatView((RealmDeviceBase) result.get(i)), i);
         Log.d("bot_logs", "addView_:2 ");
         scrollToBottom();
      }
      updateInputMode();

      if (result.size() > 0)
         loadKeywordsAt(result.size() - 1);

      // A saved conversationID means resume; without one, a new conversation is begun with botID,
      // userID and timestamp.
      String conversationID = getSharedPreferences("FitnessBot", Context.MODE_PRIVATE).getString("conversationID",
              null);
      if (conversationID != null) {
         restoreConversation();
      } else {
         JSONObject conversationObj = new JSONObject();
         try {
            conversationObj.put("botID", botId);
            conversationObj.put("userID", userId);
            conversationObj.put("timestamp", DateUtils.now());
         } catch (JSONException e) {
            e.printStackTrace();
         }
         new ChatClient(this).beginConversation(conversationObj.toString());
      }
   }

   /**
    * Swaps the keyword chips for the typing dots and disables the @ button; hideTypingIndicator
    * restores all three.
    */
   public void showTypingIndicator() {
      llTypingDot.setVisibility(View.VISIBLE);
      llKeywords.setVisibility(View.GONE);
      ivKeyBoardAt.setEnabled(false);
   }

   public void hideTypingIndicator() {
      llTypingDot.setVisibility(View.GONE);
      llKeywords.setVisibility(View.VISIBLE);
      ivKeyBoardAt.setEnabled(true);
   }
}
