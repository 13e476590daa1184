/*
 * Forwards the game engine's calls, which GameHelper routes here, to the Sdk, User and Payment
 * singletons of QuickSDK. Each public method takes one string. Only the role and payment calls
 * read it, as one flat JSON object. Text that fails to parse is logged as an error under cocos2dx,
 * and no SDK call is made.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.quicksdk.Payment;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's screen. The Cocos engine's own view is not rebuilt here; the engine's calls reach
 * this activity through GameHelper and are handed on to QuickSDK.
 */
public class AppActivity extends Activity {
    private static final String TAG = "cocos2dx";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen, so GameHelper's calls reach it.
        GameHelper.init(this);
    }

    /**
     * The param is not read, because init, login and logout need only this activity.
     */
    public void initedEngine(String param) {
        Sdk.getInstance().init(this);
    }

    public void login(String param) {
        User.getInstance().login(this);
    }

    public void logout(String param) {
        User.getInstance().logout(this);
    }

    public void EnterServer(String param) {
        reportRole(param);
    }

    public void UpdateRole(String param) {
        reportRole(param);
    }

    /**
     * A missing orderId, goodsName, amount or role key throws before pay, so no partial order is
     * sent. getDouble reads an amount of 6 as 6.0.
     */
    public void Pay(String param) {
        try {
            JSONObject json = new JSONObject(param);
            OrderInfo order = new OrderInfo();
            order.setOrderId(json.getString("orderId"));
            order.setGoodsName(json.getString("goodsName"));
            order.setAmount(json.getDouble("amount"));
            Payment.getInstance().pay(this, order, role(json));
        } catch (JSONException e) {
            Log.e(TAG, "Pay: not order JSON: " + param, e);
        }
    }

    /**
     * The SDK exit comes before finish, and System.exit(0) then ends the process, so nothing after
     * it runs.
     */
    public void exit(String param) {
        Sdk.getInstance().exit(this);
        finish();
        System.exit(0);
    }

    private void reportRole(String param) {
        try {
            // createRole is always false, both on entering a server and on role updates.
            User.getInstance().setGameRoleInfo(this, role(new JSONObject(param)), false);
        } catch (JSONException e) {
            Log.e(TAG, "role: not role JSON: " + param, e);
        }
    }

    /**
     * On Android, getString also accepts a JSON number, so a roleLevel of 12 becomes "12".
     */
    private static GameRoleInfo role(JSONObject json) throws JSONException {
        GameRoleInfo role = new GameRoleInfo();
        role.setServerId(json.getString("serverId"));
        role.setServerName(json.getString("serverName"));
        role.setRoleId(json.getString("roleId"));
        role.setRoleName(json.getString("roleName"));
        role.setRoleLevel(json.getString("roleLevel"));
        return role;
    }
}
