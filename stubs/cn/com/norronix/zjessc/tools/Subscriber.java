// Stand-in for the electronic social-security-card SDK: a subscriber of its bus (its priority and
// callback).
package cn.com.norronix.zjessc.tools;

import cn.com.norronix.zjessc.events.ValueCallback2;

public class Subscriber {
    public int level;
    public ValueCallback2 callback;
}
