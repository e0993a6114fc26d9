/*
 * Sends account requests as JSON posts to a host read from ConfigStore under the miliaccount.host
 * key, using the paths /msg, /login, /bind, /unbind and /order. Each request method builds a
 * JSONObject, posts it through SdkUtils.postJson and wraps the caller's callback in a per-request
 * callback class that receives the response. getInstance stores the Context that the request
 * methods use to read the host. Bind, unbind and order requests also carry the user id returned by
 * getUserId.
 */
package com.pritatec.sdk.account;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.pritatec.core.Callback;
import com.pritatec.core.JsonCallback;
import com.pritatec.sdk.SdkUtils;
import com.pritatec.sdk.config.ConfigStore;

public class AccountApi {
  /**
   * Codes sent in the type field of login, bind and unbind requests.
   */
  public  static int TYPE_NONE=0;
  public  static int TYPE_ACCOUNT=1;
  public  static int TYPE_PHONE=2;
  public  static int TYPE_GUEST = 1;
  private static AccountApi instance;
  private static Context appContext;
  public static AccountApi getInstance(Context context) {
    // Only the first call stores its context; later calls return the same instance and ignore
    // their argument.
    if (instance == null) {
      appContext=context;
      instance = new AccountApi();
    }
    return instance;
  }

  public String getToken() {
    return "";
  }

  public String getUserId() {
    return "";
  }
  public void checkSession(Callback<Boolean> callback) {
  }

  public void sendMessage(String phone, Callback<Boolean> callback) {
    // The host is read again on every call, so a changed config value applies to the next request.
    String host = ConfigStore.getInstance(appContext).getString("miliaccount.host", "");
    JSONObject data=new JSONObject();
    data.put("key",phone);
    SdkUtils.postJson(host + "/msg", data, new MessageCallback(this, callback));
  }

  public void login(int type,String key, String value, Callback<Boolean> callback) {
    String host = ConfigStore.getInstance(appContext).getString("miliaccount.host", "");
    JSONObject data=new JSONObject();
    data.put("type",type);
    data.put("key", key);
    data.put("value",value);
    SdkUtils.postJson(host + "/login", data, new LoginCallback(this, callback));
  }

  public void bindAccount(int type,String key, String value, Callback<Boolean> callback) {
    String host = ConfigStore.getInstance(appContext).getString("miliaccount.host", "");
    JSONObject data=new JSONObject();
    data.put("userid",getUserId());
    data.put("type", type);
    data.put("key", key);
    data.put("value", value);
    SdkUtils.postJson(host + "/bind", data, new BindCallback(this, callback));
  }

  public void unbindAccount(int type,Callback<Boolean> callback) {
    String host = ConfigStore.getInstance(appContext).getString("miliaccount.host", "");
    JSONObject data=new JSONObject();
    data.put("userid",getUserId());
    data.put("type", type);
    SdkUtils.postJson(host + "/unbind", data, new UnbindCallback(this, callback));
  }

  /**
   * productId is sent under the type field and extData under info.
   */
  public void createOrder(String productId,String price, String title, String desc, String extData, JsonCallback<Boolean,Object> callback) {
    String host = ConfigStore.getInstance(appContext).getString("miliaccount.host", "");
    JSONObject data=new JSONObject();
    data.put("userid",getUserId());
    data.put("type", productId);
    data.put("price", price);
    data.put("title", title);
    data.put("desc", desc);
    data.put("info", extData);
    SdkUtils.postJson(host + "/order", data, new OrderCallback(this, callback));
  }

}
