/*
 * Shows the permission statement screen. initViews resizes the container, finds the description
 * view and wires the two buttons. loadData then turns two fixed ranges of the description text
 * into bold, colored links, and each link opens a PermissionDialog with its own type code.
 * loadData uses permissionDescView from initViews, so initViews has to run first. Agreeing stores
 * the agree_permission flag through PrefsHelper and returns RESULT_OK to the caller, while
 * refusing closes the task and ends the process.
 */
package com.ixlevex.sdk.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlevex.sdk.PermissionDialog;
import com.ixlevex.sdk.PrefsHelper;
import com.ixlevex.sdk.SdkUtil;
import com.ixlevex.sdk.base.BaseActivity;

public class PermissionStatementActivity extends BaseActivity {
    /**
     * Assigned in initViews and null until then, so loadData throws if it runs earlier.
     */
    public TextView permissionDescView;

    @Override
    public String getLayoutName() {
        return "ixlevex_activity_permission_statement";
    }

    @Override
    public void loadData(){
        String permissionDesc = SdkUtil.getStringResource(mContext,"string", "ixlevex_permission_desc");
        SpannableStringBuilder spannableString = new SpannableStringBuilder(permissionDesc);

        // The two clickable spans differ only in the type code they pass: 1001 for the first range
        // and 1002 for the second.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                showPermissionDialog(PermissionStatementActivity.this,1001);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                showPermissionDialog(PermissionStatementActivity.this,1002);
            }
        };

        // Both underline spans override updateDrawState without calling super, so they only set
        // the text color. The underline itself comes from the ClickableSpan on the same range,
        // whose default drawing underlines link text.
        UnderlineSpan underlineSpan1 = new UnderlineSpan(){
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#fe9500"));
            }
        };
        UnderlineSpan underlineSpan2 = new UnderlineSpan(){
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#fe9500"));
            }
        };

        // The offsets are fixed to the wording of ixlevex_permission_desc: characters 65–70 and
        // 72–77, six each, with character 71 left unstyled. Any text change or translation must
        // keep them aligned, or setSpan throws when the text is shorter than 78.
        spannableString.setSpan(clickableSpan1, 65, 71, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan2, 72, 78, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(underlineSpan1,65,71,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(underlineSpan2,72,78,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Bold needs its own StyleSpan per range, because the click and underline spans only touch
        // paint color and underline.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),65,71,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),72,78,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Tapping the spans works only because initViews already set LinkMovementMethod on this
        // view.
        permissionDescView.setText(spannableString);
    }

    @Override
    public void initViews() {
        // The container's existing LayoutParams object is edited in place, with both sizes taken
        // from SdkUtil's adaptive values.
        LinearLayout linearLayout = findViewById(SdkUtil.getResourceId(mContext,"id","ll_permission"));
        ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
        layoutParams.width = SdkUtil.getAdaptiveHeight(mContext);
        layoutParams.height = SdkUtil.getAdaptiveWidth(mContext);

        // 设置描述文本
        permissionDescView = findViewById(SdkUtil.getResourceId(mContext,"id","all_permission_desc"));
        //点击链接生效
        permissionDescView.setMovementMethod(LinkMovementMethod.getInstance());

        // 消除点击链接文字背景色
        permissionDescView.setHighlightColor(Color.TRANSPARENT);

        // 处理不同意按钮点击
        Button btnUnAgree = findViewById(SdkUtil.getResourceId(mContext,"id","btn_unAgree"));
        // Refusing finishes every activity in this task and then ends the process with
        // System.exit(0), so the launching activity never receives a result.
        btnUnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAffinity();
                System.exit(0);
            }
        });

        // 处理同意按钮点击
        Button btnSure = findViewById(SdkUtil.getResourceId(mContext,"id","btn_sure"));
        // The flag is committed before setResult and finish.
        // SplashActivity.checkPermissionAndProceed reads the same agree_permission key, defaulting
        // to false, to decide whether to show this screen again.
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsHelper prefsHelper = PrefsHelper.getInstance();
                prefsHelper.editor.putBoolean("agree_permission", true);
                prefsHelper.editor.commit();
                setResult(RESULT_OK);
                finish();
            }
        });
    }



    /**
     * On every call, the resources' configuration is replaced by a fresh one from setToDefaults,
     * whose font scale is 1. As a result, the system font size and other configuration values are
     * reset for this activity's resources.
     */
    @Override
    public Resources getResources()
    {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }
    //展示权限申请窗口
    public static void showPermissionDialog(PermissionStatementActivity activity,int type) {
        // The type code from the tapped span goes straight to PermissionDialog, which is built on
        // the activity's mContext.
        new PermissionDialog(activity.mContext,type).show();
    }

}
