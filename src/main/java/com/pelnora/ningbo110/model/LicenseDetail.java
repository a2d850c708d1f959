/*
 * Parses a license summary plus its list of point entries, delegating each part to
 * LicenseInfo.parse and LicensePointItem.parse.
 */
package com.pelnora.ningbo110.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LicenseDetail implements Serializable {
    public LicenseInfo info;
    public ArrayList<LicensePointItem> list;

    public static LicenseDetail parse(JSONObject data) {
        if (data == null) {
            return null;
        }
        LicenseDetail detail = new LicenseDetail();
        JSONObject info = data.optJSONObject("info");
        detail.info = LicenseInfo.parse(info);
        // When "list" is absent, list stays null. When it is present, list is non-null, possibly
        // empty. Entries that are not objects give null from optJSONObject, so
        // LicensePointItem.parse returns null and the entry is skipped.
        JSONArray jsList = data.optJSONArray("list");
        if (jsList != null) {
            detail.list = new ArrayList<>();
            for (int iCx = 0; iCx < jsList.length(); iCx++) {
                JSONObject js = jsList.optJSONObject(iCx);
                LicensePointItem item = LicensePointItem.parse(js);
                if (item != null) {
                    detail.list.add(item);
                }
            }
        }
        return detail;
    }
}
