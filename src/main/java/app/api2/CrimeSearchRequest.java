/*
 * Fetches a page of warrant listings, filtered either by free text or by unit, address, rank and
 * bounty range, and parses the JSON body into a list model. Paging works by sending the last id
 * seen, which callers can change between runs with the setters and read back. An empty body is
 * reported as failure with status 1 and code 20489 instead of success.
 */
package app.api2;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelnora.ningbo110.model.CrimeListData;
import com.pelnora.util.StringUtils;

import app.api.ApiUrls;

public class CrimeSearchRequest extends BaseRequestTask {
    private String lastSortId;
    private String searchText;
    private CrimeListData data;
    private String unit;
    private String addr;
    /**
     * The text constructor leaves rank and bountyRange at 0, and a value of 0 keeps them out of
     * the request.
     */
    private int rank = 0;
    private int bountyRange = 0;

    public CrimeSearchRequest(Context context, String last_sort_id, String search_text) {
        super(context);
        this.lastSortId = last_sort_id;
        this.searchText = search_text;
    }

    public CrimeSearchRequest(Context context, String last_sort_id, String unit, String addr, int rank, int bounty_range) {
        super(context);
        this.lastSortId = last_sort_id;
        this.unit = unit;
        this.addr = addr;
        this.rank = rank;
        this.bountyRange = bounty_range;
    }

    /**
     * Returns the current last sort id, the same paging cursor that buildParams sends.
     */
    public String cancelPendingIfSingle() {
        return lastSortId;
    }


    public CrimeListData getData() {
        return data;
    }

    public void setLastSortId(String id) {
        this.lastSortId = id;
    }

    public void setSearchText(String text) {
        this.searchText = text;
    }


    @Override
    void handleResponse(RequestThread requestTask) {
        String js = requestTask.getDataString();
        if (!StringUtils.isNullString(js)) {
            // Builds a new Gson for each response. The parsed model replaces any earlier result
            // and is read back through getData.
            data = new Gson().fromJson(js, CrimeListData.class);
            notifyListeners(requestTask, 0, 0);
        } else {
            notifyListeners(requestTask, 1, 20489);
        }
    }

    @Override
    String getPath() {
        return ApiUrls.buildUrl("warrants");
    }

    @Override
    RequestParams buildParams() {
        RequestParams param = new RequestParams();
        // The cursor and the query text are sent only when StringUtils considers them non-null.
        if (!StringUtils.isNullString(lastSortId)) {
            param.put("last_id", lastSortId);
        }
        if (!StringUtils.isNullString(searchText)) {
            param.put("q", searchText);
        }
        if (!TextUtils.isEmpty(unit)) {
            param.put("unit", unit);
        }
        if (!TextUtils.isEmpty(addr)) {
            param.put("addr", addr);
        }
        // Zero or negative filters are left out, so the rank of 0 set by the text constructor
        // sends no rank key.
        if (bountyRange > 0) {
            param.put("bounty_range", bountyRange);
        }
        if (rank > 0) {
            param.put("rank", rank);
        }
        return param;
    }
}
