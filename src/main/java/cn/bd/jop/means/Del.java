/*
 * Wraps each account action (deleting resume entries, favorites, follows and records, refreshing,
 * withdrawing, rejecting, hiring) in a static method that builds a RequestParams form and hands it
 * to Https.web_access. Each form holds the session id from U.U_SID, usually an op code, and the
 * target id. The anonymous Https.async callback parses the reply as JSON. Only when its status
 * field equals "100" does it show a toast and send an empty Message with what 1 or 2 to the
 * caller's Handler. That what value is the only result the caller receives. No state is kept
 * between calls, and U.U_SID is read at each call, so it must be set before any of these methods
 * runs.
 */
package cn.bd.jop.means;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.bd.jop.utils.U;
import cn.bd.jop.utils.U_Method;

import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * All methods are independent and share one pattern. Failures are silent: a reply with another
 * status, a reply with no status key, or text that is not JSON produces neither a toast nor a
 * message. A Handler that only reacts to what 1 or 2 therefore sees nothing when a request fails.
 */
public class Del {
    /*
     *删除简历
     */
    public static void DEL(final Context context, String id,final Handler handler) {
        // Posts to jianli_work with op "del" and the given id. The five methods after CANCEL_DEL
        // repeat this exact shape and differ only in the endpoint path.
        String url = "http://203.0.113.10/index.php/home/useraccount/jianli_work";
        RequestParams params = new RequestParams();
        // The session id is read here, at call time. Whatever U.U_SID holds at that moment is what
        // the server receives.
        params.add("sid", U.U_SID);
        params.add("op", "del");
        params.add("id", id);
        // The callback runs once the request returns. context and handler are final so that the
        // anonymous class can capture them.
        Https.web_access(context, url, params, new Https.async() {
            @Override
            public void asy(String data) {
                // Every exception in this block is caught and dropped. That includes a
                // JSONException from a non-JSON body or a missing status key, and a
                // NullPointerException from a null handler. None of these reach the caller.
                try {
                    JSONObject object = new JSONObject(data);
                    String status = object.getString("status");
                    // Only the exact string "100" counts as success. For example, a reply
                    // {"status":"101"} skips both the toast and the Handler message.
                    if (status.equals("100")) {
                        U_Method.toast(context, "删除成功！");
                        // obtainMessage(1) builds a message with what 1 and no payload. The
                        // Handler processes it on the looper it was created with, so the caller's
                        // reaction runs there, not inside this callback.
                        handler.sendMessage(handler.obtainMessage(1));
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Sends op "2" to opzhiwei, with the application id as shengqid and the caller's reason text
     * as ly, instead of the id field used by the delete methods.
     */
    public static void CANCEL_DEL(final Context context, String id, String reason, final Handler handler) {
        String url = "http://203.0.113.10/index.php/home/useraccount/opzhiwei";
        RequestParams params = new RequestParams();
        params.add("sid", U.U_SID);
        params.add("op", "2");
        params.add("shengqid", id);
        params.add("ly", reason);
        Https.web_access(context, url, params, new Https.async() {
            @Override
            public void asy(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    String status = object.getString("status");
                    if (status.equals("100")) {
                        U_Method.toast(context, "已取消该职位的申请！");
                        // Uses the same what value 1 as the deletions. A Handler shared with DEL
                        // cannot tell the two results apart by what alone.
                        handler.sendMessage(handler.obtainMessage(1));
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Same request and reply handling as DEL, aimed at jianli_edu.
     */
    public static void DEL_EDU(final Context context, String id, final Handler handler) {
        String url = "http://203.0.113.10/index.php/home/useraccount/jianli_edu";
        RequestParams params = new RequestParams();
        params.add("sid", U.U_SID);
        params.add("op", "del");
        params.add("id", id);
        Https.web_access(context, url, params, new Https.async() {
            @Override
            public void asy(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    String status = object.getString("status");
                    if (status.equals("100")) {
                        U_Method.toast(context, "删除成功！");
                        handler.sendMessage(handler.obtainMessage(1));
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Same request and reply handling as DEL, aimed at jianli_training.
     */
    public static void DEL_TRAIN(final Context context, String id, final Handler handler) {
        String url = "http://203.0.113.10/index.php/home/useraccount/jianli_training";
        RequestParams params = new RequestParams();
        params.add("sid", U.U_SID);
        params.add("op", "del");
        params.add("id", id);
        Https.web_access(context, url, params, new Https.async() {
            @Override
            public void asy(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    String status = object.getString("status");
                    if (status.equals("100")) {
                        U_Method.toast(context, "删除成功！");
                        handler.sendMessage(handler.obtainMessage(1));
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Same request and reply handling as DEL, aimed at jianli_cert.
     */
    public static void DEL_SHU(final Context context, String id,final Handler handler) {
        String url = "http://203.0.113.10/index.php/home/useraccount/jianli_cert";
        RequestParams params = new RequestParams();
        params.add("sid", U.U_SID);
        params.add("op", "del");
        params.add("id", id);
        Https.web_access(context, url, params, new Https.async() {
            @Override
            public void asy(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    String status = object.getString("status");
                    if (status.equals("100")) {
                        U_Method.toast(context, "删除成功！");
                        handler.sendMessage(handler.obtainMessage(1));
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Same request and reply handling as DEL, aimed at jianli_skill.
     */
    public static void DEL_JI(final Context context, String id,final Handler handler) {
        String url = "http://203.0.113.10/index.php/home/useraccount/jianli_skill";
        RequestParams params = new RequestParams();
        params.add("sid", U.U_SID);
        params.add("op", "del");
        params.add("id", id);
        Https.web_access(context, url, params, new Https.async() {
            @Override
            public void asy(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    String status = object.getString("status");
                    if (status.equals("100")) {
                        U_Method.toast(context, "删除成功！");
                        handler.sendMessage(handler.obtainMessage(1));
                    }
                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * Same request and reply handling as DEL, aimed at jianli_project.
     */
    public static void DEL_ITEMS(final Context context, String id,final Handler handler) {
        String url = "http://203.0.113.10/index.php/home/useraccount/jianli_project";
        RequestParams params = new RequestParams();
        params.add("sid", U.U_SID);
        params.add("op", "del");
        params.add("id", id);
        Https.web_access(context, url, params, new Https.async() {
            @Override
            public void asy(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    String status = object.getString("status");
                    if (status.equals("100")) {
                        U_Method.toast(context, "删除成功！");
                        handler.sendMessage(handler.obtainMessage(1));
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Builds a request identical to DEL_ITEMS: same jianli_project endpoint, op "del" and id
     * field. For a given id the two methods send the same form.
     */
    public static void DEL_ATT(final Context context, String id,final Handler handler) {
        String url = "http://203.0.113.10/index.php/home/useraccount/jianli_project";
        RequestParams params = new RequestParams();
        params.add("sid", U.U_SID);
        params.add("op", "del");
        params.add("id", id);
        Https.web_access(context, url, params, new Https.async() {
            @Override
            public void asy(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    String status = object.getString("status");
                    if (status.equals("100")) {
                        U_Method.toast(context, "删除成功！");
                        handler.sendMessage(handler.obtainMessage(1));
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 删除关注
     */
    public static void DEL_ATTS(final Context context, String id, final Handler handler) {
        // Sends op "1" to the atn endpoint and puts the target id in cid instead of id.
        String url = "http://203.0.113.10/index.php/home/useraccount/atn";
        RequestParams params = new RequestParams();
        params.add("sid", U.U_SID);
        params.add("op", "1");
        params.add("cid", id);
        Https.web_access(context, url, params, new Https.async() {
            @Override
            public void asy(String data) {
                // Logs the raw reply at error level under the tag "TAG" before parsing, so the
                // text is visible even when parsing then fails.
                Log.e("TAG", data);
                try {
                    JSONObject object = new JSONObject(data);
                    String status = object.getString("status");
                    if (status.equals("100")) {
                        U_Method.toast(context, "删除成功！");
                        handler.sendMessage(handler.obtainMessage(1));
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 删除投递档案
     */
    public static void DEL_Entry(final Context context, String id, final Handler handler) {
        // This op_dangan path sits under Useraccount. DEL_CEDP uses the comaccount op_dangan path
        // with the same op and id fields.
        String url = "http://203.0.113.10/index.php/home/Useraccount/op_dangan";
        RequestParams params = new RequestParams();
        params.add("sid", U.U_SID);
        params.add("op", "del");
        params.add("id", id);
        Https.web_access(context, url, params, new Https.async() {
            @Override
            public void asy(String data) {
                // Logs the raw reply before parsing, as DEL_ATTS does.
                Log.e("TAG", data);
                try {
                    JSONObject object = new JSONObject(data);
                    String status = object.getString("status");
                    if (status.equals("100")) {
                        U_Method.toast(context, "删除成功！");
                        handler.sendMessage(handler.obtainMessage(1));
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /*
    * 删除收藏
    * */
    public static void DEL_COLLT(final Context context, String id, final Handler handler) {
        // The form carries only sid and job_id; no op field is sent. Success posts what 1.
        String url = "http://203.0.113.10/index.php/home/useraccount/favdel";
        RequestParams params = new RequestParams();
        params.add("sid", U.U_SID);
        params.add("job_id", id);
        Https.web_access(context, url, params, new Https.async() {
            @Override
            public void asy(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    String status = object.getString("status");
                    if (status.equals("100")) {
                        U_Method.toast(context, "删除成功！");
                        handler.sendMessage(handler.obtainMessage(1));
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 回调类
     */
    public interface Callback {
        void callback(String data);
    }

    /*
    *刷新简历
    * @param id  简历id
    * */
    public static void REF_JIANLI(final Context context, String id, final Handler handler) {
        // Sends op "6" to opjianli with the resume id in jianid, following the existing parameter
        // comment.
        String url = "http://203.0.113.10/index.php/home/useraccount/opjianli";
        RequestParams params = new RequestParams();
        params.add("sid", U.U_SID);
        params.add("op", "6");
        params.add("jianid", id);
        Https.web_access(context, url, params, new Https.async() {
            @Override
            public void asy(String data) {
                Log.e("TAG", data);
                try {
                    JSONObject object = new JSONObject(data);
                    String status = object.getString("status");
                    if (status.equals("100")) {
                        U_Method.toast(context, "刷新成功！");
                        // Posts what 2 rather than 1, so a Handler that also receives deletion
                        // results can tell a resume refresh apart.
                        handler.sendMessage(handler.obtainMessage(2));
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /*
    *刷新岗位
    * */
    public static void REF_PMAN(final Context context, String id, final Handler handler) {
        // Sends op "del" with the id to Comaccount/op_job. On status "100" it shows the refresh
        // toast and posts what 1.
        String url = "http://203.0.113.10/index.php/home/Comaccount/op_job";
        RequestParams params = new RequestParams();
        params.add("sid", U.U_SID);
        params.add("op", "del");
        params.add("id", id);
        Https.web_access(context, url, params, new Https.async() {
            @Override
            public void asy(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    String status = object.getString("status");
                    if (status.equals("100")) {
                        U_Method.toast(context, "刷新成功！");
                        handler.sendMessage(handler.obtainMessage(1));
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    public static void RE_APPLYMANGER(final Context context, String id, final Handler handler) {
        // Sends op "refuse" with the id to Comaccount/op_apply. Success shows the same refresh
        // toast as REF_PMAN and posts what 1.
        String url = "http://203.0.113.10/index.php/home/Comaccount/op_apply";
        RequestParams params = new RequestParams();
        params.add("sid", U.U_SID);
        params.add("op", "refuse");
        params.add("id", id);
        Https.web_access(context, url, params, new Https.async() {
            @Override
            public void asy(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    String status = object.getString("status");
                    if (status.equals("100")) {
                        U_Method.toast(context, "刷新成功！");
                        handler.sendMessage(handler.obtainMessage(1));
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /*
    *收藏岗位
    * */
    public static void COLLECT(final Context context, String id, final Handler handler) {
        // Sends the same sid and job_id form as DEL_COLLT, but to favadd, and reports success with
        // what 2 instead of 1.
        String url = "http://203.0.113.10/index.php/home/useraccount/favadd";
        RequestParams params = new RequestParams();
        params.add("sid", U.U_SID);
        params.add("job_id", id);
        Https.web_access(context, url, params, new Https.async() {
            @Override
            public void asy(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    String status = object.getString("status");
                    if (status.equals("100")) {
                        U_Method.toast(context, "收藏成功！");
                        handler.sendMessage(handler.obtainMessage(2));
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /*
        *淘汰面试者
        * */
    public static void DEL_TAOTAI(final Context context, String id, final Handler handler) {
        // DEL_TAOTAI and DEL_LUYONG share the op_inter endpoint and the what value 2; only op
        // differs ("out" versus "agree"). A Handler receiving what 2 learns which one succeeded
        // only from which call it made.
        String url = "http://203.0.113.10/index.php/home/comaccount/op_inter";
        RequestParams params = new RequestParams();
        params.add("sid", U.U_SID);
        params.add("op", "out");
        params.add("id", id);
        Https.web_access(context, url, params, new Https.async() {
            @Override
            public void asy(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    String status = object.getString("status");
                    if (status.equals("100")) {
                        U_Method.toast(context, "已淘汰！");
                        handler.sendMessage(handler.obtainMessage(2));
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    public static void DEL_LUYONG(final Context context, String id, final Handler handler) {
        // Same endpoint and id field as DEL_TAOTAI; op "agree" selects the other outcome.
        String url = "http://203.0.113.10/index.php/home/comaccount/op_inter";
        RequestParams params = new RequestParams();
        params.add("sid", U.U_SID);
        params.add("op", "agree");
        params.add("id", id);
        Https.web_access(context, url, params, new Https.async() {
            @Override
            public void asy(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    String status = object.getString("status");
                    if (status.equals("100")) {
                        U_Method.toast(context, "已录用！");
                        handler.sendMessage(handler.obtainMessage(2));
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /*
    *删除畅聊
    */
    public static void DEL_SPEAK(final Context context, String id, final Handler handler) {
        // The linklist request has no op field, only sid and lid. Success is reported with what 2.
        String url = "http://203.0.113.10/index.php/home/huanxin/linklist";
        RequestParams params = new RequestParams();
        params.add("sid", U.U_SID);
        params.add("lid", id);
        Https.web_access(context, url, params, new Https.async() {
            @Override
            public void asy(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    String status = object.getString("status");
                    if (status.equals("100")) {
                        U_Method.toast(context, "刪除成功！");
                        handler.sendMessage(handler.obtainMessage(2));
                    }
                } catch (Exception e) {
                }
            }
        });
    }





    /*删除求职者档案*/
    public static void DEL_CEDP(final Context context, String id, final Handler handler) {
        // The comaccount op_dangan endpoint, distinct from the Useraccount one used by DEL_Entry.
        // It sends id and op "del", and success posts what 1.
        String url = "http://203.0.113.10/index.php/home/comaccount/op_dangan";
        RequestParams params = new RequestParams();
        params.add("sid", U.U_SID);
        params.add("id", id);
        params.add("op", "del");
        Https.web_access(context, url, params, new Https.async() {
            @Override
            public void asy(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    String status = object.getString("status");
                    if (status.equals("100")) {
                        U_Method.toast(context, "刪除成功！");
                        handler.sendMessage(handler.obtainMessage(1));
                    }
                } catch (Exception e) {
                }
            }
        });
    }



}
