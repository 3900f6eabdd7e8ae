/*
 * Describes one web page entry, loaded from JSON by WebAppLoader and turned into a launch intent
 * by WebAppManager. It moves between components as a Parcelable and is cloned before use, so
 * callers get a copy of the cached entry. Equality and hashing rest on the id alone.
 */
package com.solvano.web.manager;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvano.lib.view.ViewExtension;
import com.solvano.lib.view.recyclerview.compat.Item;

import java.util.Arrays;

public class WebApp implements Parcelable, Item, Cloneable {

    /**
     * Key of the loader's map and the only field used by equals and hashCode.
     */
    private int id;

    private String name;

    private boolean useGfbHost;

    /**
     * May arrive from JSON as a "$" placeholder, which WebAppLoader replaces with a configured
     * base URL.
     */
    private String host;

    private String path;

    private String jsPlugin;

    private String title;

    /**
     * Sent as the page content only when host and path are both empty.
     */
    private String htmlBody;

    private boolean isShowMessage;

    public static final Creator<WebApp> CREATOR = new Creator<WebApp>() {
        @Override
        public WebApp createFromParcel(Parcel in) {
            return new WebApp(in);
        }

        @Override
        public WebApp[] newArray(int size) {
            return new WebApp[size];
        }
    };

    public WebApp() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Booleans travel as one byte,
     * and non-zero means true. Reordering either side corrupts every field after the change.
     */
    protected WebApp(Parcel in) {
        id = in.readInt();
        name = in.readString();
        useGfbHost = in.readByte() != 0;
        host = in.readString();
        path = in.readString();
        jsPlugin = in.readString();
        title = in.readString();
        htmlBody = in.readString();
        isShowMessage = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeByte((byte) (useGfbHost ? 1 : 0));
        dest.writeString(host);
        dest.writeString(path);
        dest.writeString(jsPlugin);
        dest.writeString(title);
        dest.writeString(htmlBody);
        dest.writeByte((byte) (isShowMessage ? 1 : 0));
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isUseGfbHost() {
        return useGfbHost;
    }

    public void setUseGfbHost(boolean useGfbHost) {
        this.useGfbHost = useGfbHost;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getJsPlugin() {
        return jsPlugin;
    }

    public void setJsPlugin(String jsPlugin) {
        this.jsPlugin = jsPlugin;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHtmlBody() {
        return htmlBody;
    }

    public void setHtmlBody(String htmlBody) {
        this.htmlBody = htmlBody;
    }

    /**
     * Passes host and path each through getTextIfNull and joins them. findWebAppByUrl matches URLs
     * against this string.
     */
    public String getRealPath() {
        return ViewExtension.getTextIfNull(host) + ViewExtension.getTextIfNull(path);
    }

    public boolean isShowMessage() {
        return isShowMessage;
    }

    public void setShowMessage(boolean showMessage) {
        isShowMessage = showMessage;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof WebApp)) {
            return false;
        }
        WebApp webApp = (WebApp) obj;
        // Two entries with the same id are equal even if their other fields differ. The super call
        // only adds identity.
        return webApp.getId() == this.getId() || super.equals(obj);
    }

    @Override
    public String toString() {
        return "WebApp{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", useGfbHost=" + useGfbHost +
                ", host='" + host + '\'' +
                ", path='" + path + '\'' +
                ", jsPlugin='" + jsPlugin + '\'' +
                ", title='" + title + '\'' +
                ", htmlBody='" + htmlBody + '\'' +
                ", isShowMessage=" + isShowMessage +
                '}';
    }

    @Override
    public int hashCode() {
        // Hashes the id alone, which matches equals. For id 5 the result is 31 * 1 + 5 = 36.
        return Arrays.hashCode(new int[]{id});
    }

    @Override
    protected WebApp clone() throws CloneNotSupportedException {
        // Makes a shallow field copy. The String fields are shared, which is harmless because
        // strings are immutable. The class is Cloneable, so the declared exception does not occur.
        return (WebApp) super.clone();
    }
}
