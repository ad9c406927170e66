/*
 * One recent viewer of a job. Z_PostDescActivity fills uid, name, datetime and photo from the
 * matching keys of each element in its data array and appends the bean to the adapter's list.
 */
package cn.bd.jop.bean;

/**
 * 最近查看
 */
public class PostDescBean {
    private String uid;
    private String name;
    private String datetime;
    private String photo;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
