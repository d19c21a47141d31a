/*
 * Holds the login session (token, secret key, user identity) mirrored in preferences and builds
 * authenticated request parameters from it. Both constructors load the stored values through
 * ReadToken, saveToken writes them back after a login, and cleanToken wipes them unless
 * getTokenStatus is set. A static PubEntity shared by all instances supplies the device fields,
 * and Token(Activity) replaces it with the fuller Activity-based version. getTokenStr (URL form)
 * and getTokenMsg (map form) attach either the token with a signature computed from secretkey, or
 * the device key TimeKey as "nid".
 */
package com.fenrenix.salon.app.net;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrenix.salon.app.lib.util.CheckUtil;
import com.fenrenix.salon.app.lib.util.Lg;
import com.fenrenix.salon.app.lib.util.PreferencesUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

public class Token implements Serializable {

	public String token           = "";
	public String secretkey       = "";
	public long   timestamp;
	public int    status          = 0;
	public long   ct;
	public String TimeKey         = "";
	
	public String harID           = "";
	public String loginId         = "";

	public String id              = "";
	public String name            = "";
	public String nick            = "";
	public String mobile          = "";
	public String icon            = "";
    public String uMengToken      = ""; // umeng token
    
    /**
     * Being static, this is shared by every Token; the default is built without an Activity, so
     * ver, channel and uuid keep their initial values until Token(Activity) runs.
     */
    public static PubEntity pubEntity = new PubEntity();
    public static boolean bIsUseToken = true; // 是否使用Token
    
    /**
     * While true, cleanToken does nothing; saveToken resets it to false.
     */
    public static boolean getTokenStatus = false;

    public Token() {
		ReadToken();
	}
    
    // 带activity参数的token
    public Token(Activity activity) {
		pubEntity = new PubEntity(activity);
		
		ReadToken();
	}
    
    // 请空Token信息
    public void cleanToken() {
    	// Only id, token, secretkey and status are reset in memory; name and mobile keep their
    	// values although their preferences are cleared, and TimeKey with its stored key is
    	// untouched.
    	if(!getTokenStatus) { // 正在获取Token时不清空token
	    	id       = "";
	    	token    = "";
	    	secretkey= "";
	    	status   = 0;
	    	// 存入Token
			PreferencesUtil.putPreferences("token-token", "");
			PreferencesUtil.putPreferences("token-secretkey", "");
			PreferencesUtil.putPreferences("key-login-name", "");
			PreferencesUtil.putPreferences("key-login-phone", "");
			PreferencesUtil.putPreferences("key-login-id", "");
    	}
    }
    
    /**
     * Generates TimeKey once: when uuid is present and no key is stored, it derives one from
     * mobile and the current milliseconds and persists it, and later calls reuse the stored value.
     * With an empty uuid TimeKey stays whatever was stored, possibly empty.
     */
    public void getMobileKey() {
    	TimeKey = PreferencesUtil.getPreferences("key-time-key", "");
    	if(!CheckUtil.isEmpty(pubEntity.uuid)) {
	    	if(CheckUtil.isEmpty(TimeKey) && CheckUtil.isEmpty(TimeKey)) {
				Date curDate = new Date();
				Long time = curDate.getTime();
				TimeKey = MD5Util.getMD5String(mobile, time.toString());
				PreferencesUtil.putPreferences("key-time-key", TimeKey);
			}
    	}
    }
    
    public void saveUmengToken(){
        PreferencesUtil.putPreferences("key-umengDrive", uMengToken);
    }
    
    // 保存Token到文件中
    public void saveToken() {
    	// Runs first so a device key exists before the session is written.
    	getMobileKey();
    	
    	if(!CheckUtil.isEmpty(mobile)) {
    		PreferencesUtil.putPreferences("key-login-phone", mobile);
    	}
    	
    	if(!CheckUtil.isEmpty(id)) {
    		PreferencesUtil.putPreferences("key-login-id", id);
    	}
    	
    	// Display name falls back from name to nick to mobile; with an empty name and nick "Ann",
    	// "Ann" is stored and assigned to name. If all three are empty the stored name is left
    	// unchanged.
    	if(!CheckUtil.isEmpty(name)) {
    		PreferencesUtil.putPreferences("key-login-name", name);
    	} else if(!CheckUtil.isEmpty(nick)) {
    		name = nick;
    		PreferencesUtil.putPreferences("key-login-name", nick);
    	} else if(!CheckUtil.isEmpty(mobile)) {
    		name = mobile;
    		PreferencesUtil.putPreferences("key-login-name", mobile);
    	}
    	
    	Lg.i("check save");

		// Unlike the guarded writes above, these are written even when empty, and id goes to both
		// get_hairdresser and login_id.
		PreferencesUtil.putPreferences("token-token", token);
		PreferencesUtil.putPreferences("token-secretkey", secretkey);
		PreferencesUtil.putPreferences("get_hairdresser",id);
		PreferencesUtil.putPreferences("login_id",id);
        PreferencesUtil.putPreferences("login_icon",icon);

        getTokenStatus = false;
    }
    
    // 从文件中读取Token
    public void ReadToken() {
    	token     = PreferencesUtil.getPreferences("token-token", "");
    	Lg.i("check");
    	secretkey = PreferencesUtil.getPreferences("token-secretkey", "");
    	mobile    = PreferencesUtil.getPreferences("key-login-phone", "");
    	id        = PreferencesUtil.getPreferences("key-login-id", "");
    	name      = PreferencesUtil.getPreferences("key-login-name", "");
    	TimeKey   = PreferencesUtil.getPreferences("key-time-key", "");
    	icon      = PreferencesUtil.getPreferences("login_icon", "");
		uMengToken= PreferencesUtil.getPreferences("key-umengDrive", "");
        harID     = PreferencesUtil.getPreferences("get_hairdresser","");
        // Both harID and loginId come from the get_hairdresser key, not from login_id.
        loginId    = PreferencesUtil.getPreferences("get_hairdresser","");
    
    	getMobileKey();
    }
    
	// 获得请求消息
	public String getTokenStr(String url, String urlPart) {
		String urlToken = "";
		
		// Three URL forms: with no token, either plain public parameters or an "nid" device key;
		// with a token, e.g. base "B" and part "/api/x" give
		// "B/api/x?token=...&signature=...&ver=...", the signature taken over urlPart only.
		if(CheckUtil.isEmpty(token)) {
			if(CheckUtil.isEmpty(TimeKey)) {
				urlToken = url + urlPart + "?" + pubEntity.getPubMsg();
			} else {
				urlToken = url + urlPart + "?nid=" + TimeKey + "&" + pubEntity.getPubMsg();
			}
		} else {
			urlToken = url + urlPart + "?token=" + token + "&signature=" + MD5Util.getMD5String(secretkey, urlPart) + "&" + pubEntity.getPubMsg();
		}
		
		return urlToken;
	}

	// 获得请求消息
	public Map<String, String> getTokenMsg(Activity act, Map<String, String> tokenMsg, String url) {
		// Recreates the shared PubEntity from the given Activity when CheckUtil treats it as
		// empty.
		if(CheckUtil.isEmpty(pubEntity)) {
			pubEntity = new PubEntity(act);
		}
		
		Map<String, String> pubMsg = pubEntity.getPubMsg(tokenMsg);
		
		if(!CheckUtil.isEmpty(TimeKey)) {
			pubMsg.put("nid", TimeKey);
		}
		
		// The static bIsUseToken switch can suppress token and signature while nid is still added;
		// here the signature covers the url argument.
		if(bIsUseToken && !CheckUtil.isEmpty(token)) {
			pubMsg.put("token", token);
			pubMsg.put("signature", MD5Util.getMD5String(secretkey, url));
		}
		
		return pubMsg;
	}

	// 解析返回的数据
	public static Token getObjectData(String json) {
		Token customerEntity = null;

		try {
			Gson gson = new Gson();
			// Gson builds the object through the no-argument constructor, so stored preferences
			// are read first and JSON fields override them; static fields are not parsed, and the
			// method returns null when parsing throws.
			customerEntity = gson.fromJson(json, new TypeToken<Token>(){}.getType());
		}catch (Exception e) {
			e.printStackTrace();
		}
		return customerEntity;
	}
}
