/*
 * Shows a two-tab message center, one tab for personal messages and one for announcements, in a
 * ViewPager linked to a TabLayout. findViews keeps the two views. The first requestData call
 * creates the fragment list and the adapter; each call then makes new presenters from a shared
 * configuration, refills the list with their fragments, starts their loading and reattaches the
 * adapter.
 */
package com.alibaba.gov.android.messagecenter;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.gov.android.eppbkit.EPPBKitConfigManager;
import com.alibaba.gov.android.foundation.base.fragment.BaseFragment;
import com.alibaba.gov.android.messagecenter.announce.AnnounceMsgPresenter;
import com.alibaba.gov.android.messagecenter.personalmsg.PersonalMsgPresenter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterFragment extends BaseFragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MessageCenterTabAdapter adapter;
    private List<Fragment> fragments;
    private PersonalMsgPresenter personalMsgPresenter;
    private AnnounceMsgPresenter announceMsgPresenter;
    /**
     * Tells whether fragments and adapter already exist; it stays true once requestData has run.
     */
    private volatile boolean isInit = false;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_message_center;
    }

    @Override
    public void findViews(View contentView) {

        // requestData uses both views, so findViews has to run before it.
        tabLayout = (TabLayout) contentView.findViewById(R.id.message_tab);
        viewPager = (ViewPager) contentView.findViewById(R.id.message_container);
    }

    @Override
    public void initViews(View contentView) {
        super.initViews(contentView);
    }

    @Override
    public void requestData() {
        super.requestData();
        // Only the first call creates the list and the adapter; later calls reuse them after
        // removing the old child fragments.
        if (!isInit) {
            fragments = new ArrayList<>();
            adapter = new MessageCenterTabAdapter(getChildFragmentManager(), fragments);
            isInit = true;
        } else {
            if (fragments.size() > 0) {
                // remove the previously added child fragments before re-adding
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                for (Fragment fragment : fragments) {
                    ft.remove(fragment);
                }
                ft.commit();
            }
        }

        // One configuration, loaded under "EPMessageCenter", is shared by both presenters.
        EPPBKitConfigManager configurationManager = new EPPBKitConfigManager();
        configurationManager.initConfig("EPMessageCenter");

        personalMsgPresenter = new PersonalMsgPresenter(getContext(), configurationManager);
        announceMsgPresenter = new AnnounceMsgPresenter(getContext(), configurationManager);

        // The list is cleared and refilled in place because the adapter holds this same list;
        // personal messages come first as tab 0 and announcements as tab 1.
        fragments.clear();
        fragments.add(personalMsgPresenter.createFragment());
        fragments.add(announceMsgPresenter.createFragment());
        personalMsgPresenter.loadData();
        announceMsgPresenter.loadData();
        // The adapter is set before setupWithViewPager so the tabs are built from its pages;
        // notifyDataSetChanged reflects the replaced list contents.
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        adapter.notifyDataSetChanged();
        isInit = true;
    }
}
