/*
 * Holds a tab's title text and an R.string value for the address the tab requests. Neither setter
 * checks its argument.
 */
package cn.bd.jop.bean;

import cn.bd.jop.R;

public class Classbean {
    /**
     * 选项卡的标题内容
     */
    private String tv_title;

    public String getTv_title() {
        return tv_title;
    }

    public void setTv_title(String tv_title) {
        this.tv_title = tv_title;
    }

    /**
     * Returns the stored object as it is; nothing here turns it into text.
     */
    public R.string getUrl() {
        return url;
    }

    public void setUrl(R.string url) {
        this.url = url;
    }

    /**
     * 选项卡请求的网址
     */
    private R.string url;

}
