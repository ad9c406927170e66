/*
 * Holds one organization row as ten strings: uid, name, homepage, two logo fields, first
 * environment picture, industry, location and scale. Each field has its own getter and setter, and
 * none of them parses or validates, so a field that was never set reads back as null.
 */
package cn.bd.jop.bean;

public class JoinUsBean {
	private String uid;
	/**
	 * J_logo is separate from logo below; the two are set and read independently, and nothing
	 * keeps them equal.
	 */
	private String J_logo;// 机构logo
	private String Name;// 机构名称
	private String J_Theme;// 机构主页

	private String pic;// 机构环境首张图片
	private String hy;// 机构行业
	/**
	 * Holds the location as given. No lookup from ID to place name happens in this class.
	 */
	private String cityid;// 机构所在地
	private String mun;// 机构规模
	private String logo;// 机构logo

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getMun() {
		return mun;
	}

	public void setMun(String mun) {
		this.mun = mun;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getHy() {
		return hy;
	}

	public void setHy(String hy) {
		this.hy = hy;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getJ_Theme() {
		return J_Theme;
	}

	public void setJ_Theme(String j_Theme) {
		J_Theme = j_Theme;
	}

	public String getJ_logo() {
		return J_logo;
	}

	public void setJ_logo(String j_logo) {
		J_logo = j_logo;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

}
