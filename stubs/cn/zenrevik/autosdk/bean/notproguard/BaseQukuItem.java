// Stand-in for the Kuwo car-music client SDK (cn.zenrevik, not served): an entry of the Kuwo online
// catalogue (list, radio, artist).
package cn.zenrevik.autosdk.bean.notproguard;

public class BaseQukuItem {
    private final String qukuItemType;
    private BaseQukuItem parent;
    private String id;
    private String name;
    private String description;
    private String imageUrl;
    private String updateTime;
    private String publish;

    public BaseQukuItem(String qukuItemType) {
        this.qukuItemType = qukuItemType;
    }

    public String getQukuItemType() {
        return qukuItemType;
    }

    public BaseQukuItem getParent() {
        return parent;
    }

    public void setParent(BaseQukuItem parent) {
        this.parent = parent;
    }

    public long getId() {
        try {
            return Long.parseLong(id);
        } catch (Exception e) {
            return -1;
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getPublish() {
        return publish;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }
}
