/*
 * Gates entry to the game on a stored privacy consent. When the splash ends, a flag in private
 * shared preferences decides between starting the game directly and showing a consent dialog. The
 * dialog shows styled text with two clickable bracketed terms that open pages in a viewer. Its
 * agree button saves the flag and launches AppActivity, and its refuse button ends the process.
 * createCustomLinksView builds a similar linked TextView by finding the bracket characters.
 */
package org.cocos2dx.javascript;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.quicksdk.QuickSdkSplashActivity;

public class SplashActivity extends QuickSdkSplashActivity {
    /**
     * The preference file and key are shared by onSplashStop, which reads the flag, and
     * saveUserAgreement, which writes it.
     */
    private static final String PREF_NAME = "game_preferences";
    private static final String AGREED_KEY = "agreed_to_privacy_policy";

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    /**
     * Called when the splash phase stops; a missing key reads as false, so a first launch shows
     * the dialog.
     */
    @Override
    public void onSplashStop() {
        SharedPreferences prefs = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        boolean agreed = prefs.getBoolean(AGREED_KEY, false);

        if (!agreed) {
            showPrivacyPolicyDialog();
        } else {
            startGame();
        }
    }

    private void showPrivacyPolicyDialog() {
        // 使用 SpannableString 构造整段文本
        String fullText = "亲爱的玩家，我们非常重视您的个人信息和隐私保护，在您进入游戏前，请您务必谨慎阅读【用户协议】和【隐私政策】，并请点击“同意”开始使用我们的服务，以便为您提供更好的服务。\n" +
                "权限使用目的说明：\n" +
                "网络权限：允许访问网络连接，获取网络信息，WiFi接入状态\n" +
                "系统权限：允许程序显示系统窗口\n" +
                "加速度传感器：用于检测设备旋转方向";

        SpannableString spannableString = new SpannableString(fullText);

        // 设置整段文本颜色为黑色
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置链接点击事件
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/agreement.html"));
                widget.getContext().startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                // Link styling is blue and underlined, drawn over the black span, and super is not
                // called here.
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(true);
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/privacy.html"));
                widget.getContext().startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(true);
            }
        };

        String target1 = "【用户协议】";
        // indexOf gives the first match, and this term occurs once in fullText, so the span covers
        // exactly its six characters.
        int start1 = fullText.indexOf(target1);
        spannableString.setSpan(clickableSpan1, start1, start1 + target1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String target2 = "【隐私政策】";
        // 从第一个链接之后开始搜索
        int start2 = fullText.indexOf(target2, start1 + target1.length());
        spannableString.setSpan(clickableSpan2, start2, start2 + target2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView messageText = new TextView(this);
        messageText.setText(spannableString);
        messageText.setTextColor(Color.BLACK);
        // LinkMovementMethod sends taps to the ClickableSpans; without it the links are drawn but
        // do not respond.
        messageText.setMovementMethod(LinkMovementMethod.getInstance());
        // 将 textView 的高亮背景色（点击时的反馈色）设置为透明
        messageText.setHighlightColor(Color.TRANSPARENT);
        // 文本靠起始边对齐
        messageText.setGravity(Gravity.START);
        // Padding values are raw pixels, not dp.
        messageText.setPadding(40, 20, 40, 20);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("用户协议和隐私政策")
                .setView(messageText)
                // Back or a tap outside must not close it without 同意 or 拒绝.
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is written before the game starts so the next launch skips the
                        // dialog; apply saves it asynchronously.
                        saveUserAgreement(true);
                        startGame();
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Finishes the splash screen and then ends the process, so the game never
                        // starts and the flag stays unset, which brings the dialog back on the
                        // next launch.
                        finish();
                        System.exit(0);
                    }
                });
        builder.show();
    }

    /**
     * Builds a linked TextView from descriptionText, finding each link by its bracket characters
     * instead of by the full term.
     */
    private TextView createCustomLinksView() {
        TextView text = new TextView(this);
        String descriptionText = "点击此处阅读我们的【用户协议】和【隐私政策】\n\n" +
                "权限使用目的说明：\n" +
                "网络权限：允许访问网络连接，获取网络信息，WiFi接入状态\n" +
                "系统权限：允许程序显示系统窗口\n" +
                "加速度传感器：用于检测设备旋转方向";

        SpannableString spannableString = new SpannableString(descriptionText);
        int linkStart1 = descriptionText.indexOf("【");
        int linkEnd1 = descriptionText.indexOf("】");
        // The second search starts at the first closing bracket, so it finds the next opening
        // bracket; the two ranges are 【用户协议】 and 【隐私政策】.
        int linkStart2 = descriptionText.indexOf("【", linkEnd1);
        int linkEnd2 = descriptionText.indexOf("】", linkStart2);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/agreement.html"));
                startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link styling before the color and underline are set.
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(android.R.color.holo_blue_dark));
                ds.setUnderlineText(true);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/privacy.html"));
                startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(android.R.color.holo_blue_dark));
                ds.setUnderlineText(true);
            }
        };
        // Each end adds one because the end of setSpan is exclusive and the closing bracket
        // belongs in the link: 【 at 9 and 】 at 14 give the span 9 to 15.
        spannableString.setSpan(clickableSpan1, linkStart1, linkEnd1 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan2, linkStart2, linkEnd2 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        text.setText(spannableString);
        text.setMovementMethod(LinkMovementMethod.getInstance());
        return text;
    }

    /**
     * Writes the consent flag into the same preference file that onSplashStop reads.
     */
    private void saveUserAgreement(boolean agreed) {
        SharedPreferences prefs = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(AGREED_KEY, agreed);
        editor.apply();
    }

    private void startGame() {
        // AppActivity is started and the splash then finishes, so the splash is not left behind
        // the game.
        Intent intent = new Intent(this, AppActivity.class);
        startActivity(intent);
        finish();
    }
}
