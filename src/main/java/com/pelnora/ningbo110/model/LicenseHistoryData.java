/*
 * Parcelable history entry with four string fields. parse builds a list of these from the "lics"
 * JSON array and, as a side effect, stores the first entry's qid in AppSettings. The Parcel
 * constructor and writeToParcel share a fixed field order, and CREATOR relies on that order.
 */
package com.pelnora.ningbo110.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnora.util.AppSettings;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LicenseHistoryData implements Parcelable{
    public String mQid;
    public String mName;
    public String mLeftScore;
    public String mUpdateTime;

    /**
     * Reads name before qid, which is not declaration order. This must match writeToParcel
     * exactly.
     */
    public LicenseHistoryData(Parcel in){
        this.mName = in.readString();
        this.mQid = in.readString();
        this.mLeftScore = in.readString();
        this.mUpdateTime = in.readString();
    }

    /**
     * Returns null for null data. If data has no "lics" array, it returns an empty list.
     */
    public static ArrayList<LicenseHistoryData> parse(JSONObject data) {
        if (data == null) {
            return null;
        }
        ArrayList<LicenseHistoryData> hList = new ArrayList<>();
        JSONArray jsList = data.optJSONArray("lics");
        if (jsList != null) {
            for (int iCx = 0; iCx < jsList.length(); iCx++) {
                JSONObject js = jsList.optJSONObject(iCx);
                // The instance comes from a freshly obtained parcel. All four fields are then
                // overwritten from the JSON entry.
                LicenseHistoryData item = new LicenseHistoryData(Parcel.obtain());
                item.mQid = js.optString("qid");
                item.mName = js.optString("name");
                item.mLeftScore = js.optString("left_score");
                item.mUpdateTime = js.optString("update_time");
                // Only index 0 is saved, so the first element of "lics" decides the stored qid on
                // every parse.
                if (iCx == 0) {
                    AppSettings.setLicenseQid(item.mQid);
                }
                hList.add(item);
            }
        }
        return hList;
    }

    public static final Creator<LicenseHistoryData> CREATOR = new Creator<LicenseHistoryData>() {
        @Override
        public LicenseHistoryData createFromParcel(Parcel source) {
            return new LicenseHistoryData(source);
        }

        @Override
        public LicenseHistoryData[] newArray(int size) {
            return new LicenseHistoryData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is name, qid, leftScore, updateTime. Change it only together with the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mName);
        dest.writeString(this.mQid);
        dest.writeString(this.mLeftScore);
        dest.writeString(this.mUpdateTime);
    }
}
