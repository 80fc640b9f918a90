/*
 * Appends the last stored RealmGroupBase to the group list of the last stored RealmDeviceBase,
 * choosing each by position in an unfiltered findAll() result. At least one device and one group
 * must exist before execute runs.
 */
package com.privanix.muse.UIComponent;

import com.privanix.muse.model2.RealmDeviceBase;
import com.privanix.muse.model2.RealmGroupBase;

import io.realm.Realm.Transaction;
import io.realm.Realm;
import io.realm.RealmList;

class AppendButtonToOptionTask implements Transaction {
    final SectionPlaybackRunnable sectionPlaybackRunnable;

    AppendButtonToOptionTask(SectionPlaybackRunnable sectionPlaybackRunnable) {
        this.sectionPlaybackRunnable = sectionPlaybackRunnable;
    }

    // Links the most recently stored group to the most recently stored device.
    @Override
    public void execute(Realm realm) {
        long optionCount = realm.where(RealmDeviceBase.class).findAll().size();
        long buttonCount = realm.where(RealmGroupBase.class).findAll().size();
        // If either table is empty its count is 0, so get(count - 1) requests index -1 and throws.
        RealmDeviceBase device = realm.where(RealmDeviceBase.class).findAll().get((int) optionCount - 1);
        RealmList buttonList = device.getGroups();
        buttonList.add(realm.where(RealmGroupBase.class).findAll().get((int) buttonCount - 1));
        // Fetches the same last device again and sets the list it just returned back onto it.
        device = realm.where(RealmDeviceBase.class).findAll().get((int) optionCount - 1);
        device.setGroups(buttonList);
    }
}
