// Stand-in for the mini-program kernel (closed, not served): what a resource request asks for.
package com.alibaba.ariver.engine.api.extensions.resources.model;

public class ResourceLoadContext {
    public String originUrl;
    public boolean isMainDoc;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final ResourceLoadContext mContext = new ResourceLoadContext();

        public Builder originUrl(String url) {
            mContext.originUrl = url;
            return this;
        }

        public Builder isMainDoc(boolean mainDoc) {
            mContext.isMainDoc = mainDoc;
            return this;
        }

        public ResourceLoadContext build() {
            return mContext;
        }
    }
}
