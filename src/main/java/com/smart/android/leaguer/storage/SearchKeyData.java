/*
 * Persists two separate lists of SearckKey entries, one for member search and one for workspace
 * search, as JSON strings under two keys in the "shared_prefs_searchkey" store, obtained through
 * DataStorageSystem with the context from Frame. Callers use the shared DEFAULT instance. Each
 * getter reads and parses the stored string on every call, and each setter serialises the whole
 * list with Gson, replacing what was stored before. clear wipes the store, so both lists go at
 * once.
 */
package com.smart.android.leaguer.storage;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.smart.android.leaguer.net.model.SearckKey;
import com.smart.android.storage.DataStorageSystem;
import com.talverio.android.user.Frame;

import java.util.ArrayList;
import java.util.List;

public interface SearchKeyData {
    /**
     * DEFAULT keeps no fields; every method looks the store up again, so all callers see the same
     * stored data.
     */
    SearchKeyData DEFAULT = new SearchKeyData() {
        @Override
        public void clear() {
            DataStorageSystem.get(Frame.getInstance().getContext(),
                    "shared_prefs_searchkey").clear();
        }

        @Override
        public ArrayList<SearckKey> getMemberKeys() {
            String keys = DataStorageSystem.get(Frame.getInstance().getContext(),
                    "shared_prefs_searchkey").getString(
                            "_member.searchkey");
            // A missing or empty value yields a fresh empty list rather than null, so callers can
            // add to the result directly.
            if(TextUtils.isEmpty(keys)){
                return new ArrayList<>();
            }
            try{
                return new Gson().fromJson(keys, new TypeToken<List<SearckKey>>() {
                }.getType());
            }catch (JsonSyntaxException e){
                return new ArrayList<>();
            }
        }

        @Override
        public void setMemberKeys(ArrayList<SearckKey> datas) {
            // The given list replaces the previous member list as a whole; appending means
            // reading, changing and writing the full list.
            DataStorageSystem.get(Frame.getInstance().getContext(),
                    "shared_prefs_searchkey").putString(
                            "_member.searchkey",new Gson().toJson(datas));
        }

        @Override
        public ArrayList<SearckKey> getWorkspaceKeys() {
            String keys = DataStorageSystem.get(Frame.getInstance().getContext(),
                    "shared_prefs_searchkey").getString("_workpace.searchkey");
            if(TextUtils.isEmpty(keys)){
                return new ArrayList<>();
            }
            try{
                return new Gson().fromJson(keys, new TypeToken<List<SearckKey>>() {
                }.getType());
            }catch (JsonSyntaxException e){
                return new ArrayList<>();
            }
        }

        @Override
        public void setWorkspaceKeys(ArrayList<SearckKey> datas) {
            DataStorageSystem.get(Frame.getInstance().getContext(),
                    "shared_prefs_searchkey").putString(
                            "_workpace.searchkey",new Gson().toJson(datas));
        }
    };

    void clear();

    ArrayList<SearckKey> getMemberKeys();
    void setMemberKeys(ArrayList<SearckKey> datas);

    ArrayList<SearckKey> getWorkspaceKeys();
    void setWorkspaceKeys(ArrayList<SearckKey> datas);
}
