/*
 * Handles the result of a cancel-friend request for a ContactsFragment, which it reaches through
 * the handler's fragment field. It always hides the fragment's loading view. Only when the status
 * is 0 and the fragment's unwatchTask is still set does it take a user id from that task,
 * broadcast USER_CANCEL_BE_FRIEND on the MessageBus, and drop the matching relation from the
 * fragment's list.
 */
package com.pelnora.ningbo110.fragment;

import com.pelnora.ningbo110.model.UserRelation;

import app.databinding.MessageBus;
import app.api2.BaseRequestTask;

class CancelFriendCallback implements BaseRequestTask.DataStatusListener {
    final ContactsFragment.CancelFriendHandler handler;

    CancelFriendCallback(ContactsFragment.CancelFriendHandler handler) {
        this.handler = handler;
    }

    @Override
    public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status, int result) {
        // The loading view is hidden before the status check, so it closes for every status.
        if (this.handler.fragment.loadingView != null) {
            this.handler.fragment.loadingView.hideWithAni();
        }
        if (status != 0 || this.handler.fragment.unwatchTask == null) {
            return;
        }
        // The id may be null; the message is still dispatched with it, but the list removal below
        // is then skipped.
        String user_id = this.handler.fragment.unwatchTask.cancelPendingIfSingle();
        MessageBus.dispatch(new MessageBus.Message2(this.handler.fragment.getActivity(), MessageBus.MessageType2.USER_CANCEL_BE_FRIEND, user_id));
        // 从列表中移除已取消关系的用户
        if (user_id != null && this.handler.fragment.relations != null && this.handler.fragment.relations.size() > 0) {
            UserRelation deleteItem = null;
            for (UserRelation item : this.handler.fragment.relations) {
                if (user_id.equals(item.user_info.user_id)) {
                    deleteItem = item;
                    // Only the first relation with this user id is removed.
                    break;
                }
            }
            if (deleteItem != null) {
                this.handler.fragment.relations.remove(deleteItem);
                if (this.handler.fragment.adapter != null) {
                    this.handler.fragment.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
