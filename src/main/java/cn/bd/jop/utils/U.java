/*
 * Holds endpoint URLs, each built as HOST plus a path, together with the mutable session id U_SID
 * that request code sends as the sid parameter.
 */
package cn.bd.jop.utils;

public class U {
	/**
	 * HOST and the URLs built from it are compile-time constants, so javac inlines them into the
	 * classes that use them, and those classes must be recompiled after a change. HOST ends in a
	 * slash, so any path starting with "/" gives a double slash, as in Z_ZHAOPIN_LIST.
	 */
	public final static String HOST = "http://203.0.113.1/index.php/home/";
	public final static String Z_ZHAOPIN_LIST = HOST + "/com/comzplist";
	/**
	 * The only non-final field. JianLiVerson reads it each time it builds a request, so a request
	 * made before it is assigned sends the initial value.
	 */
	public static String U_SID = "";
	/**
	 * Path case is kept as written, for example Comaccount here but comaccount in P_LOOK. Changing
	 * the case changes the URL that is sent.
	 */
	public final static String P_VIP_SHAIXUAN = HOST + "Comaccount/getcomclass";
	public final static String P_VIP_INFOEMATION = HOST
			+ "Comaccount/opcom_info";
	public final static String P_LOOK = HOST + "comaccount/user_view";
	public final static String P_COMACCOUNTRENCAI = HOST
			+ "Comaccount/rencai";
	public final static String P_COMACCOUNTMSG = HOST
			+ "comaccount/opmsg";
	public final static String P_JOP_DESC = HOST + "Comaccount/info";
	public final static String Z_ZHAOPIN = HOST + "/work/worklist";
	public final static String Z_LUNBOTU = HOST + "/index/ad";
	public final static String Z_SQ = HOST + "seach/searchqi";
	public final static String Z_JOP_COLLECT = HOST
			+ "useraccount/fav";
	public final static String Z_USER_ACCOUNT = HOST
			+ "useraccount/opinfo";
	public final static String Z_JOP_ATTION = HOST + "useraccount/atn_list";

	/**
	 * Util paths use a capital U here, as in Z_FEED_PASS and Z_GET_AVATAR.
	 */
	public final static String Z_REC_JOP = HOST + "Util/rec_job";
	public final static String Z_SEARCH_JOP = HOST + "seach/index";
	public final static String Z_SEARCH_JOP_DESC = HOST + "seach/searchzhi";
	public final static String Z_SKILL = HOST
			+ "useraccount/jianli_skill";
	public final static String Z_LOOK = HOST + "useraccount/look";
	public final static String Z_JIANLIINFO = HOST
			+ "useraccount/jianli_info";
	/**
	 * Builds the same URL as Z_USERACCOUUNTOPJIANLI below, which is the one JianLiVerson uses.
	 */
	public final static String Z_PRESUME = HOST
			+ "useraccount/opjianli";
	public final static String Z_USERACCOUUNTOPJIANLI = HOST
			+ "useraccount/opjianli";
	public final static String Z_EDU = HOST
			+ "useraccount/jianli_edu";
	public final static String Z_JOPINFO = HOST + "/work/workinfo";
	public final static String Z_INVITIFO = HOST
			+ "useraccount/invitinfo";
	public final static String Z_WZD = HOST
			+ "useraccount/jianli_fen";
	public final static String Z_TRAIN = HOST
			+ "useraccount/jianli_training";
	public final static String Z_APPLY = HOST
			+ "useraccount/apply";
	public final static String Z_FEED_PASS = HOST + "Util/feedback";
	public final static String Z_COM_INFO = HOST + "/com/cominfo";
	public final static String Z_USERACCOUNT_OP_DANGAN = HOST
			+ "Useraccount/op_dangan";
	public final static String Z_INFORMATION = HOST
			+ "Comaccount/get_com_yq_info";
	public final static String Z_WORK_WORKMEMBER = HOST + "work/workmember";
	public final static String Z_CERT = HOST
			+ "useraccount/jianli_cert";
	public final static String Z_ZHAOPIN_DESC = HOST + "/allclass/comclass";
	public final static String Z_INVITATION = HOST
			+ "useraccount/invitation";
	public final static String Z_ATN = HOST + "useraccount/atn";

	public final static String Z_BUSINESS_LIST = HOST + "/com/comlist";

	public final static String Z_APPLY_USERACCOUNT = HOST
			+ "useraccount/opzhiwei";
	public final static String Z_USERACCOUNT = HOST
			+ "useraccount/index";

	public final static String Z_GET_AVATAR = HOST
			+ "Util/get_member_info";

	public final static String Z_EDITTION = HOST
			+ "useraccount/editicon";

	public final static String Z_ECLASS = HOST
			+ "useraccount/eclass";

	public final static String Z_ITEM = HOST
			+ "useraccount/jianli_project";
	public final static String Z_JIANLIWORK = HOST
			+ "useraccount/jianli_work";
	/**
	 * Unlike its neighbours, this path sits under zhuangtai rather than useraccount.
	 */
	public final static String Z_SUBMIT_Job_Intension = HOST
			+ "zhuangtai/opjianli";
	public final static String Z_YIXIANG = HOST
			+ "useraccount/jianli_expect";
	public final static String Z_Job_Intension = HOST
			+ "useraccount/getallclass";
	/**
	 * This is the only URL here that ends in a slash.
	 */
	public final static String Z_SYSTEM_MESSAGE = HOST
			+ "useraccount/message/";

	/**
	 * From here on, every path except Z_FOGET_PWD_CODE starts with "/", so those URLs also contain
	 * a double slash.
	 */
	public static final String Z_LOGIN = HOST + "/index/login";
	public static final String Z_REGISTER = HOST + "/index/reg";
	public static final String Z_FOGET_PWD_CODE = HOST + "index/findpass";
	public static final String Z_MSM = HOST + "/index/sendcode";
	public static final String Z_CHECK_MSG = HOST + "/index/checkcode";
	public static final String Z_CHECK_LOGOUT = HOST + "/index/index";
	public static final String Z_LOGOUT = HOST + "/index/loginout";

}
