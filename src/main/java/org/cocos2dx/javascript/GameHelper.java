/*
 * A static bridge that passes string calls to the Activity stored by init. Each sdk method casts
 * that Activity to AppActivity and hands its argument to the matching AppActivity method. openUrl
 * and clipboard use the same Activity to start a view Intent or to reach the system clipboard.
 * init has to run first, because every other method dereferences the stored Activity.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.util.Log;

public class GameHelper {
    private static String TAG="cocos2dx";
    private static Activity sActivity;
    private static GameHelper instance;
    /**
     * sdkLogin sets this to true before it forwards the login call, and nothing in this class
     * resets it.
     */
    public static boolean hasCallLogined=false;
    static String param1="";
    static String param4="";
    /**
     * Creates one shared instance on the first call; the other members are static and do not use
     * it.
     */
    public static GameHelper getInstance(){
        if(instance==null){
            instance=new GameHelper();
        }

        return instance;
    }
    public static void init(Activity act){
        Log.i(TAG,"GameHelper init ===");
        // A null Activity is only logged and is still stored.
        if(act == null){
            Log.i(TAG,"GameHelper init act = null ===");
        }
        sActivity=act;
    }
    public static void sdkLogin(String param) {
        hasCallLogined = true;
        ((AppActivity)sActivity).login(param);
    }
    public static void sdkLogout(String param) {
        ((AppActivity)sActivity).logout(param);
    }
    public static void initedGameEngine(String param) {
        ((AppActivity)sActivity).initedEngine(param);
    }
    public static void sdkExit(String param){
        ((AppActivity)sActivity).exit(param);
    }
    public static void sdkEnterServer(String param){
        ((AppActivity)sActivity).EnterServer(param);
    }
    public static void sdkUpdateRole(String param){
        ((AppActivity)sActivity).UpdateRole(param);
    }
    public static void sdkPay(String param){
        ((AppActivity)sActivity).Pay(param);
    }
    
    // 通过系统 ACTION_VIEW 打开 URL
    public static void openUrl(String url) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
        intent.setData(android.net.Uri.parse(url));
        sActivity.startActivity(intent);
    }

    // 安卓系统剪贴板复制功能
    public static void clipboard(String content) {
        try {
            // Null or empty text returns before the clipboard is touched, and any exception from
            // the service is logged instead of thrown.
            if (content == null || content.isEmpty()) {
                return;
            }
            // 获取手机系统自带的剪贴板管理器
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) sActivity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
            // 封装文本内容
            android.content.ClipData clip = android.content.ClipData.newPlainText("copied_text", content);
            // 将内容写入剪贴板
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            Log.e(TAG, "Clipboard Error: " + e.getMessage(), e);
        }
    }
}
