/*
 * Holds an organization's name and ID as strings, each read and written through its own getter and
 * setter, with no checks.
 */
package cn.bd.jop.bean;

public class ABean {
    private String A_Name;// 机构名称

    public String getA_Name() {
        return A_Name;
    }

    public void setA_Name(String a_Name) {
        A_Name = a_Name;
    }

    public String getA_ID() {
        return A_ID;
    }

    public void setA_ID(String a_ID) {
        A_ID = a_ID;
    }

    /**
     * This field is declared after its accessors; field order has no effect on the bean.
     */
    private String A_ID;// 机构ID
}
