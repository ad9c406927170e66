/*
 * Carries one message title string, which is null until setM_Title is called.
 */
package cn.bd.jop.bean;

public class MSGBean {
    private String M_Title;

    public String getM_Title() {
        return M_Title;
    }

    public void setM_Title(String m_Title) {
        M_Title = m_Title;
    }
}
