package com.alibaba.gov.android.api.network.request.body;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A multipart form: text fields and files, in the order they were added.
 */
public class ZWMultipartRequestBody extends ZWRequestBody {
    private final List<Part> parts = new ArrayList<>();

    public ZWMultipartRequestBody addParams(String name, String value) {
        parts.add(new Part(name, value, null, null));
        return this;
    }

    public ZWMultipartRequestBody addFile(String name, String fileName, File file) {
        parts.add(new Part(name, null, fileName, file));
        return this;
    }

    @Override
    public Object body() {
        return parts;
    }

    public static class Part {
        public final String name;
        public final String value;
        public final String fileName;
        public final File file;

        Part(String name, String value, String fileName, File file) {
            this.name = name;
            this.value = value;
            this.fileName = fileName;
            this.file = file;
        }
    }
}
