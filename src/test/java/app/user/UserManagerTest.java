package app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.TextUtils;

import com.pelnora.ningbo110.entity.event.LoginEvent;
import com.pelnora.ningbo110.model.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.databinding.MessageBus;
import backend.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void logoutClearsTheSessionAndTellsListeners() {
        UserManager.saveToken(context, "tk-7");
        UserManager.setUserId(context, "u-7");
        UserManager.saveGesturePwd(context, "14789");
        UserManager.updateUser(user("Li", "13800000007", 1));
        assertTrue(UserManager.isLoggedIn());
        assertEquals("Li", UserManager.getCurrentUser(context).user_name);

        List<MessageBus.MessageType2> messages = new ArrayList<>();
        MessageBus.MessageCallback bus = new MessageBus.MessageCallback() {
            @Override
            public boolean isSupported(MessageBus.MessageType2 type) {
                return type == MessageBus.MessageType2.USER_LOGOUT;
            }

            @Override
            public boolean handleMessage(MessageBus.Message2 message) {
                messages.add(message.type);
                return false;
            }
        };
        Events events = new Events();
        MessageBus.register(bus);
        EventBus.getDefault().register(events);
        try {
            UserManager.logout(context);
        } finally {
            MessageBus.unregister(bus);
            EventBus.getDefault().unregister(events);
        }

        assertFalse(UserManager.isLoggedIn());
        assertEquals("", UserManager.readUserId(context));
        assertEquals("", UserManager.readGesturePwd(context));
        assertTrue(TextUtils.isEmpty(UserManager.getCurrentUser(context).user_name));
        assertEquals(1, messages.size());
        assertEquals(List.of(LoginEvent.EXIT), events.seen);
    }

    @Test
    public void profileUpdateKeepsTheAvatarAndAnEmptyNameShowsThePhone() {
        User queried = user("Wang", "13900000001", 2);
        queried.avatar = "a.png";
        MessageBus.dispatch(new MessageBus.Message2(context, MessageBus.MessageType2.USER_PROFILE_QUERY, queried));
        MessageBus.dispatch(new MessageBus.Message2(context, MessageBus.MessageType2.USER_PROFILE_UPDATE, user("", "13900000002", 1)));

        User current = UserManager.getCurrentUser(context);
        assertEquals("13900000002", current.user_name);
        assertEquals(1, current.gender);
        assertEquals("a.png", current.avatar);
    }

    private static User user(String name, String phone, int gender) {
        User u = new User();
        u.user_name = name;
        u.user_phone = phone;
        u.gender = gender;
        return u;
    }

    public static class Events {
        final List<Integer> seen = new ArrayList<>();

        @Subscribe
        public void onLogin(LoginEvent event) {
            seen.add(event.event);
        }
    }
}
