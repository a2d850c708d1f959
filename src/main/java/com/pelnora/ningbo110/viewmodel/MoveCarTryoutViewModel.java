/*
 * Steps the user through move-car tutorial tips loaded from resources, one tip at a time.
 * initialize reads an array of arrays, each inner array giving a tip's title, content and action,
 * and shows the first tip. nextAction moves to a given tip and hides the action on the last one. A
 * tip click posts a MoveCarTryoutEvent carrying the current index for tips 0 to 2, and onExit
 * posts code 5. setTopBottom widens a top and bottom bound by 10 dp each.
 */
package com.pelnora.ningbo110.viewmodel;

import android.content.res.TypedArray;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableField;

import com.common.viewmodel.FragmentViewModel;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.event.MoveCarTryoutEvent;
import com.pelnora.ningbo110.fragment.MoveCarTryoutFragment;
import com.pelnora.util.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

public class MoveCarTryoutViewModel extends FragmentViewModel<MoveCarTryoutFragment> {
    public ObservableInt top = new ObservableInt();
    public ObservableInt bottom = new ObservableInt();
    public ObservableField<String> title;
    public ObservableField<String> content;
    public ObservableField<String> action;
    public ObservableInt tipIndex;
    public ObservableBoolean tipVisible = new ObservableBoolean(true);
    public ObservableBoolean actionVisible = new ObservableBoolean(true);

    private TipItem[] tips;

    public MoveCarTryoutViewModel(MoveCarTryoutFragment fragment) {
        super(fragment);
        initialize(fragment);
    }

    public void initialize(MoveCarTryoutFragment fragment) {
        title = new ObservableField<>();
        content = new ObservableField<>();
        action = new ObservableField<>();
        tipIndex = new ObservableInt();
        TypedArray items = fragment.getResources().obtainTypedArray(R.array.move_car_tryout_tips);
        tips = new TipItem[items.length()];
        for (int i = 0; i < items.length(); i++) {
            // Each entry of the outer array is the resource id of another array; -1 is the
            // fallback when an entry holds none.
            TypedArray ar = fragment.getResources().obtainTypedArray(items.getResourceId(i, -1));
            String[] item = new String[ar.length()];
            for (int j = 0; j < ar.length(); j++) {
                item[j] = ar.getString(j);
            }
            tips[i] = new TipItem(item, i);
            // Each TypedArray is recycled once its strings are copied: the inner one on each pass,
            // the outer one after the loop.
            ar.recycle();
        }
        items.recycle();
        setTip(0);
    }

    public void setTip(int index) {
        // index must lie between 0 and tips.length - 1, or this throws
        // ArrayIndexOutOfBoundsException.
        TipItem item = tips[index];
        title.set(item.title);
        content.set(item.content);
        action.set(item.action);
    }

    public void setTopBottom(int top, int bottom) {
        int margin = ScreenUtils.dpToPx(10.0F);
        // Moves top up and bottom down by the margin. If dpToPx returns 30, top 200 and bottom 400
        // become 170 and 430.
        this.top.set(top - margin);
        this.bottom.set(bottom + margin);
    }

    public void setTipVisible(boolean visible) {
        tipVisible.set(visible);
    }

    public void onTipClick(View v) {
        // An index of 3 or above posts nothing.
        switch (tipIndex.get()) {
            case 0:
                EventBus.getDefault().post(new MoveCarTryoutEvent(0));
                break;
            case 1:
                EventBus.getDefault().post(new MoveCarTryoutEvent(1));
                break;
            case 2:
                EventBus.getDefault().post(new MoveCarTryoutEvent(2));
                break;
        }
    }

    // 下一步操作
    public void nextAction(int index) {
        setTip(index);
        tipIndex.set(index);
        tipVisible.set(true);
        // With four tips, index 3 hides the action. tipIndex was set just above, so it reads the
        // index passed in.
        if (tipIndex.get() == tips.length - 1) {
            actionVisible.set(false);
        }
    }

    public void onExit() {
        EventBus.getDefault().post(new MoveCarTryoutEvent(5));
    }

    private static class TipItem {
        String title;
        String content;
        String action;

        TipItem(String[] items, int index) {
            // Each inner array needs at least three strings, in the order title, content, action.
            this.title = items[0];
            this.content = items[1];
            this.action = items[2];
        }
    }
}
