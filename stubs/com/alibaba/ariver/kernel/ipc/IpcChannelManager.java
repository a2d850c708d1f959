// Stand-in for the mini-program kernel (closed, not served): the channels to containers in other processes, by start token.
package com.alibaba.ariver.kernel.ipc;

import com.alibaba.ariver.kernel.api.IIpcChannel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IpcChannelManager {
    private static final IpcChannelManager INSTANCE = new IpcChannelManager();
    private final Map<Long, IIpcChannel> mChannels = new ConcurrentHashMap<>();

    public static IpcChannelManager getInstance() {
        return INSTANCE;
    }

    public void registerClientChannel(long startToken, IIpcChannel channel) {
        if (channel != null) {
            mChannels.put(startToken, channel);
        }
    }

    public void unRegisterClientChannel(long startToken) {
        mChannels.remove(startToken);
    }

    public IIpcChannel getClientChannel(long startToken) {
        return mChannels.get(startToken);
    }
}
