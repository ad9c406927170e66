/*
 * Holds one row for the several list screens named above: an id plus nineteen generic string
 * slots, C_j_1 to C_j_7, Ce1 to Ce6 and Zj1 to Zj6. The screen that fills a row decides what each
 * slot holds, so two screens may store different things in the same slot. Slots a screen leaves
 * unset stay null, and nothing here links one slot to another.
 */
package cn.bd.jop.bean;

/**
 * 通用列表行：职位管理、面试管理、申请管理、员工档案、访客、沟通记录等共用
 */
public class CollectJopsBean {
    private String id;
    /**
     * The C_j group has seven slots while Ce and Zj have six each, so a seventh slot exists only
     * in this group.
     */
    private String C_j_1;
    private String C_j_2;
    private String C_j_3;
    private String C_j_4;
    private String C_j_5;
    private String C_j_6;
    private String C_j_7;
    private String Ce1;
    private String Ce2;
    private String Ce3;
    private String Ce4;
    private String Ce5;
    private String Ce6;
    private String Zj1;
    private String Zj2;
    private String Zj3;
    private String Zj4;
    private String Zj5;
    private String Zj6;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getC_j_1() {
        return C_j_1;
    }

    /**
     * The field and the parameter differ only in letter case, so the plain assignment works
     * without this. Renaming the parameter to match the field would turn it into a self-assignment
     * and leave the field null. The same holds for each setter below.
     */
    public void setC_j_1(String c_j_1) {
        C_j_1 = c_j_1;
    }

    public String getC_j_2() {
        return C_j_2;
    }

    public void setC_j_2(String c_j_2) {
        C_j_2 = c_j_2;
    }

    public String getC_j_3() {
        return C_j_3;
    }

    public void setC_j_3(String c_j_3) {
        C_j_3 = c_j_3;
    }

    public String getC_j_4() {
        return C_j_4;
    }

    public void setC_j_4(String c_j_4) {
        C_j_4 = c_j_4;
    }

    public String getC_j_5() {
        return C_j_5;
    }

    public void setC_j_5(String c_j_5) {
        C_j_5 = c_j_5;
    }

    public String getC_j_6() {
        return C_j_6;
    }

    public void setC_j_6(String c_j_6) {
        C_j_6 = c_j_6;
    }

    public String getC_j_7() {
        return C_j_7;
    }

    public void setC_j_7(String c_j_7) {
        C_j_7 = c_j_7;
    }

    public String getCe1() {
        return Ce1;
    }

    public void setCe1(String ce1) {
        Ce1 = ce1;
    }

    public String getCe2() {
        return Ce2;
    }

    public void setCe2(String ce2) {
        Ce2 = ce2;
    }

    public String getCe3() {
        return Ce3;
    }

    public void setCe3(String ce3) {
        Ce3 = ce3;
    }

    public String getCe4() {
        return Ce4;
    }

    public void setCe4(String ce4) {
        Ce4 = ce4;
    }

    public String getCe5() {
        return Ce5;
    }

    public void setCe5(String ce5) {
        Ce5 = ce5;
    }

    public String getCe6() {
        return Ce6;
    }

    public void setCe6(String ce6) {
        Ce6 = ce6;
    }

    public String getZj1() {
        return Zj1;
    }

    public void setZj1(String zj1) {
        Zj1 = zj1;
    }

    public String getZj2() {
        return Zj2;
    }

    public void setZj2(String zj2) {
        Zj2 = zj2;
    }

    public String getZj3() {
        return Zj3;
    }

    public void setZj3(String zj3) {
        Zj3 = zj3;
    }

    public String getZj4() {
        return Zj4;
    }

    public void setZj4(String zj4) {
        Zj4 = zj4;
    }

    public String getZj5() {
        return Zj5;
    }

    public void setZj5(String zj5) {
        Zj5 = zj5;
    }

    public String getZj6() {
        return Zj6;
    }

    public void setZj6(String zj6) {
        Zj6 = zj6;
    }
}
