// Stand-in for Xiaomi's push SDK class com.xiaomi.mipush.sdk.MiPushMessage (the SDK is not served):
// a pushed message (pass-through or notification) as the app's receiver gets it.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.Map;

public class MiPushMessage implements Serializable {

    private String title;
    private String description;
    private String content;
    private Map<String, String> extra;

    public MiPushMessage(String title, String description, String content, Map<String, String> extra) {
        this.title = title;
        this.description = description;
        this.content = content;
        this.extra = extra;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "MiPushMessage{title=" + title + ", description=" + description
                + ", content=" + content + ", extra=" + extra + "}";
    }
}
