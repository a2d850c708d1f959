/*
 * Immigration and emigration screen whose title bar fades in as the list scrolls. It reloads
 * history through its view model when EventBus delivers a refresh or login event. The title bar is
 * stretched to sit under the status bar and starts fully transparent. The button sends the user to
 * login, and a later LoginEvent with code 1 marks the view model as logged in before fetching
 * history.
 */
package com.pelnora.ningbo110.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.activity.BindingActivity;
import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.ActivityImmigrationBinding;
import com.pelnora.ningbo110.entity.event.ImmigrationHistoryEvent;
import com.pelnora.ningbo110.entity.event.LoginEvent;
import com.pelnora.ningbo110.stat.ActionId;
import com.pelnora.ningbo110.stat.ModuleId;
import com.pelnora.ningbo110.viewmodel.ImmigrationViewModel;
import com.pelnora.util.RecyclerViewUtils;
import com.pelnora.util.ScreenUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 * 迁入迁出
 */
@ModuleId(1280)
@ActionId(20481)
@LayoutId(R.layout.activity_immigration)
public final class ImmigrationActivity extends BindingActivity<ImmigrationViewModel, ActivityImmigrationBinding> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int titleH = (int) getResources().getDimension(R.dimen.common_titlebar_height);
        final int bannerH = (int) getResources().getDimension(R.dimen.home_banner_height);
        RelativeLayout title = findViewById(R.id.immi_titlebar);
        // Status-bar height plus the normal title-bar height lets the bar draw beneath the status
        // bar area.
        title.getLayoutParams().height = ScreenUtils.statusBarHeight + titleH;
        findViewById(R.id.immi_titlebar_bg).setAlpha(0);
        findViewById(R.id.immi_title).setAlpha(0);
        title.requestLayout();
        RecyclerView recyclerView = findViewById(R.id.immi_recycler);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int scrollY = RecyclerViewUtils.getScrollOffset(recyclerView);
                // Opacity grows linearly with scroll distance over the banner height; with a 300
                // px banner and 150 px scrolled, alpha is 0.5, and it reaches 1 once the whole
                // banner has scrolled past.
                float alpha = 1.f * scrollY / bannerH;
                findViewById(R.id.immi_titlebar_bg).setAlpha(alpha);
                findViewById(R.id.immi_title).setAlpha(alpha);
            }
        });

        TextView button = findViewById(R.id.immi_immigration_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                LoginActivity.start(ImmigrationActivity.this);
            }
        });
    }

    @Subscribe
    public final void onRefresh(ImmigrationHistoryEvent event) {
        getViewModel().requestHistory();
    }

    @Subscribe
    public final void onLogin(LoginEvent event) {
        // Only event code 1 is acted on; any other code leaves login state and history untouched.
        if (event.event == 1) {
            getViewModel().setLogin(true);
            getViewModel().requestHistory();
        }
    }
}
