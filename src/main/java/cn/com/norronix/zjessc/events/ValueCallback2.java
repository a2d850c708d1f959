package cn.com.norronix.zjessc.events;

public interface ValueCallback2<T> {
    /**
     * Receives the data published for the subscribed event
     */
    public void accept(T value);
}
