/*
 * An immutable chat message: content and type are fixed by the constructor, which does not check
 * that type is TYPE_RECEIVED (0) or TYPE_SENT (1).
 */
package cn.bd.jop.bean;

/**
 * 聊天消息：content 为内容，type 为收到或发出
 */
public class Msg {
    public static final int TYPE_RECEIVED = 0;
    public static final int TYPE_SENT = 1;
    private String content;
    private int type;

    public Msg(String content, int type) {
        this.content = content;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }
}
