package app.api2;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.user.UserManager;
import backend.BackendRule;

/** The guardian list (RelationListRequest) through UserManager.refreshWatchList. */
@RunWith(RobolectricTestRunner.class)
public class PeopleRequestsTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void cleanUp() {
        Api2Tests.cleanUp(backend.server);
    }

    @Test
    public void watchListIsTheAccountsGuardians() throws Exception {
        Api2Tests.signIn(backend.server, "20001");
        UserManager.refreshWatchList(RuntimeEnvironment.getApplication());
        Api2Tests.until(() -> UserManager.getWatchers() != null && !UserManager.getWatchers().isEmpty());
        assertEquals(2, UserManager.getWatchers().size());
        assertEquals("李芳", UserManager.getWatchers().get(0).user_info.user_name);
        assertEquals(2, UserManager.getWatchers().get(0).relation.observer_status);
    }
}
