package map.android.com.lib.model;

import java.io.Serializable;

/**
 * An attachment: its id, title, url (or local path) and its size as text ("1.2MB").
 */
public class FuJianModel implements Serializable {
    private String id;
    private String title;
    private String url;
    private String size;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
