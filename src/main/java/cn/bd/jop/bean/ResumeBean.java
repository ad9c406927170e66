/*
 * One entry of the user's resume list, held as five strings: id, name, hits, defaults and
 * lastupdate.
 */
package cn.bd.jop.bean;

/**
 * 我的简历
 */
public class ResumeBean {
    private String id;
    private String name;
    private String hits;
    /**
     * Held as text, so a check for the non-default case compares with the string "0". hits is
     * likewise a string, not a number to do arithmetic on.
     */
    private String defaults;// 0 为非默认简历
    private String lastupdate;

    public String getId() {
        return id;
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

    public String getHits() {
        return hits;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public String getDefaults() {
        return defaults;
    }

    public void setDefaults(String defaults) {
        this.defaults = defaults;
    }

    public String getLastupdate() {
        return lastupdate;
    }

    public void setLastupdate(String lastupdate) {
        this.lastupdate = lastupdate;
    }
}
