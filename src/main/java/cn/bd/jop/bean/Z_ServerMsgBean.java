/*
 * Holds one system notice's time and title as strings. The time is never parsed, so a caller that
 * wants to order notices by time must convert it first.
 */
package cn.bd.jop.bean;

public class Z_ServerMsgBean {
    private String server_ctime;  //系统公告得的时间
    private String server_title;  //系统公告的标题

    public String getServer_ctime() {
        return server_ctime;
    }

    public void setServer_ctime(String server_ctime) {
        this.server_ctime = server_ctime;
    }

    public String getServer_title() {
        return server_title;
    }

    public void setServer_title(String server_title) {
        this.server_title = server_title;
    }
}
