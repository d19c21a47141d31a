/*
 * Wraps the salon back-end API as one method per endpoint. Each method builds a URL from
 * SERVER_URL, either through the shared token or as a plain concatenation, and adds a JSON body or
 * a parameter map. It passes the result to SalonRequest or LibraryLoad and hands the reply to the
 * caller's callback. Several read methods first replay a copy of the last reply stored in
 * PreferencesUtil, flagged as cached, then fetch fresh data and overwrite that copy. So their
 * callback can fire twice. The date, time and number helpers at the end format values for screens
 * and need no network.
 */
package com.fenrenix.salon.app.net;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.fenrenix.salon.app.R;
import com.fenrenix.salon.app.base.Salon;
import com.fenrenix.salon.app.hairdresser.entity.ResultMsg;
import com.fenrenix.salon.app.hairdresser.entity.SubItems;
import com.fenrenix.salon.app.hairdresser.ui.activity.mine.PublishWorksActivity;
import com.fenrenix.salon.app.lib.net.IonEntity;
import com.fenrenix.salon.app.lib.net.loadbuilder.LibraryLoad;
import com.fenrenix.salon.app.lib.net.loadbuilder.LibraryLoadingCallback;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.lib.util.DateUtils;
import com.fenrenix.salon.app.lib.util.Lg;
import com.fenrenix.salon.app.lib.util.PreferencesUtil;
import com.fenrenix.salon.app.lib.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide singleton: callers go through getInstance(), and every request method reads the
 * same token instance, so a change to the token's fields made by one caller shows in every later
 * request.
 */
public class SalonLoading {
    /**
     * Base for every endpoint below. Most methods append a path to it, either through
     * token.getTokenStr or by string concatenation.
     */
    public static final String SERVER_URL = "https://api.salon-app.example/salon";
    /**
     * Created lazily by getInstance and never reset, so it lives for the rest of the process.
     */
    private static SalonLoading instance;
    /**
     * Read from preferences once, when the singleton is constructed, and prefixed to the cache
     * keys in income_hp and order_detail_hp. A phone number saved after the first getInstance call
     * does not change this value.
     */
    private String url_mobile = PreferencesUtil.getPreferences("key-login-phone", "");//手机号
    /**
     * Public and mutable. postUmengDeviceToken writes uMengToken into it, and most request methods
     * read it through getTokenStr or getTokenMsg.
     */
    public Token token = null;

    private SalonLoading() {
        token = new Token();
    }

    /**
     * Synchronized so that two threads calling at once cannot each create an instance. The
     * constructor also creates the Token, so token is non-null once this returns.
     */
    public static synchronized SalonLoading getInstance() {
        if (instance == null) {
            instance = new SalonLoading();
        }
        return instance;
    }

    /**
     * 获取大图
     */
    public static String getImageUrl(String imgId, int width, int height) {
        // Only imgId shapes the result. For imgId "abc" the URL is SERVER_URL +
        // "/api/pub/img/abc".
        String imageUrl = SERVER_URL + "/api/pub/img/" + imgId;
        Lg.d("tg", "=======imageUrl=======>" + imageUrl);
        return imageUrl;
    }

    /**
     * 上传友盟token
     */
    public void postUmengDeviceToken(Activity activity, String deviceToken, final SalonRequest.SalonRequestCallback callback) {
        // An empty argument falls back to the token already held in memory. If both are empty, the
        // block below is skipped, nothing is sent, and the callback is never invoked.
        if (CheckUtil.isEmpty(deviceToken))
            deviceToken = token.uMengToken;
        if (!CheckUtil.isEmpty(deviceToken)) {
            String url = token.getTokenStr(SERVER_URL, "/api/pushkeyinfo/remember");
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("alias", "hairdresser");
            jsonObject.addProperty("system", "Android");
            if (!CheckUtil.isEmpty(token.mobile))
                jsonObject.addProperty("mobile", token.mobile);
            // Persists the token only when it is new or differs from the stored one. Calling again
            // with the same token does not write to storage.
            if (CheckUtil.isEmpty(token.uMengToken) || deviceToken.compareTo(token.uMengToken) != 0) {
                token.uMengToken = deviceToken;
                token.saveUmengToken();
            }
            jsonObject.addProperty("deviceToken", deviceToken);
            // The body always carries alias and system. It carries mobile only when the token
            // holds one, and deviceToken is the resolved value from above.
            IonEntity ionEntity = new IonEntity(url, jsonObject, false, Salon.context.getResources().getString(R.string.progreessBar_wait), true, false);
            SalonRequest.getInstance().request(activity, ionEntity, new SalonRequest.SalonRequestCallback() {
                @Override
                public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                    callback.requestSuccess(e, code, result, isCache);
                }
            });
        }

    }

    /**
     * 获取物料列表
     */
    public void getProductMaterial(final Activity activity, boolean isShowBar, final SalonRequest.SalonRequestCallback callback) {
        if (activity != null) {
            // The request URL comes from getTokenStr. The result is also logged and used below as
            // a preferences key.
            String url = token.getTokenStr(SERVER_URL, "/api/hairdresser/productMaterial");
            Lg.d("tg", "=======banner.url=======>" + url);
            String productMaterial = PreferencesUtil.getPreferences(url, "");
            IonEntity ionEntity = new IonEntity(url, null, false, isShowBar, Salon.context.getResources().getString(R.string.progreessBar_wait), true, false);
            SalonRequest.getInstance().request(activity, ionEntity, new SalonRequest.SalonRequestCallback() {
                @Override
                public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                    callback.requestSuccess(e, code, result, isCache);
                }
            });
        }
    }

    /**
     * 提交作品
     *
     * @param name              项目名称
     * @param intro             项目介绍
     * @param img               项目预览图
     * @param chooseItemList    多个分类
     * @param faceType          适合脸型
     * @param hairLenType       头发类型
     * @param sex               性别
     * @param publish           列表
     * @param callback          回调
     */
    public void postProduct(Activity activity, boolean isShowBar, String name, String intro, List<PublishWorksActivity.ImgLayoutItemMsg> publish, String img, List<SubItems> chooseItemList, List<String> faceType, int sex, int hairLenType, final SalonRequest.SalonRequestCallback callback) {
        if (activity != null) {
            String url = token.getTokenStr(SERVER_URL, "/api/hairdresser/product");
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("name", name);//项目名称
            jsonObject.addProperty("intro", intro);//项目介绍
            jsonObject.addProperty("img", img);//项目预览图
            jsonObject.addProperty("sex", sex);
            jsonObject.addProperty("hairLenType", hairLenType);
            JsonParser faceTypeParser = new JsonParser();//头发脸型
            JsonArray faceTypeArray = new JsonArray();
            // faceType must not be null, or size() throws. Empty entries are skipped, so the array
            // can be shorter than the list.
            for (int i = 0; i < faceType.size(); i++)
                if (!CheckUtil.isEmpty(faceType.get(i))) {
                    // Each entry is parsed as JSON text, not added as a string. "3" becomes the
                    // number 3, and text that is not valid JSON makes the parser throw.
                    JsonElement txtsubElemnet = faceTypeParser.parse(faceType.get(i));
                    faceTypeArray.add(txtsubElemnet);
                }
            jsonObject.add("faceType", faceTypeArray);
            JsonArray itemsJsonArray = new JsonArray();//分类选择
            // Category ids go through the same parser, so each id must also be valid JSON text.
            // Items with an empty id are dropped.
            for (int i = 0; i < chooseItemList.size(); i++)
                if (!CheckUtil.isEmpty(chooseItemList.get(i).id)) {
                    JsonElement txtsubItem = faceTypeParser.parse(chooseItemList.get(i).id);
                    itemsJsonArray.add(txtsubItem);
                }
            jsonObject.add("item", itemsJsonArray);
            JsonObject fsubElemnet = new JsonObject();
            JsonArray imagesJsonArray = new JsonArray();//发布图片信息
            // Images with an empty img are left out. The numbering below comes from each entry's
            // own item field, not from its position in this array.
            for (int i = 0; i < publish.size(); i++)
                if (!CheckUtil.isEmpty(publish.get(i).img)) {
                    JsonObject subjsonObject = new JsonObject();
                    subjsonObject.addProperty("img", publish.get(i).img);
                    subjsonObject.addProperty("angleType", publish.get(i).angleType);
                    // Turns the zero-based item index into a one-based order number. item 0 is
                    // sent as orderNo 1, and item 2 as orderNo 3.
                    subjsonObject.addProperty("orderNo", publish.get(i).item + 1);
                    imagesJsonArray.add(subjsonObject);
                }
            jsonObject.add("productImages", imagesJsonArray);
            IonEntity ionEntity = new IonEntity(url, jsonObject, isShowBar, Salon.context.getResources().getString(R.string.progreessBar_wait), true, false);
            SalonRequest.getInstance().request(activity, ionEntity, callback);
        }
    }

    /**
     * 选择预约日期
     *
     * @param id          发型id
     * @param date        起始时间
     * @param day         偏移天数
     * @param callback    回调
     */
    public void calendar_cp(Activity activity, boolean isShowBar, String id, String date, int day, final SalonRequest.SalonRequestCallback callback) {
        if (activity != null) {
            // id is placed in the path through %s. For id "42" the URL is SERVER_URL +
            // "/api/hairdresser/42/calendar".
            String url = String.format(SERVER_URL + "/api/hairdresser/%s/calendar", id);
            Map<String, String> param = new HashMap<String, String>();
            // The map that getTokenMsg returns replaces the empty one and carries the request from
            // here on. The date and day entries are added to the returned map.
            param = token.getTokenMsg(activity, param, "/api/hairdresser/" + id + "/calendar");
            param.put("date", date);
            // day goes out as its decimal string. For example, 7 is sent as "7".
            param.put("day", "" + day);
            IonEntity ionEntity = new IonEntity(url, param, true, isShowBar, Salon.context.getResources().getString(R.string.progreessBar_wait), true, false);
            SalonRequest.getInstance().request(activity, ionEntity, new SalonRequest.SalonRequestCallback() {
                @Override
                public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                    callback.requestSuccess(e, code, result, isCache);
                }
            });

        }
    }

    /**
     * 发型详情
     *
     * @param id          发型id
     * @param callback    回调
     */
    public void productDetails_cp(Activity activity, boolean isShowBar, String id, final SalonRequest.SalonRequestCallback callback) {
        if (activity != null) {
            String url = token.getTokenStr(SERVER_URL, "/api/product/" + id);
            // The key is the token URL, so a cached copy exists only if this same URL was fetched
            // earlier. Any stored non-empty reply is delivered at once with code 200 and isCache
            // true.
            String getMsg = PreferencesUtil.getPreferences(url, "");
            if (!CheckUtil.isEmpty(getMsg))
                callback.requestSuccess(null, 200, getMsg, true);
            Map<String, String> param = new HashMap<String, String>();
            param = token.getTokenMsg(activity, param, "/api/product/" + id);
            IonEntity ionEntity = new IonEntity(url, null, true, isShowBar, Salon.context.getResources().getString(R.string.progreessBar_wait), true, false);
            SalonRequest.getInstance().request(activity, ionEntity, new SalonRequest.SalonRequestCallback() {
                @Override
                public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                    PreferencesUtil.putPreferences(url, result);
                    // Stores each fresh reply for the next call. It always passes isCache false,
                    // unlike the other cached methods, which forward the flag from SalonRequest.
                    callback.requestSuccess(e, code, result, false);
                }
            });

        }
    }

    /**
     * 退出登录
     *
     * @param callback 回调
     */
    public void logout(Activity activity, boolean isShowBar, final SalonRequest.SalonRequestCallback callback) {
        if (activity != null) {
            String url = token.getTokenStr(SERVER_URL, "/api/pub/logout");
            IonEntity ionEntity = new IonEntity(url, isShowBar, Salon.context.getResources().getString(R.string.progreessBar_wait), true, false);
            SalonRequest.getInstance().request(activity, ionEntity, callback);
        }
    }

    /**
     * 获取更多评论(发型)
     *
     * @param id       If参数为项目ID
     * @param callback 回调
     */
    public void evaluationListProduct_cp(Activity activity, boolean isShowBar, String id, int star, long since, long until, int size, final SalonRequest.SalonRequestCallback callback) {
        if (activity != null) {
            String url = SERVER_URL + "/api/product/" + id + "/evaluation";
            // The cache key is the bare URL, without star, since, until or size. Any call for this
            // product first replays whichever page was stored last.
            String getMsg = PreferencesUtil.getPreferences(url, "");
            if (!CheckUtil.isEmpty(getMsg))
                callback.requestSuccess(null, 200, getMsg, true);
            Map<String, String> param = new HashMap<String, String>();
            param = token.getTokenMsg(activity, param, "/api/product/" + id + "/evaluation");
            param.put("star", "" + star);
            // A zero since or until is treated as unset and left out of the request. Any other
            // value is sent as its decimal string.
            if (since != 0l) param.put("since", "" + since);
            if (until != 0l) param.put("until", "" + until);
            param.put("size", "" + size);
            IonEntity ionEntity = new IonEntity(url, param, true, isShowBar, Salon.context.getResources().getString(R.string.progreessBar_wait), true, false);
            SalonRequest.getInstance().request(activity, ionEntity, new SalonRequest.SalonRequestCallback() {
                @Override
                public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                    // Overwrites the shared cache entry with this page's reply, whatever the
                    // filters were.
                    PreferencesUtil.putPreferences(url, result);
                    callback.requestSuccess(e, code, result, isCache);
                }
            });
        }
    }

    /**
     * 获取更多评论（发型师）
     *
     * @param id       发型师ID
     * @param callback 回调
     */
    public void evaluationListHairdresser_cp(Activity activity, boolean isShowBar, String id, int star, long since, long until, int size, final SalonRequest.SalonRequestCallback callback) {
        if (activity != null) {
            String url = SERVER_URL + "/api/hairdresser/" + id + "/evaluation";
            // Same cache-then-network flow as evaluationListProduct_cp, keyed on the hairdresser's
            // evaluation URL.
            String getMsg = PreferencesUtil.getPreferences(url, "");
            if (!CheckUtil.isEmpty(getMsg))
                callback.requestSuccess(null, 200, getMsg, true);
            Map<String, String> param = new HashMap<String, String>();
            param = token.getTokenMsg(activity, param, "/api/hairdresser/" + id + "/evaluation");
            param.put("star", "" + star);
            // As in the product variant, zero means the bound is absent and is not sent.
            if (since != 0l) param.put("since", "" + since);
            if (until != 0l) param.put("until", "" + until);
            param.put("size", "" + size);
            IonEntity ionEntity = new IonEntity(url, param, true, isShowBar, Salon.context.getResources().getString(R.string.progreessBar_wait), true, false);
            SalonRequest.getInstance().request(activity, ionEntity, new SalonRequest.SalonRequestCallback() {
                @Override
                public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                    PreferencesUtil.putPreferences(url, result);
                    callback.requestSuccess(e, code, result, isCache);
                }
            });
        }
    }


    /**
     * 首页登录
     * 根据手机号和密码登录
     */
    public void login_hp(Activity activity, boolean isShowBar, String mobile, String password, final SalonRequest.SalonRequestCallback callback) {
        // The credentials go in a JSON body. The URL still passes through getTokenStr, as the
        // other token-built URLs do.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobile", mobile);
        jsonObject.addProperty("password", password);
        IonEntity ionEntity = new IonEntity(token.getTokenStr(SERVER_URL, "/api/pub/hairdresser/login"), jsonObject, isShowBar, Salon.context.getResources().getString(R.string.progreessBar_wait), true, false);
        SalonRequest.getInstance().request(activity, ionEntity, callback);
    }

    //获取个人信息
    public void hairdresser_me(final Activity activity, final SalonRequest.SalonRequestCallback callback) {
        if (activity != null) {
            String USER_ME = SERVER_URL + "/api/hairdresser/me";
            // The profile cache uses the bare URL as its key, so a stored profile is handed back
            // with isCache true before the network call.
            String userMsg = PreferencesUtil.getPreferences(USER_ME, "");
            if (!CheckUtil.isEmpty(userMsg))
                callback.requestSuccess(null, 200, userMsg, true);
            Map<String, String> param = new HashMap<String, String>();
            param = token.getTokenMsg(activity, param, "/api/hairdresser/me");
            // The progress-bar flag here is fixed at true instead of coming from a caller
            // argument.
            IonEntity ionEntity = new IonEntity(USER_ME, param, true, true, Salon.context.getResources().getString(R.string.progreessBar_wait), true, false);
            //获取个人信息
            SalonRequest.getInstance().request(activity, ionEntity, new SalonRequest.SalonRequestCallback() {
                @Override
                public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                    // Every reply from SalonRequest is stored under the same key the read above
                    // uses, so the next call replays it.
                    PreferencesUtil.putPreferences(USER_ME, result);//缓存个人信息
                    callback.requestSuccess(e, code, result, isCache);
                }
            });
        }
    }


    /**
     * 获取休息日
     */
    public void getRestDay_hp(Activity activity, boolean isShowBar, final SalonRequest.SalonRequestCallback callback) {
        if (activity != null) {
            String url = token.getTokenStr(SERVER_URL, "/api/hairdresser/restDay");
            IonEntity ionEntity = new IonEntity(url, null, false, isShowBar, Salon.context.getResources().getString(R.string.progreessBar_wait), true, false);
            SalonRequest.getInstance().request(activity, ionEntity, new SalonRequest.SalonRequestCallback() {
                @Override
                public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                    callback.requestSuccess(e, code, result, isCache);
                }
            });
        }

    }

    /**
     * 删除休息日期
     *
     * @param data 日期字符串
     */
    public void deleteRestDay_hp(Activity activity, boolean isShowBar, String data, LibraryLoadingCallback callback) {
        if (activity != null) {
            // The date string goes straight into the path, so it must already be in the form the
            // server expects.
            String url = token.getTokenStr(SERVER_URL, "/api/hairdresser/restDay/" + data);
            // Uses LibraryLoad's DELETE builder instead of SalonRequest, and the caller's
            // LibraryLoadingCallback gets the raw completion.
            LibraryLoad.load(activity, url).asDelete().setCallback(callback);
        }
    }

    /**
     * 新增休息日期
     *
     * @param data 日期字符串
     */
    public void addRestDay_hp(Activity activity, boolean isShowBar, String data, final SalonRequest.SalonRequestCallback callback) {
        if (activity != null) {
            // Same path as deleteRestDay_hp, sent through SalonRequest with an empty JSON body.
            String url = token.getTokenStr(SERVER_URL, "/api/hairdresser/restDay/" + data);
            JsonObject jsonObject = new JsonObject();
            IonEntity ionEntity = new IonEntity(url, jsonObject, isShowBar, Salon.context.getResources().getString(R.string.progreessBar_wait), true, false);
            SalonRequest.getInstance().request(activity, ionEntity, callback);
        }
    }

    /**
     * 新增休息日期前的检查
     *
     * @param data 日期字符串
     */
    public void addCheckRestDay_hp(Activity activity, boolean isShowBar, String data, final SalonRequest.SalonRequestCallback callback) {
        // Checks the date through a separate preSaveRestDay path with an empty body. The caller
        // can run this before addRestDay_hp.
        String path="/api/hairdresser/preSaveRestDay/" + data;
        if (activity != null) {
            String url = token.getTokenStr(SERVER_URL, path);
            JsonObject jsonObject = new JsonObject();
            IonEntity ionEntity = new IonEntity(url, jsonObject, isShowBar, Salon.context.getResources().getString(R.string.progreessBar_wait), true, false);
            SalonRequest.getInstance().request(activity, ionEntity, callback);
        }
    }

    /**
     * 个人信息编辑
     *
     * @param key      key值，具体值见备注
     * @param val      val值，和key值对应
     * @param callback 回调
     */
    public void update_info(Activity activity, boolean isShowBar, String key, String val, final SalonRequest.SalonRequestCallback callback) {
        if (activity != null) {
            // Posts to the same path that hairdresser_me reads, and sends one key/val pair per
            // call.
            String url = token.getTokenStr(SERVER_URL, "/api/hairdresser/me");
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("key", key);
            jsonObject.addProperty("val", val);
            IonEntity ionEntity = new IonEntity(url, jsonObject, isShowBar, Salon.context.getResources().getString(R.string.progreessBar_wait), true, false);
            SalonRequest.getInstance().request(activity, ionEntity, callback);
        }
    }

    /**
     * 作品（发型）分页列表
     *
     * @param publish  不存在待排队，兼容旧接口
     * @param page     分页页码
     * @param size     页面个数
     * @param callback 回调
     */
    public void get_page_list(Activity activity, int publish, int page, int size, final SalonRequest.SalonRequestCallback callback) {
        if (activity != null) {
            Map<String, String> param = new HashMap<String, String>();
            // Parameters are built on getTokenMsg's map. publish, page and size are sent as
            // decimal strings, so page 2 and size 20 become "2" and "20".
            param = token.getTokenMsg(activity, param, "/api/hairdresser/product");
            param.put("publish", "" + publish);
            param.put("page", "" + page);
            param.put("size", "" + size);
            IonEntity ionEntity = new IonEntity(SERVER_URL + "/api/hairdresser/product", param, true, true, Salon.context.getResources().getString(R.string.progreessBar_wait), true, false);
            SalonRequest.getInstance().request(activity, ionEntity, new SalonRequest.SalonRequestCallback() {
                @Override
                public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                    callback.requestSuccess(e, code, result, isCache);
                }
            });
        }
    }

    /**
     * 发布/更新时提交数据
     *
     * @param name      作品名
     * @param faceType  脸型
     * @param item      项目item
     * @param intro     介绍
     * @param img       预览图
     * @param callback  回调
     */
    public void publish_page(Activity activity, boolean isShowBar, String name, List<String> faceType, List<String> item, String intro, String img, final SalonRequest.SalonRequestCallback callback) {
        if (activity != null) {
            String url = token.getTokenStr(SERVER_URL, "/api/hairdresser/product");
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("name", name);//作品名
            Gson gson = new Gson();
            // Gson serialises each list as a JSON array of strings. The elements stay strings,
            // unlike postProduct, which parses them as JSON.
            JsonElement faceTypejson = gson.toJsonTree(faceType, new TypeToken<List<String>>() {
            }.getType());
            jsonObject.add("faceType", faceTypejson);//脸型
            JsonElement itemjson = gson.toJsonTree(item, new TypeToken<List<String>>() {
            }.getType());

            jsonObject.add("item", itemjson);//项目item
            jsonObject.addProperty("intro", intro);//介绍
            jsonObject.addProperty("img", img);//预览图
            IonEntity ionEntity = new IonEntity(url, jsonObject, isShowBar, Salon.context.getResources().getString(R.string.progreessBar_wait), true, false);
            SalonRequest.getInstance().request(activity, ionEntity, callback);
        }
    }

    /**
     * 客户列表
     *
     * @param sort     排序(0->最近预约，1->消费最多,2->取名,3->取电话)
     * @param page     分页页码
     * @param size     页面个数
     * @param callback 回调
     */
    public void get_cus_list(Activity activity, String sort, int page, int size, final SalonRequest.SalonRequestCallback callback) {
        if (activity != null) {
            String url = SERVER_URL + "/api/hairdresser/customer";
            // The cache key ignores sort, page and size, so any call replays the last stored page
            // before the request runs.
            String getMsg = PreferencesUtil.getPreferences(url, "");
            if (!CheckUtil.isEmpty(getMsg))
                callback.requestSuccess(null, 200, getMsg, true);
            Map<String, String> param = new HashMap<String, String>();
            param = token.getTokenMsg(activity, param, "/api/hairdresser/customer");
            // sort is sent as given, without a check. The doc comment lists the values 0 to 3.
            param.put("sort", sort);
            param.put("page", "" + page);
            param.put("size", "" + size);
            IonEntity ionEntity = new IonEntity(url, param, true, true, Salon.context.getResources().getString(R.string.progreessBar_wait), true, false);
            SalonRequest.getInstance().request(activity, ionEntity, new SalonRequest.SalonRequestCallback() {
                @Override
                public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                    PreferencesUtil.putPreferences(url, result);
                    callback.requestSuccess(e, code, result, isCache);
                }
            });
        }
    }


    /**
     * 要显示返回的消息
     */
    public boolean showGetConnectMsg(Activity mContext, String msg) {
        // Returns true only for code 200. Every other code, including other 2xx codes, returns
        // false.
        boolean getCancel = false;
        ResultMsg resultMsg = ResultMsg.getObjectData(msg);
        switch (resultMsg.code) {
            case 200:
                getCancel = true;
                break;
            default:
                getCancel = false;
                break;
        }
        // Shows msg and message joined together, whatever the code, so the user sees a toast on
        // success too.
        ToastUtil.toast(resultMsg.msg + resultMsg.message);
        return getCancel;
    }

    /**
     * 获取手机验证码
     */
    public void getSmsVcode(Activity activity, boolean isShowBar, String mobile, final SalonRequest.SalonRequestCallback callback) {
        if (activity != null) {
            // The mobile number is sent in a JSON body to the public SMS code path. The reply goes
            // to the caller unchanged.
            String url = token.getTokenStr(SERVER_URL, "/api/pub/sms/resetcode");
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("mobile", mobile);
            IonEntity ionEntity = new IonEntity(url, jsonObject, isShowBar, Salon.context.getResources().getString(R.string.progreessBar_wait), true, false);
            SalonRequest.getInstance().request(activity, ionEntity, callback);
        }
    }

    /**
     * 重设密码
     */
    public void hair_reset_pwd(Activity activity, boolean isShowBar, String mobile, String password, String validcode, final SalonRequest.SalonRequestCallback callback) {
        if (activity != null) {
            // Sends the new password together with the SMS code from getSmsVcode in one JSON body.
            String url = token.getTokenStr(SERVER_URL, "/api/pub/hairdresser/resetpasswd");
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("mobile", mobile);
            jsonObject.addProperty("password", password);
            jsonObject.addProperty("validcode", validcode);
            IonEntity ionEntity = new IonEntity(url, jsonObject, isShowBar, Salon.context.getResources().getString(R.string.progreessBar_wait), true, false);
            SalonRequest.getInstance().request(activity, ionEntity, callback);
        }
    }

    /**
     * 首页 今日预约 &近期需确认预约
     *
     * @param callback 回调
     */
    public void recent_hp(Activity activity, boolean isShowBar, final SalonRequest.SalonRequestCallback callback) {
        if (activity != null) {
            // Fetches the recent orders with no parameters and passes the reply through with its
            // cache flag.
            String url = token.getTokenStr(SERVER_URL, "/api/hairdresser/order/recent");
            IonEntity ionEntity = new IonEntity(url, null, false, isShowBar, Salon.context.getResources().getString(R.string.progreessBar_wait), true, false);
            SalonRequest.getInstance().request(activity, ionEntity, new SalonRequest.SalonRequestCallback() {
                @Override
                public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                    callback.requestSuccess(e, code, result, isCache);
                }
            });
        }
    }

    /**
     * 改约时间（多个）
     *
     * @param callback 回调
     */
    public void updateTime_hp(Activity activity, boolean isShowBar, String id, String orderDay, List<String> timeList, final SalonRequest.SalonRequestCallback callback) {
        if (activity != null) {
            // The order id goes in the path. The new day and the list of times go in the body.
            String url = token.getTokenStr(SERVER_URL, "/api/hairdresser/order/" + id);
            JsonObject jsonObject = new JsonObject();
            JsonParser parser = new JsonParser();
            JsonArray timeArray = new JsonArray();
            // Each time string is parsed as JSON text. timeList must not be null, and every entry
            // must be valid JSON, or the parser throws.
            for (int i = 0; i < timeList.size(); i++) {
                JsonElement element = parser.parse(timeList.get(i));
                timeArray.add(element);
            }
            jsonObject.addProperty("orderDay", orderDay);//日期名
            jsonObject.add("orderTime", timeArray);//时间
            IonEntity ionEntity = new IonEntity(url, jsonObject, isShowBar, Salon.context.getResources().getString(R.string.progreessBar_wait), true, false);
            SalonRequest.getInstance().request(activity, ionEntity, callback);
        }
    }

    /**
     * 获取预约单列表
     *
     * @param isShowBar 是否显示ProgressDialog
     * @param status    状态（全部:0 待确认:1 待完成:2 已完成:3 待评价:4 已取消:5）
     * @param page      分页页码
     * @param size      页面个数
     */
    public void haird_order_hp(Activity activity, boolean isShowBar, String status, int page, int size, final SalonRequest.SalonRequestCallback callback) {
        if (activity != null) {
            Map<String, String> param = new HashMap<String, String>();
            // status is passed through as a string. The doc comment gives 0 to 5 for the states,
            // where 0 means all.
            param = token.getTokenMsg(activity, param, "/api/hairdresser/order");
            param.put("status", status);
            param.put("page", "" + page);
            param.put("size", "" + size);
            IonEntity ionEntity = new IonEntity(SERVER_URL + "/api/hairdresser/order", param, true, isShowBar, Salon.context.getResources().getString(R.string.progreessBar_wait), true, false);
            SalonRequest.getInstance().request(activity, ionEntity, new SalonRequest.SalonRequestCallback() {
                @Override
                public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                    callback.requestSuccess(e, code, result, isCache);
                }
            });
        }
    }

    /**
     * 开始服务（从待确认到待完成）
     *
     * @param activity  mContext
     * @param isShowBar 是否显示ProgressDialog
     * @param id        订单单号
     * @param callback  回调
     */
    public void orderStart_hp(Activity activity, boolean isShowBar, String id, final SalonRequest.SalonRequestCallback callback) {
        if (activity != null) {
            // An empty JSON body is enough, because the action is encoded in the path suffix
            // /start.
            String url = token.getTokenStr(SERVER_URL, "/api/hairdresser/order/" + id + "/start");
            JsonObject jsonObject = new JsonObject();
            IonEntity ionEntity = new IonEntity(url, jsonObject, isShowBar, Salon.context.getResources().getString(R.string.progreessBar_wait), true, false);
            SalonRequest.getInstance().request(activity, ionEntity, callback);
        }
    }

    /**
     * 取消订单
     * 待确认和待完成状态下可以取消
     * 注意：取消后修改完时间就不能再次确认
     *
     * @param id       订单ID
     * @param callback 回调
     */
    public void orderCancel_hp(Activity activity, String id, final SalonRequest.SalonRequestCallback callback) {
        String url = token.getTokenStr(SERVER_URL, "/api/hairdresser/order/" + id);
        Lg.d("tg", "=====url=====>" + url);
        // Sends a DELETE through LibraryLoad with a cancellable progress bar showing its own text,
        // instead of the string resource used elsewhere.
        LibraryLoad.load(activity, url).showProgressBar().barMessage("请稍后...").barCanCancel().asDelete().setCallback(new LibraryLoadingCallback() {
            @Override
            public void onCompleted(Exception e, int code, String result) {
                // Forwards only when CheckUtil reports neither result nor code empty. It passes a
                // null exception and isCache false. If the check fails, the caller's callback is
                // not called.
                if (!CheckUtil.isEmpty(result) && !CheckUtil.isEmpty(code))
                    callback.requestSuccess(null, code, result, false);
            }
        });
    }

    /**
     * 完成服务（从待完成到待回访）
     *
     * @param activity  mContext
     * @param isShowBar 是否显示ProgressDialog
     * @param id        订单单号
     * @param callback  回调
     */
    public void orderFinish_hp(Activity activity, boolean isShowBar, String id, final SalonRequest.SalonRequestCallback callback) {
        if (activity != null) {
            // Mirrors orderStart_hp, with the path suffix /finish.
            String url = token.getTokenStr(SERVER_URL, "/api/hairdresser/order/" + id + "/finish");
            JsonObject jsonObject = new JsonObject();
            IonEntity ionEntity = new IonEntity(url, jsonObject, isShowBar, Salon.context.getResources().getString(R.string.progreessBar_wait), true, false);
            SalonRequest.getInstance().request(activity, ionEntity, callback);
        }
    }

    /**
     * 个人收入
     *
     * @param callback 回调
     */
    public void income_hp(Activity activity, boolean isShowBar, final SalonRequest.SalonRequestCallback callback) {
        if (activity != null) {
            String url = SERVER_URL + "/api/hairdresser/income";
            // The cache key is the phone number read at construction followed by the URL. For
            // example, "138..." + SERVER_URL + "/api/hairdresser/income" keeps separate entries
            // per phone.
            String getMsg = PreferencesUtil.getPreferences(url_mobile + url, "");
            if (!CheckUtil.isEmpty(getMsg))
                callback.requestSuccess(null, 200, getMsg, true);
            Map<String, String> param = new HashMap<String, String>();
            param = token.getTokenMsg(activity, param, "/api/hairdresser/income");
            IonEntity ionEntity = new IonEntity(SERVER_URL + "/api/hairdresser/income", param, true, isShowBar, Salon.context.getResources().getString(R.string.progreessBar_wait), true, false);
            SalonRequest.getInstance().request(activity, ionEntity, new SalonRequest.SalonRequestCallback() {
                @Override
                public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                    PreferencesUtil.putPreferences(url_mobile + url, result);
                    callback.requestSuccess(e, code, result, isCache);
                }
            });

        }
    }

    /**
     * 预约单详细信息
     *
     * @param activity  mContext
     * @param isShowBar 是否显示ProgressDialog
     * @param id        订单单号
     * @param callback  回调
     */
    public void order_detail_hp(Activity activity, boolean isShowBar, String id, final SalonRequest.SalonRequestCallback callback) {
        if (activity != null) {
            String url = String.format(SERVER_URL + "/api/hairdresser/order/%s", id);
            // Uses the same phone-prefixed key form as income_hp. A non-empty stored value is
            // replayed as a cached 200 reply.
            String getMsg = PreferencesUtil.getPreferences(url_mobile + url, "");
            if (!CheckUtil.isEmpty(getMsg)) {
                callback.requestSuccess(null, 200, getMsg, true);
            }
            Map<String, String> param = new HashMap<String, String>();
            param = token.getTokenMsg(activity, param, "/api/hairdresser/order/" + id);
            IonEntity ionEntity = new IonEntity(url, param, true, isShowBar, Salon.context.getResources().getString(R.string.progreessBar_wait), true, false);
            SalonRequest.getInstance().request(activity, ionEntity, new SalonRequest.SalonRequestCallback() {
                @Override
                public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                    PreferencesUtil.putPreferences(url_mobile + url, "");
                    callback.requestSuccess(e, code, result, isCache);
                }
            });
        }
    }

    /**
     * 发型账号显示规则
     * 系统分类
     */
    public void getprojectitem(Activity activity, boolean isShowBar, String id, final SalonRequest.SalonRequestCallback callback) {
        if (activity != null) {
            // String.format gets no arguments here, so the URL is the concatenated string itself.
            // The id parameter does not appear in the request.
            String url = String.format(SERVER_URL + "/api/hairdresser/myItems");
            Map<String, String> param = new HashMap<String, String>();
            param = token.getTokenMsg(activity, param, "/api/hairdresser/myItems");
            IonEntity ionEntity = new IonEntity(url, param, true, isShowBar, Salon.context.getResources().getString(R.string.progreessBar_wait), true, false);
            SalonRequest.getInstance().request(activity, ionEntity, callback);
        }
    }


    /**
     * 获取洗头师傅/染剪师傅
     *
     * @param activity  mContext
     * @param isShowBar 是否显示ProgressDialog
     * @param type      类型（1.洗头 2.染剪)(相反 )
     */
    public void assistant_hp(Activity activity, boolean isShowBar, String id, int type, int page, int size, final SalonRequest.SalonRequestCallback callback) {
        if (activity != null) {
            String url = SERVER_URL + "/api/assistant";
            Lg.d("tg", "=======banner.url=======>" + url);
            // The cache key puts the numeric type before the URL, so type 1 and type 2 lists are
            // stored apart. Page and size are not part of the key.
            String getMsg = PreferencesUtil.getPreferences(type + url, "");
            if (!CheckUtil.isEmpty(getMsg))
                callback.requestSuccess(null, 200, getMsg, true);
            Map<String, String> param = new HashMap<String, String>();
            param = token.getTokenMsg(activity, param, "/api/assistant");
            param.put("id", id);
            param.put("type", "" + type);
            param.put("page", "" + page);
            param.put("size", "" + size);
            IonEntity ionEntity = new IonEntity(url, param, true, isShowBar, Salon.context.getResources().getString(R.string.progreessBar_wait), true, false);
            // Logs the final URL, body and parameters held by the entity before sending.
            Lg.d("REQUEST", "url: " + ionEntity.getRequestUrl() + " json: " + ionEntity.getRequestJSONObject() + " Parameters: " + ionEntity.getParameters());
            SalonRequest.getInstance().request(activity, ionEntity, new SalonRequest.SalonRequestCallback() {
                @Override
                public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                    // Stores under the same type-prefixed key read above, so the next call with
                    // this type replays this page.
                    PreferencesUtil.putPreferences(type + url, result);
                    callback.requestSuccess(e, code, result, isCache);
                }
            });

        }
    }

    /**
     * 开始服务时设置洗头师傅/染剪师傅
     * key
     * 若设置washAssistant表示洗头师傅，
     * 若设置dyeAssistant表示染剪师傅
     *
     * @param activity  mContext
     * @param isShowBar 是否显示ProgressDialog
     * @param type      设置类型（1.洗头 2.染剪）
     * @param id        订单单号
     * @param aId       洗头师傅/染剪师傅id
     * @param callback  回调
     */
    public void setAssistant_hp(Activity activity, boolean isShowBar, int type, String id, String aId, final SalonRequest.SalonRequestCallback callback) {
        if (activity != null) {
            String url = token.getTokenStr(SERVER_URL, "/api/hairdresser/order/" + id + "/assistant");
            JsonObject jsonObject = new JsonObject();
            // Any type other than 2 falls back to washAssistant. Type 2 gives dyeAssistant, and
            // types 1, 0 or 5 all give washAssistant.
            String key = "washAssistant";//洗头
            if (type == 2)
                key = "dyeAssistant";//染剪
            jsonObject.addProperty("key", key);
            jsonObject.addProperty("val", aId);
            IonEntity ionEntity = new IonEntity(url, jsonObject, isShowBar, Salon.context.getResources().getString(R.string.progreessBar_wait), true, false);
            SalonRequest.getInstance().request(activity, ionEntity, callback);
        }
    }

    /**
     * 删除洗头师傅/染剪师傅
     * type为1表示洗头师傅，
     * type为2表示染剪师傅
     *
     * @param id       订单ID
     * @param type     类型（1.洗头 2.染剪）
     * @param callback 回调
     */
    public void delAssistant_hp(Activity activity, String id, int type, final SalonRequest.SalonRequestCallback callback) {
        // type is appended to the string getTokenStr returns as an "&type=" pair. For type 2, the
        // URL ends in "&type=2".
        String url = token.getTokenStr(SERVER_URL, "/api/hairdresser/order/" + id + "/assistant") + "&type=" + type;
        Lg.d("tg", "=======delAssistant_hp.url====>" + url + ",type====>" + type);
        LibraryLoad.load(activity, url).showProgressBar().barMessage("请稍后...").barCanCancel().asDelete().setCallback(new LibraryLoadingCallback() {
            @Override
            public void onCompleted(Exception e, int code, String result) {
                // Uses the same guard as orderCancel_hp, but forwards LibraryLoad's exception
                // instead of null.
                if (!CheckUtil.isEmpty(result) && !CheckUtil.isEmpty(code))
                    callback.requestSuccess(e, code, result, false);
            }
        });
    }

    /**
     * 删除作品
     */
    public void delete_page_hp(Activity activity, boolean isShowBar, String id, LibraryLoadingCallback resp) {
        if (activity != null) {
            String url = token.getTokenStr(SERVER_URL, "/api/hairdresser/product/" + id);
            // Sends a DELETE with no progress bar and hands LibraryLoad's completion straight to
            // the caller.
            LibraryLoad.load(activity, url).asDelete().setCallback(resp);
        }
    }

    /**
     * 点击日期
     * 选点
     *
     * @param day      日期
     * @param time     时间
     * @param opt      0为全天，1为上午，2为下午
     * @param callback 回调
     */
    public void schedule_hp(Activity activity, boolean isShowBar, String day, String time, String opt, final SalonRequest.SalonRequestCallback callback) {
        if (activity != null) {
            // All three values are sent as strings. The doc comment says opt is 0, 1 or 2 for the
            // whole day, morning or afternoon.
            String url = token.getTokenStr(SERVER_URL, "/api/hairdresser/schedule");
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("day", day);
            jsonObject.addProperty("time", time);
            jsonObject.addProperty("opt", opt);
            IonEntity ionEntity = new IonEntity(url, jsonObject, isShowBar, Salon.context.getResources().getString(R.string.progreessBar_wait), true, false);
            SalonRequest.getInstance().request(activity, ionEntity, callback);
        }
    }


    /**
     * 获取某个用户的预约单列表
     *
     * @param id       用户id
     * @param page     分页页码
     * @param size     页面个数
     * @param callback 回调
     */
    public void get_cus_order_list_hp(Activity activity, String id, int page, int size, final SalonRequest.SalonRequestCallback callback) {
        // The customer id appears both in the path and again as the id parameter.
        String url = String.format(SERVER_URL + "/api/hairdresser/customer/%s/order", id);
        Map<String, String> param = new HashMap<String, String>();
        param = token.getTokenMsg(activity, param, "/api/hairdresser/customer/" + id + "/order");
        param.put("id", id);
        param.put("page", "" + page);
        param.put("size", "" + size);
        IonEntity ionEntity = new IonEntity(url, param, true, true, Salon.context.getResources().getString(R.string.progreessBar_wait), true, false);
        SalonRequest.getInstance().request(activity, ionEntity, new SalonRequest.SalonRequestCallback() {
            @Override
            public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                // Writes a cache entry under the URL. This method has no read step, so the first
                // reply is never a cached one.
                PreferencesUtil.putPreferences(url, result);
                callback.requestSuccess(e, code, result, isCache);
            }
        });
    }

    /**
     * 加单
     *
     * @param activity        mContext
     * @param isShowBar       是否显示ProgressDialog
     * @param originalOrderId 原单id
     * @param list            项目id-顾问id
     * @param price           价格
     * @param callback        回调
     */
    public void appendOrder_hp(Activity activity, boolean isShowBar, String originalOrderId, List<String> list, int price, final SalonRequest.SalonRequestCallback callback) {
        if (activity != null) {
            JsonParser parser = new JsonParser();
            JsonArray items = new JsonArray();
            // Each entry is parsed as JSON text. Strings shaped as JSON objects or numbers become
            // structured elements in items.
            for (int i = 0; i < list.size(); i++) {
                JsonElement element = parser.parse(list.get(i));
                items.add(element);
            }
            String url = token.getTokenStr(SERVER_URL, "/api/hairdresser/order");
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("originalOrderId", originalOrderId);//原单id
            jsonObject.add("items", items);
            // The price goes out as a string property, not a JSON number. For example, 150 is sent
            // as "150".
            jsonObject.addProperty("price", "" + price);//价格
            IonEntity ionEntity = new IonEntity(url, jsonObject, isShowBar, Salon.context.getResources().getString(R.string.progreessBar_wait), true, false);
            SalonRequest.getInstance().request(activity, ionEntity, callback);
        }
    }

    /**
     * 获取发型师所擅长的项目与各自的排队个数
     *
     * @param activity  mContext
     * @param isShowBar 是否显示ProgressDialog
     * @param id        发型师id
     * @param type      点选（0）， 全部（1），
     * @param callback  回调
     */
    public void hairdress_project_hp(Activity activity, boolean isShowBar, String id, int type, final SalonRequest.SalonRequestCallback callback) {
        if (activity != null) {
            String url = String.format(SERVER_URL + "/api/hairdresser/%s/item", id);
            // The cache key ignores type, so the "tapped" and "all" variants share one stored
            // reply.
            String getMsg = PreferencesUtil.getPreferences(url, "");
            if (!CheckUtil.isEmpty(getMsg)){
                callback.requestSuccess(null, 200, getMsg, true);
            }
            Map<String, String> param = new HashMap<String, String>();
            param = token.getTokenMsg(activity, param, "/api/hairdresser/" + id + "/item");
            // type is sent as its decimal string. The doc comment says 0 means tapped and 1 means
            // all.
            param.put("type", "" + type);
            IonEntity ionEntity = new IonEntity(url, param, true, isShowBar, Salon.context.getResources().getString(R.string.progreessBar_wait), true, false);
            SalonRequest.getInstance().request(activity, ionEntity, new SalonRequest.SalonRequestCallback() {
                @Override
                public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                    PreferencesUtil.putPreferences(url, result);
                    callback.requestSuccess(e, code, result, isCache);
                }
            });
        }
    }

    /**
     * 美发师总公告数量、美发师匹配公告数量请求API
     *
     * @param activity        mContext
     * @param isShowBar       是否显示ProgressDialog
     * @param hairdresserId   美发师ID
     * @param callback        回调
     */
    public void get_hairdresser_notice(Activity activity, boolean isShowBar, String hairdresserId, final SalonRequest.SalonRequestCallback callback) {
        Map<String, String> param = new HashMap<String, String>();
        // Passes the result straight through with no caching. The hairdresser id is added to the
        // map from getTokenMsg.
        param = token.getTokenMsg(activity, param, "/api/announcement/publishedcount");
        param.put("hairdresserId", hairdresserId);//美发师ID
        IonEntity ionEntity = new IonEntity(SERVER_URL + "/api/announcement/publishedcount", param, true, isShowBar, Salon.context.getResources().getString(R.string.progreessBar_wait), true, false);
        SalonRequest.getInstance().request(activity, ionEntity, new SalonRequest.SalonRequestCallback() {
            @Override
            public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                callback.requestSuccess(e, code, result, isCache);
            }
        });
    }

    /**
     * 美发师总公告、美发师匹配公告请求API
     *
     * @param activity        mContext
     * @param isShowBar       是否显示ProgressDialog
     * @param nextIndex       获取查询指定的翻页方向参数，默认是1表示下一页；2表示上一页
     * @param prevEndIndex    上一页第一记录的结束编号
     * @param hairdresserId   美发师ID
     * @param callback        回调
     */
    public void get_hairdresser_notice_list(Activity activity, boolean isShowBar, int nextIndex, String prevEndIndex, String hairdresserId, final SalonRequest.SalonRequestCallback callback) {
        Map<String, String> param = new HashMap<String, String>();
        // Paging is cursor-based. nextIndex gives the direction, and prevEndIndex is sent as
        // given, with no conversion.
        param = token.getTokenMsg(activity, param, "/api/announcement/hairdresser/pagelist");
        param.put("nextIndex", "" + nextIndex);
        param.put("hairdresserId", hairdresserId);//美发师ID
        param.put("prevEndIndex", prevEndIndex);//上一页第一记录的结束编号
        IonEntity ionEntity = new IonEntity(SERVER_URL + "/api/announcement/hairdresser/pagelist", param, true, isShowBar, Salon.context.getResources().getString(R.string.progreessBar_wait), true, false);
        SalonRequest.getInstance().request(activity, ionEntity, new SalonRequest.SalonRequestCallback() {
            @Override
            public void requestSuccess(Exception e, int code, String result, boolean isCache) {
                callback.requestSuccess(e, code, result, isCache);
            }
        });
    }

    /**
     * 工具类
     * <p/>
     * 转换时间
     *
     * @param strData 需要转换的字符串时间
     * @return 返回Long
     */
    public long stringToDateLong(String strData) {
        // Parses only the yyyy-MM-dd form. DateUtils.getDateLong turns the result into the
        // returned long.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return DateUtils.getDateLong(strData, formatter);
    }

    /**
     * 将数字转换成时间，前两位为小时，其余为分钟
     *
     * @param time 时间
     * @return 返回字符串
     */
    public static String integerToStrTime(Integer time) {
        // A null time throws NullPointerException here. Otherwise the first two digits become the
        // hours and the rest become the minutes.
        String temp = time.toString();
        if (!temp.isEmpty()) {
            // A one-digit value becomes "00:00". For example, 5 gives "00:00".
            if (temp.length() <= 1) {
                temp = "00:00";
            } else {
                // Here the string has at least two characters, so the substring is always exactly
                // two characters.
                String hours = temp.substring(0, 2);
                // A two-digit value gives those digits as the hours with ":00" added. For example,
                // 12 gives "12:00". Because hours always has two characters here, the inner
                // one-character branch does not run.
                if (temp.length() <= 2) {
                    if (hours.length() <= 1) {
                        temp = "0" + hours + ":" + "00";
                    } else {
                        temp = temp.substring(0, 2) + ":" + "00";
                    }

                } else {
                    // With three digits, the single trailing digit is followed by "0". With four
                    // or more, every digit after the first two is kept as the minutes. For
                    // example, 1030 gives "10:30".
                    if (temp.substring(2).length() <= 1) {
                        temp = temp.substring(0, 2) + ":" + temp.substring(2) + "0";
                    } else {
                        temp = temp.substring(0, 2) + ":" + temp.substring(2);
                    }
                }
            }

        } else {
            temp = "00:00";
        }
        return temp;
    }



    //传入字符串时间，转换成周二，周三等
    public String getWeek(String pTime) {
        String Week = "周";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Starts from the current time. If parsing fails, the exception is printed and c keeps
        // today's date, so the result is today's weekday.
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(pTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar numbers the days from 1 for Sunday to 7 for Saturday. For example, a date
        // falling on Tuesday has value 3 and gives "周二".
        if (c.get(Calendar.DAY_OF_WEEK) == 1) Week += "日";
        if (c.get(Calendar.DAY_OF_WEEK) == 2) Week += "一";
        if (c.get(Calendar.DAY_OF_WEEK) == 3) Week += "二";
        if (c.get(Calendar.DAY_OF_WEEK) == 4) Week += "三";
        if (c.get(Calendar.DAY_OF_WEEK) == 5) Week += "四";
        if (c.get(Calendar.DAY_OF_WEEK) == 6) Week += "五";
        if (c.get(Calendar.DAY_OF_WEEK) == 7) Week += "六";
        return Week;
    }

    /**
     * 获取当前日期
     *
     * @param dataType 2为MM/dd格式，其余为yyyy-MM-dd
     * @param iAddDay  偏移天数
     */
    public String get_data(int dataType, int iAddDay) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Only dataType 2 selects month/day. Any other value, such as 0 or 1, keeps
        // year-month-day.
        if (dataType == 2)
            formatter = new SimpleDateFormat("MM/dd");
        // Adds whole 24-hour blocks to the current time. iAddDay 1 adds 86,400,000 ms, and -1 goes
        // back a day. The product 86400 * iAddDay is formed in int before it becomes long, so it
        // is exact only while the magnitude of iAddDay is below 24,855.
        long this_time = System.currentTimeMillis() + (60 * 60 * 24 * iAddDay * 1000L);
        Date curDate = new Date(this_time);
        return formatter.format(curDate);
    }

    /**
     * 时间戳转换为string yyyy-MM-dd
     */
    public String longToString(long time) {
        // The epoch milliseconds are formatted in the device's default time zone. That zone
        // decides which calendar day is printed.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(time);
        return formatter.format(curDate);
    }

    /**
     * 工具类
     * <p/>
     * 时间戳转换为string
     */
    public String longToStringMMSS(long time) {
        // Only the minute and second fields of the date are printed. In a time zone offset by
        // whole hours, 125000 ms gives "02分05秒", and the hours are dropped.
        SimpleDateFormat formatter = new SimpleDateFormat("mm分ss秒");
        Date curDate = new Date(time);
        return formatter.format(curDate);
    }

    public Date stringToData(String strData) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Stays null when parsing fails, so callers receive null for text not in yyyy-MM-dd form.
        Date curDate = null;
        try {
            curDate = formatter.parse(strData);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return curDate;
    }

    /**
     * 工具类
     * <p/>
     * 过滤浮点类的0
     */
    public static String numPraceToString(Double number) {
        // Keeps at most two decimals and drops trailing zeros. For example, 12.50 gives "12.5",
        // 3.0 gives "3" and 3.456 gives "3.46".
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(number);
    }

    public static void onEvent(Activity context, String id, HashMap<String, String> params) {
        // Passes the event id and attribute map unchanged to the Umeng analytics agent.
        MobclickAgent.onEvent(context, id, params);
    }
}
