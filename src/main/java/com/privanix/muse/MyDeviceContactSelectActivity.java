/*
 * Lets the user assign phone contacts to three numbered caller groups of six slots each, plus a
 * short list of CallerModel contacts shown in llContact. Slot contents live in Realm as
 * CallLogEntry rows keyed by callerId (group 1 to 3) and pos (0 to 5); initDbList seeds blank rows
 * on first run, and updateList rebuilds all three grid adapters from the database. A slot is
 * filled by calling pickContact, which records the group, slot and mode in fields before launching
 * the system contact picker. onActivityResult reads those fields back, extracts the contact's
 * numbers and writes the entry through persistContact, whose callbacks refresh the grids. Group
 * labels are kept in SharedPreferences, and the next button sends a settings payload before
 * leaving the screen.
 */
package com.privanix.muse;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privanix.muse.adapter.CallerAdapter;
import com.privanix.muse.adapter.CallerListAdapter;
import com.privanix.muse.adapter.ContactSelectAdapter;
import com.privanix.muse.adapter.CallerAdapterThree;
import com.privanix.muse.model.CallLogEntry;
import com.privanix.muse.model.CallerModel;
import com.privanix.muse.network.RequestRouter;
import com.privanix.muse.network.UserDataSync;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyDeviceContactSelectActivity extends AppCompatActivity {

    String tag = MyDeviceContactSelectActivity.class.getSimpleName();
    @BindView(R.id.recyclerview_caller1)
    RecyclerView recyclerviewCaller1;
    /**
     * Replaced by a new instance, never updated in place, whenever the caller list is reloaded in
     * onCreate, addContactView or the replace branch of onActivityResult.
     */
    ContactSelectAdapter adapter;
    @BindView(R.id.editText_caller_i)
    EditText editTextCaller1;
    @BindView(R.id.editText_caller_ii)
    EditText editTextCaller2;
    @BindView(R.id.editText_caller_iii)
    EditText editTextCaller3;
    @BindView(R.id.image_edit_i)
    ImageView imageEdit1;
    @BindView(R.id.image_edit_ii)
    ImageView imageEdit2;
    @BindView(R.id.image_edit_iii)
    ImageView imageEdit3;

    /**
     * Holds one inflated row per CallerModel; its child count decides which identity icon and
     * position the next row gets.
     */
    @BindView(R.id.ll_activity_my_device_contact_select_contact_list)
    LinearLayout llContact;
    FirebaseAnalytics analytics;
    Activity activity;
    /**
     * Set to true by pickContact and to false by pickContactForReplace and addContactView;
     * onActivityResult uses it to choose between the slot flow and the CallerModel replace flow.
     */
    boolean isAddMode = false;
    /**
     * Used in onActivityResult both to find the CallerModel rows to delete (by type) and as the
     * type of the row written in their place.
     */
    int selectedPosition = -1;
    /**
     * Stays -1 until pickContactForReplace runs; while it is -1, the replace branch of
     * onActivityResult returns early.
     */
    int replacePosition = -1;
    /**
     * 1 for add and 0 for replace, as passed to pickContact; -1 after pickContactForReplace, so no
     * slot entry is written.
     */
    int pickMode = -1;
    /**
     * Group number taken from pickContact's rv argument; it becomes both callerId and rv of the
     * picked entry.
     */
    int pickCallerId = -1;
    /**
     * Slot index from pickContact; persistContact and replaceContact use it to find the slot's
     * row.
     */
    int pickPosition = -1;

    Realm realm;
    RealmConfiguration realmConfig;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    @BindView(R.id.recyclerview_caller_1)
    RecyclerView recyclerviewCaller_1;
    @BindView(R.id.recyclerview_caller_2)
    RecyclerView recyclerviewCaller_2;
    @BindView(R.id.recyclerview_caller_3)
    RecyclerView recyclerviewCaller_3;

    /**
     * Set from the first phone row of the picked contact and kept between picks.
     */
    String photoUri;
    boolean hasLoaded = false;
    boolean hasSynced = false;

    /**
     * Sorted snapshot of all CallerModel rows that backs ContactSelectAdapter; it is refilled with
     * clear and addAll, never appended to.
     */
    List<CallerModel> callers = new ArrayList<>();
    List<CallLogEntry> callerList1 = new ArrayList<>();
    List<CallLogEntry> callerList2 = new ArrayList<>();
    List<CallLogEntry> callerList3 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_device_contact_select);
        ButterKnife.bind(this);
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("activity_name", "MyDeviceContactSelectActivity");
        analytics.logEvent("activity_visit", bundle);
        // Holds the three editable group labels read by the initCaller fields.
        prefs = getSharedPreferences("callerNames", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        recyclerviewCaller1.setLayoutManager(new LinearLayoutManager(this));

        // The permission request is only sent, not awaited: the rest of onCreate runs before the
        // user answers.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 2);
        }

        // A builder with no options gives Realm's default configuration; every query and
        // transaction in this activity goes through the instance opened here.
        io.realm.RealmConfiguration.Builder builder = new io.realm.RealmConfiguration.Builder();
        realmConfig = builder.build();
        this.realm = Realm.getInstance(realmConfig);

        // This must be set before the loop below, because addContactView inflates rows with
        // activity as their context.
        activity = this;

        // This local shadows the callers field. Each addContactView call also reloads the field
        // and rebuilds the adapter, so that work is repeated once per row.
        final RealmResults<CallerModel> callers = realm.where(CallerModel.class).findAll();
        for (int i = 0; i < callers.size(); i++) {
            CallerModel caller = callers.get(i);
            addContactView(caller.getName(), caller.getNumber());
        }

        // Layout managers go on before initDbList, because its updateList call attaches adapters
        // to these three RecyclerViews.
        setupLayoutManager1();
        setupLayoutManager2();
        setupLayoutManager3();

        fillCallerList1();
        fillCallerList2();
        fillCallerList3();

        // Seeds blank slots on first run, then fills the three grids.
        initDbList();

        // Reloading once more here makes sure the adapter exists even when there are no
        // CallerModel rows and the loop above never ran.
        this.callers.clear();
        this.callers.addAll(callers);
        Collections.sort(this.callers, new ContactOrderComparator());
        adapter = new ContactSelectAdapter(this, this.callers);
        recyclerviewCaller1.setAdapter(adapter);
        initCaller1Field();
        initCaller2Field();
        initCaller3Field();
    }

    /**
     * Appends one inflated row to llContact, then reloads every CallerModel from Realm into
     * callers, sorts them by position and swaps in a new ContactSelectAdapter.
     */
    private void addContactView(String caller, String number) {
        Log.i(tag, "name: " + caller);
        Log.i(tag, "number " + number);
        RelativeLayout relativeLayout = (RelativeLayout) View.inflate(activity,
                R.layout.item_select_contact_my_device_layout, null);
        TextView tvCaller = relativeLayout.findViewById(R.id.tv_item_select_contact_my_device_layout);
        ImageView ivIdd = relativeLayout.findViewById(R.id.iv_item_select_contact_my_device_layout_identity);

        tvCaller.setText(caller);
        int position = -1;
        // The new row's place follows the rows already present: with 0, 1 or 2 children it gets
        // icon i, ii or iii and position 0, 1 or 2. From the fourth row on, position stays -1 and
        // no icon is set.
        switch (llContact.getChildCount()) {
            case 0:
                ivIdd.setImageResource(R.drawable.i);
                isAddMode = false;
                position = 0;
                break;
            case 1:
                ivIdd.setImageResource(R.drawable.ii);
                isAddMode = false;
                position = 1;
                break;
            case 2:
                ivIdd.setImageResource(R.drawable.iii);
                isAddMode = false;
                position = 2;
                break;
        }
        relativeLayout.setOnClickListener(new ContactSelectClickListener(this, position));
        llContact.addView(relativeLayout);

        // The whole table is read again rather than one item being added, so callers always
        // mirrors the database after sorting.
        final RealmResults<CallerModel> callers = realm.where(CallerModel.class).findAll();
        this.callers.clear();
        this.callers.addAll(callers);
        Collections.sort(this.callers, new ContactOrderComparator());
        adapter = new ContactSelectAdapter(this, this.callers);
        recyclerviewCaller1.setAdapter(adapter);
    }

    /**
     * Strips spaces from the number and builds an unmanaged CallerModel whose callerId is position
     * and whose type is set only for positions 1 to 3; the row is then appended to llContact.
     */
    void saveCaller(int position, String name, String phoneNumber, String photoUri) {

        try {
            // A null phoneNumber throws here; the NullPointerException handler below logs it, and
            // no row is added.
            phoneNumber = phoneNumber.replace(" ", "").trim();
            CallerModel obj = new CallerModel();
            obj.setName(name);
            obj.setNumber(phoneNumber);
            obj.setCallerId(position);
            obj.setPhotoUri(photoUri);
            Log.d("caller_test", "TRY caller ID: " + position);
            switch (position) {
                case 1:
                    obj.setType((byte) 1);
                    break;
                case 2:
                    obj.setType((byte) 2);
                    break;
                case 3:
                    obj.setType((byte) 3);
                    break;
            }

            realm.executeTransaction(r -> {

            });

            addContactView(name, phoneNumber);

        } catch (NullPointerException e) {
            Log.d("caller_test", "CATCH: " + e.getMessage());
            e.printStackTrace();

        }


    }

    /*caller1 field*/
    private void initCaller1Field() {
        // The label comes from the key callerI, defaulting to Work. The field starts disabled, and
        // both the watcher and the edit-icon listener receive the activity.
        editTextCaller1.setText(prefs.getString("callerI", "Work"));
        editTextCaller1.setEnabled(false);
        editTextCaller1.clearFocus();
        imageEdit1.setImageDrawable(getResources().getDrawable(R.drawable.ic_edit_black_24dp));
        editTextCaller1.addTextChangedListener(new CallerTextWatcher(this));
        imageEdit1.setOnClickListener(new CallerEditClickListener(this));
    }

    private void initCaller2Field() {
        // Same setup as the first field, with key callerII and default Home.
        editTextCaller2.setText(prefs.getString("callerII", "Home"));
        editTextCaller1.clearFocus();
        editTextCaller2.setEnabled(false);
        imageEdit2.setImageDrawable(getResources().getDrawable(R.drawable.ic_edit_black_24dp));
        editTextCaller2.addTextChangedListener(new CallerTextWatcher2(this));
        imageEdit2.setOnClickListener(new CallerEditClickListener2(this));
    }

    private void initCaller3Field() {
        // Key callerIII, with default Friends.
        editTextCaller3.setText(prefs.getString("callerIII", "Friends"));
        editTextCaller1.clearFocus();
        editTextCaller3.setEnabled(false);
        imageEdit3.setImageDrawable(getResources().getDrawable(R.drawable.ic_edit_black_24dp));
        editTextCaller3.addTextChangedListener(new CallerTextWatcher3(this));
        imageEdit3.setOnClickListener(new CallerEditClickListener3(this));
    }

    /**
     * Builds an unmanaged CallLogEntry for slot pos of a group; nothing is stored until it is
     * passed to persistContact. A null number becomes an empty string before spaces are stripped,
     * so "555 0109" becomes "5550109". The type is set only for callerId 1, 2 or 3.
     */
    public CallLogEntry createContactObj(int callerId, String name, String phoneNumber, String photoUri, int pos, int rvIndex) {
        if (phoneNumber == null) phoneNumber = "";
        phoneNumber = phoneNumber.replace(" ", "").trim();
        CallLogEntry obj = new CallLogEntry();
        obj.setName(name);
        obj.setNumber(phoneNumber);
        obj.setCallerId(callerId);
        obj.setPhotoUri(photoUri);
        obj.setPos(pos);
        obj.setRv(rvIndex);
        switch (callerId) {
            case 1:
                obj.setType((byte) 1);
                break;
            case 2:
                obj.setType((byte) 2);
                break;
            case 3:
                obj.setType((byte) 3);
                break;
        }

        Log.d("realm_op", "getContactObj: ");
        return obj;
    }

    void backClick() {
        onBackPressed();
    }

    /**
     * Hands a fixed web address to whichever app handles ACTION_VIEW.
     */
    public void openVideo() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.youtube.com/watch?v=_zn50q9vDr4"));
        startActivity(browserIntent);
    }

    /**
     * Writes a blank slot row on a Realm background thread, with type, rv and callerId all equal
     * to callerId. The call returns before the row exists, so the log line at the end runs before
     * the success callback.
     */
    public void addEmptyEntry(int callerId, int pos) {
        realm.executeTransactionAsync(r -> {
            CallLogEntry obj = r.createObject(CallLogEntry.class);
            obj.setType((byte) callerId);
            obj.setName("");
            obj.setNumber("");
            obj.setRv(callerId);
            obj.setCallerId(callerId);
            obj.setPos(pos);

        }, () -> {
            Log.d("realm_op", "onSuccess: ");

        });
        Log.d("realm_op", "add empty: ");
    }

    /**
     * Records group, slot and mode in fields before starting the picker, because onActivityResult
     * gets back only the chosen contact and reads the target from these fields. Request code 1 is
     * the one onActivityResult handles.
     */
    public void pickContact(int rv, int pos, int id) {
        pickCallerId = rv;
        Log.d("caller_test", "pickContact: " + rv);
        pickPosition = pos;
        pickMode = id;
        isAddMode = true;
        Log.d("realm_op", "pickContact: pos " + pos);
        Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(i, 1);
    }

    /**
     * Starts the same picker for the CallerModel list. pickMode -1 stops onActivityResult from
     * writing a slot entry, and isAddMode false sends the result to the replace branch, which runs
     * provided tag is not -1.
     */
    public void pickContactForReplace(int tag) {
        replacePosition = tag;
        pickMode = -1;
        isAddMode = false;
        Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(i, 1);
    }

    // Add contact to DB
    public void persistContact(CallLogEntry obj) {
        // Deleting every row with the same callerId and pos before copying obj in leaves one entry
        // for the slot. Both steps share one transaction, so a failed copy also rolls back the
        // delete.
        realm.executeTransactionAsync(r -> {
            RealmQuery<CallLogEntry> query = r.where(CallLogEntry.class);
            query.equalTo("callerId", obj.getCallerId());
            query.equalTo("pos", obj.getPos());
            query.findAll().deleteAllFromRealm();
            r.copyToRealm(obj);
        }, () -> {
            Log.d("realm_op", "onSuccess: " + obj.getPos());
            // Both callbacks rebuild the grids, so the screen follows the database whether or not
            // the write committed.
            updateList();
        }, error -> {
            Log.d("realm_op", "onError: " + error.getMessage());
            error.printStackTrace();
            updateList();
        });
    }

    public void saveContact(CallLogEntry obj) {
        persistContact(obj);
    }


    public void replaceContact(int pos) {
        // Empties the slot last chosen through pickContact by matching rv and pos against
        // pickCallerId and pickPosition. Rows written from onActivityResult carry the same value
        // in rv and callerId, so this matches the slot that persistContact fills. No row is
        // inserted in its place.
        realm.executeTransactionAsync(r -> {
            Log.d("realm_op", "removeInBackground: rep _111 " + pickPosition);
            RealmQuery<CallLogEntry> query = r.where(CallLogEntry.class);
            query.equalTo("rv", pickCallerId);
            query.equalTo("pos", pickPosition);
            query.findAll().deleteAllFromRealm();
        }, () -> {
            Log.d("realm_op", "removeInBackground: replace OS_ ");
            updateList();
        }, (e) -> {
            Log.d("realm_op", "removeInBackground: replace OE_ ");
            e.printStackTrace();
            updateList();
        });

    }

    public void initDbList() {
        final RealmResults<CallLogEntry> objs = realm.where(CallLogEntry.class).findAll();
        // On first run only, 3 groups times 6 positions gives 18 blank rows: pos 0 to 5 for each
        // of callerId 1 to 3. These writes are asynchronous, so objs is still empty when the
        // logging loop and updateList run below.
        if (objs.size() == 0) {
            int i, j;
            for (i = 1; i < 4; i++) { // Call Log Type

                for (j = 0; j < 6; j++) { // Size 6
                    addEmptyEntry(i, j);
                }
            }
            Log.d("realm_op", "initDbList:Empty OBJ ");
        }

        for (CallLogEntry obj : objs) {
            Log.d("realm_op", "MyDeviceContactSelectActivity.initDbList: " +
                    " pos " + obj.getPos() +
                    " name " + obj.getName() +
                    " number " + obj.getNumber() +
                    " allNumbers " + obj.getAllNumbers() +
                    " uri " + obj.getPhotoUri() +
                    " rv " + obj.getRv() +
                    " callerID " + obj.getCallerId());
        }
        Log.d("realm_op", "initList:  size " + objs.size());
        updateList();
    }

    /**
     * Appends six group-1 placeholders to callerList1 in memory. The list is not cleared first, so
     * each call adds six more.
     */
    public void fillCallerList1() {
        for (int i = 0; i < 6; i++) {
            final CallLogEntry callLogEntry = new CallLogEntry(1);
            callerList1.add(callLogEntry);
        }
    }

    /**
     * Same as fillCallerList1, for group 2 and callerList2.
     */
    public void fillCallerList2() {
        for (int i = 0; i < 6; i++) {
            final CallLogEntry callLogEntry = new CallLogEntry(2);
            callerList2.add(callLogEntry);
        }
    }

    /**
     * Same as fillCallerList1, for group 3 and callerList3.
     */
    public void fillCallerList3() {
        for (int i = 0; i < 6; i++) {
            final CallLogEntry callLogEntry = new CallLogEntry(3);
            callerList3.add(callLogEntry);
        }
    }

    public void setupLayoutManager1() {
        recyclerviewCaller_1.setLayoutManager(new ContactGridLayoutManager(this, this, 3));
    }

    public void setupLayoutManager2() {
        recyclerviewCaller_2.setLayoutManager(new MyDeviceContactGridManager(this, this, 3));
    }

    public void setupLayoutManager3() {
        recyclerviewCaller_3.setLayoutManager(new MyDeviceContactGridManagerAlt(this, this, 3));
    }

    /**
     * Runs one Realm query per callerId from 1 to 3, each sorted by pos in ascending order, and
     * gives each result to a new adapter of its own class. For example, after seeding, list1 holds
     * the six group-1 rows in pos order 0 to 5. The adapters are replaced, not refreshed, on every
     * call.
     */
    public void updateList() {

        Log.d("realm_op", "updating...:");

        RealmQuery<CallLogEntry> query = realm.where(CallLogEntry.class);
        query.equalTo("callerId", 1);
        final RealmResults<CallLogEntry> list1 = query.findAll().sort("pos");
        //
        query = realm.where(CallLogEntry.class);
        query.equalTo("callerId", 2);
        final RealmResults<CallLogEntry> list2 = query.findAll().sort("pos");
        //
        query = realm.where(CallLogEntry.class);
        query.equalTo("callerId", 3);
        final RealmResults<CallLogEntry> list3 = query.findAll().sort("pos");

        for (CallLogEntry obj : list1) {
            Log.d("realm_op", "updateList: " +
                    " pos " + obj.getPos() +
                    " name " + obj.getName() +
                    " number " + obj.getNumber() +
                    " allNumbers " + obj.getAllNumbers() +
                    " uri " + obj.getPhotoUri() +
                    " rv " + obj.getRv() +
                    " callerID " + obj.getCallerId());
        }

        // Update Adapter
        CallerAdapter adapterList1 = new CallerAdapter(this, list1);
        recyclerviewCaller_1.setAdapter(adapterList1);

        CallerListAdapter adapterList2 = new CallerListAdapter(this, list2);
        recyclerviewCaller_2.setAdapter(adapterList2);

        CallerAdapterThree adapterList3 = new CallerAdapterThree(this, list3);
        recyclerviewCaller_3.setAdapter(adapterList3);

        Log.d("realm_op", "updateList:  size" + list1.size());

    }

    /**
     * Sorts CallerModel in ascending order of getPosition: comparing positions 5 and 2 returns 3,
     * so the model at 2 comes first.
     */
    class ContactOrderComparator implements Comparator<CallerModel> {

        @Override
        public int compare(CallerModel contactModel, CallerModel t1) {
            return contactModel.getPosition() - t1.getPosition();
        }
    }

    /*contactNameManagement*/
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        // Only the picker started with request code 1 is handled; a cancelled pick changes
        // nothing.
        if (reqCode == 1 && resultCode == Activity.RESULT_OK) {
            Log.d("caller_test", "PICKED: ");
            try {
                Log.d("caller_test", "TRY: ");
                // managedQuery leaves the cursor's lifecycle to the activity. If the picked URI
                // yields no row, the method returns without any change.
                Cursor cur = managedQuery(data.getData(), null, null, null, null);

                if (cur.moveToFirst() == false) {
                    return;
                }
                String id = cur.getString(cur.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                String hasPhone =
                        cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                String phoneNumber = null;
                String allNumbers = null;
                // Phone rows are read only when HAS_PHONE_NUMBER is "1"; otherwise phoneNumber and
                // allNumbers stay null.
                if (hasPhone.equalsIgnoreCase("1")) {
                    Log.d("caller_test", "HasPhone: ");
                    Cursor phones = getContentResolver()
                            .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id},
                                    null);
                    // The first number is kept as the main one; every number is joined into allNumbers.
                    try {
                        while (phones.moveToNext()) {
                            String tmp;
                            tmp = phones.getString(phones.getColumnIndex(
                                    ContactsContract.CommonDataKinds.Phone.NUMBER));

                            // Keeps only digits, then the last ten of them: "+1 555 010 9999"
                            // gives "15550109999" and then "5550109999". Shorter numbers are kept
                            // whole.
                            tmp = tmp.replaceAll("[^\\d]", "");
                            if (tmp.length() >= 10) tmp = tmp.substring(tmp.length() - 10);

                            if (phoneNumber != null) {
                                allNumbers = allNumbers.concat("|").concat(tmp);
                            } else {
                                phoneNumber = tmp;
                                allNumbers = tmp;

                                // Taken from the first phone row only; createContactObj below
                                // reads this field.
                                photoUri =
                                        phones.getString(phones.getColumnIndex(ContactsContract
                                                .CommonDataKinds
                                                .Phone.PHOTO_URI));
                            }
                            System.out.println(tmp);
                        }
                        System.out.println(allNumbers);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                String name = cur
                        .getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone
                                .DISPLAY_NAME));
                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong
                        (id));

                Log.d(tag, "onActivityResult: tempIs_" + replacePosition);

                if (hasPhone.equalsIgnoreCase("1")) {

                    // pickCallerId fills both callerId and rv, and pickPosition gives the slot,
                    // all as recorded by the last pickContact call.
                    final CallLogEntry obj = createContactObj(pickCallerId, name, phoneNumber, this.photoUri
                            , pickPosition, pickCallerId);
                    obj.setAllNumbers(allNumbers);
                    Log.d("realm_op", "onActivityResult: " + pickPosition);

                    // Modes 1 (add) and 0 (replace) both write obj over its slot. With -1, when
                    // pickContact has not run, neither path is taken.
                    if (pickMode == 1) {
                        Log.d("caller_test", "ADD: ");
                        persistContact(obj);
                    } else if (pickMode == 0) {
                        Log.d("caller_test", "REPLACE: ");
                        persistContact(obj);
                    }

                } else {
                    Toast.makeText(activity, "No number with this contact", Toast.LENGTH_SHORT).show();
                }


                if (isAddMode == true) {
                    Log.d("caller_test", "IsAdd: TRUE");
                    if (!hasPhone.equalsIgnoreCase("1")) {
                        Toast.makeText(activity, "No number with this contact", Toast.LENGTH_SHORT).show();
                        return;
                    }

                } else {
                    // Without a pending replace request there is nothing to change in the caller
                    // list.
                    if (replacePosition == -1) return;
                    Log.d("caller_test", "IsAdd: False ");
                    if (hasPhone.equalsIgnoreCase("1")) {
                        // Save Contact
                        final String number = phoneNumber;
                        // The delete and the insert are two chained transactions. The insert
                        // starts only from the delete's success callback, so the delete cannot
                        // remove the new row.
                        realm.executeTransactionAsync(r -> {
                            RealmQuery<CallerModel> query = r.where(CallerModel.class);
                            query.equalTo("type", selectedPosition);
                            query.findAll().deleteAllFromRealm();
                        }, () -> {
                            CallerModel obj = new CallerModel();
                            obj.setName(name);
                            obj.setNumber(number);
                            obj.setType((byte) selectedPosition);

                            realm.executeTransactionAsync(r -> {
                                r.copyToRealm(obj);
                            }, () -> {
                                // In the success callback the caller list is reloaded from Realm,
                                // sorted and given a new adapter, as addContactView does.
                                callers.clear();
                                callers.addAll(realm.where(CallerModel.class).findAll());
                                Collections.sort(callers, new ContactOrderComparator());
                                adapter = new ContactSelectAdapter(MyDeviceContactSelectActivity.this, callers);
                                recyclerviewCaller1.setAdapter(adapter);

                            }, (e) -> {
                                e.printStackTrace();
                                Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
                            });

                        }, (error) -> {
                            error.printStackTrace();
                            Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
                        });

                    } else {
                        Toast.makeText(activity, "No number with this contact", Toast.LENGTH_SHORT).show();
                    }
                }

            } catch (SecurityException e) {
                e.printStackTrace();
                Toast.makeText(this, "Please enable contacts permission for the Wristly app", Toast.LENGTH_SHORT).show();
            }
        }


    }

    /**
     * Sends the payload built by UserDataSync through RequestRouter to the settings endpoint, then
     * leaves the screen.
     */
    void onContactSelect() {
        //Send Data
        new RequestRouter(this).routeRequest("https://dev-api.vendor.example/api/users/settings/",
                new UserDataSync(this).buildSyncPayload());
        onBackPressed();
    }

}
