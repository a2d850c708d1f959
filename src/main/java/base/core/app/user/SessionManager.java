package base.core.app.user;

import com.pelnora.application.PelnoRaApp;

import app.user.UserManager;

/**
 * The signed-in user's session.
 */
public class SessionManager {

    private static SessionManager instance;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /** Loads the stored session (user id, token, profile) into memory. */
    public void flush() {
        UserManager.readUserId(PelnoRaApp.getAppContext());
        UserManager.readToken(PelnoRaApp.getAppContext());
        UserManager.getCurrentUser(PelnoRaApp.getAppContext());
    }
}
