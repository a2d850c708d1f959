// Stand-in for the ATM tracking SDK (closed): page views are not recorded.
package atm.sdk.tracking.core;

public class PageTracker {
    private static final PageTracker INSTANCE = new PageTracker();

    public static PageTracker getInstance() {
        return INSTANCE;
    }

    public void updatePageName(String pageName, String pageTitle) {
    }

    public void pageAppear(String pageName) {
    }

    public void pageDisappear(String pageName) {
    }
}
