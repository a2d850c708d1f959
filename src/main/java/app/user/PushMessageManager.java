/*
 * Handles incoming push messages and the unread count of the local message store. Database work
 * runs through AsyncExecutor2. The storing, marking, clearing and refresh methods then dispatch
 * the fresh unread count on MessageBus, and markRead also dispatches the read id. Messages that
 * arrive while the app is visible are acknowledged at once. syncMessages runs 500 ms after
 * onStart, once register has added this object as a state listener, and acknowledges whatever is
 * still unacknowledged in one request.
 */
package app.user;

import android.os.Handler;
import android.os.Looper;

import com.pelnora.application.PelnoRaApp;
import com.pelnora.ningbo110.model.PushMessage;

import app.databinding.MessageBus;
import app.api2.MessageAckTask;
import app.storage.MessageDb;

import app.base.task.AsyncExecutor2;
import app.base.task.AsyncTask2;

import java.util.ArrayList;

public class PushMessageManager implements PelnoRaApp.StateListener {
	
	/**
	 * Server-side unread count; only refreshUnreadCount adds it to the stored count.
	 */
	private int unreadOffset = 0;
	private PelnoRaApp app;
	private static PushMessageManager instance;
	
	private PushMessageManager(PelnoRaApp context) {
		app = context;
	}

	public static PushMessageManager getInstance() {
		if (instance == null) {
			synchronized (PushMessageManager.class) {
				if (instance == null) {
					// The cast assumes getAppContext returns the PelnoRaApp instance itself.
					instance = new PushMessageManager((PelnoRaApp)PelnoRaApp.getAppContext());
				}
			}
		}
		return instance;
	}
	
	/**
	 * Adds this object as a state listener so that onStart can schedule syncMessages.
	 */
	public void register() {
		app.addStateListener(this);
	}
	
	public void sendFeedback(String msgId) {
		new MessageAckTask(app, msgId).executePost();
	}
	
	public void onMessageReceived(final PushMessage msg) {
		if (msg == null)
			return;
		
		// Only a visible app acknowledges at once and stores the message with isFeedback set;
		// otherwise the message is stored without an acknowledgement.
		if (PelnoRaApp.isAppVisible()) {
			sendFeedback(msg.msg_id);
			msg.isFeedback = true;
			storeMessage(msg);
		}
		else {
			storeMessage(msg);
		}		
	}
	
	private void storeMessage(final PushMessage msg) {
		AsyncExecutor2.execute(new AsyncTask2<Long>() {
			@Override
			public Long run() {
				MessageDb.getInstance().saveMessage(msg);
				long unread = MessageDb.getInstance().getUnreadCount();
				return unread;
			}

			@Override
			public void result(Long result) {
				// A count of 0 is not dispatched here, whereas markRead, markCategoryRead and
				// clearCategory dispatch 0 as well.
				if (result <= 0)
					return;
				
				MessageBus.Message2 message = new MessageBus.Message2(app,
						MessageBus.MessageType2.USER_MESSAGE_UNREAD_COUNT, 
						result);
				MessageBus.dispatch(message);
			}
		});
	}
	
	public void syncMessages() {
		AsyncExecutor2.execute(new AsyncTask2<ArrayList<String>>() {
			@Override
			public ArrayList<String> run() {
				ArrayList<PushMessage> msgs = MessageDb.getInstance().getUnfeedbackMessages();
				ArrayList<String> ids = new ArrayList<String>();
				// Ids are marked as fed back locally before the acknowledgement is posted, so they
				// stay marked even if that request fails. An empty id list still reaches result
				// and is posted.
				if (msgs != null && msgs.size() > 0)
					for (PushMessage msg : msgs) {
						ids.add(msg.msg_id);
					}
				if (ids.size() > 0)
					MessageDb.getInstance().markFeedback(ids);
				
			
				return ids;
			}

			@Override
			public void result(ArrayList<String> result) {
				MessageAckTask task = new MessageAckTask(app, result);
				task.executePost();
			}
		});
	}
	
	public void markRead(final String msgId) {
		AsyncExecutor2.execute(new AsyncTask2<Long>() {
			@Override
			public Long run() {
				MessageDb.getInstance().markAsRead(msgId);
				long unread = MessageDb.getInstance().getUnreadCount();
				return unread;
			}

			@Override
			public void result(Long result) {
				MessageBus.Message2 message = new MessageBus.Message2(app,
						MessageBus.MessageType2.USER_MESSAGE_UNREAD_COUNT, 
						result);
				MessageBus.dispatch(message);
				// single message read
				message = new MessageBus.Message2(app,
						MessageBus.MessageType2.USER_MESSAGE_READ, 
						msgId);
				MessageBus.dispatch(message);
			}
		});
	}
	
	public void markCategoryRead(final int cate) {
		AsyncExecutor2.execute(new AsyncTask2<Long>() {
			@Override
			public Long run() {
				MessageDb.getInstance().markCategoryAsRead(cate);
				long unread = MessageDb.getInstance().getUnreadCount();
				return unread;
			}

			@Override
			public void result(Long result) {
				MessageBus.Message2 message = new MessageBus.Message2(app,
						MessageBus.MessageType2.USER_MESSAGE_UNREAD_COUNT, 
						result);
				MessageBus.dispatch(message);
			}
		});
	}
	
	/**
	 * Replaces the offset. A server count of 3 with 2 stored unread makes refreshUnreadCount
	 * dispatch 5, and a later addUnreadOffset(1) raises that to 6.
	 */
	public void setUnreadOffset(int msgNumFromServer) {
		unreadOffset = msgNumFromServer;
		refreshUnreadCount();
	}
	
	public void addUnreadOffset(int increment) {
		unreadOffset += increment;
		refreshUnreadCount();
	}
	
	public void refreshUnreadCount() {
		AsyncExecutor2.execute(new AsyncTask2<Long>() {
			@Override
			public Long run() {			
				return MessageDb.getInstance().getUnreadCount();
			}

			@Override
			public void result(Long result) {
				MessageBus.Message2 message = new MessageBus.Message2(app,
						MessageBus.MessageType2.USER_MESSAGE_UNREAD_COUNT, 
						result + unreadOffset);
				MessageBus.dispatch(message);
			}
		});
	}
	
	public void deleteMessage(final String msgId) {
		AsyncExecutor2.execute(new AsyncTask2<Long>() {
			@Override
			public Long run() {			
				// Nothing is dispatched after a delete, so listeners keep the previous unread
				// count until another method sends one.
				MessageDb.getInstance().deleteMessage(msgId);
				return 0L;
			}

			@Override
			public void result(Long result) {
			}
		});
	}
	
	public void clearCategory(final int category) {
		AsyncExecutor2.execute(new AsyncTask2<Long>() {
			@Override
			public Long run() {			
				// The count is read after the delete in the same background run, so it reflects
				// the removal.
				MessageDb.getInstance().deleteByCategory(category);
				return MessageDb.getInstance().getUnreadCount();
			}

			@Override
			public void result(Long unread) {
				MessageBus.Message2 message = new MessageBus.Message2(app,
						MessageBus.MessageType2.USER_MESSAGE_UNREAD_COUNT, 
						unread);
				MessageBus.dispatch(message);
			}
		});
	}

	@Override
	public void onStart() {
		// delay 500ms
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				syncMessages();
			}
		}, 500);
	}

	@Override
	public void onStop() {
	}
}
