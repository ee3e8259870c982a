/*
 * Builds a vertical column of buttons, one per entry in ACTIONS, and routes each click through
 * call into the matching GameSDK method. The activity is also the ISDKCallBack passed to init, so
 * later results come back to its callback methods. Both the calls and the results are recorded
 * through print. Pause and resume are forwarded to GameSDK, and onExit closes the screen.
 */
package com.ixlevex.sdk.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixlevex.sdk.open.GameSDK;
import com.ixlevex.sdk.open.ISDKCallBack;
import com.ixlevex.sdk.open.LoginInfo;
import com.ixlevex.sdk.open.OrderInfo;
import com.ixlevex.sdk.open.RoleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Example game screen (the GAME_ACTIVITY that SplashActivity opens): one button per GameSDK call,
 * and every callback printed and kept in log.
 */
public class GameActivity extends Activity implements ISDKCallBack {
    /**
     * Sets the button order from top to bottom; "exit" has no case of its own in call and reaches
     * the default branch, as would any new entry added without a case.
     */
    public static final String[] ACTIONS = {"init", "login", "submitRoleInfo", "pay", "logout", "exit"};

    public final List<String> log = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The loop variable is final so the anonymous click listener can capture it; each button
        // also carries its action as its tag.
        for (final String action : ACTIONS) {
            Button button = new Button(this);
            button.setText(action);
            button.setTag(action);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    call(action);
                }
            });
            layout.addView(button);
        }
        setContentView(layout);
    }

    public void call(String action) {
        print("call " + action);
        GameSDK sdk = GameSDK.getInstance();
        switch (action) {
            case "init":
                // The activity serves as both the context and the callback that receives every
                // later result.
                sdk.init(this, this);
                break;
            case "login":
                sdk.login();
                break;
            case "submitRoleInfo":
                // Sample role with data_type "2", which RoleInfo lists as create role; create_time
                // is whole seconds from currentTimeMillis() / 1000, e.g. 123456 ms gives "123",
                // and update_time copies it.
                RoleInfo role = new RoleInfo();
                role.setData_type("2");
                role.setServer_id("1");
                role.setServer_name("S1");
                role.setRole_id("r1");
                role.setRole_name("hero");
                role.setRole_level("1");
                role.setRole_vip("0");
                role.setRole_balance("0");
                role.setRole_power("100");
                role.setCreate_time(String.valueOf(System.currentTimeMillis() / 1000));
                role.setUpdate_time(role.getCreate_time());
                sdk.submitRoleInfo(role);
                break;
            case "pay":
                // pay_mode and server_order_id are left unset here.
                OrderInfo order = new OrderInfo();
                order.setProduct_id("p6");
                order.setProduct_name("60 gems");
                order.setProduct_price("6");
                order.setProduct_count("1");
                order.setCurrency_name("gem");
                sdk.pay(order);
                break;
            case "logout":
                sdk.logout();
                break;
            default:
                sdk.exit();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        GameSDK.getInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameSDK.getInstance().onResume(this);
    }

    /**
     * Each line goes to three places: the in-memory log list, logcat under the tag GameActivity,
     * and standard output.
     */
    public void print(String line) {
        log.add(line);
        Log.i("GameActivity", line);
        System.out.println("GameActivity: " + line);
    }

    @Override
    public void onInitFinish(int code, String msg) {
        print("onInitFinish " + code + " " + msg);
    }

    @Override
    public void onLoginFinish(int code, LoginInfo loginInfo) {
        print("onLoginFinish " + code + " " + loginInfo);
    }

    @Override
    public void onLogout() {
        print("onLogout");
    }

    @Override
    public void onSubmitRoleFinish(int code, String msg) {
        print("onSubmitRoleFinish " + code + " " + msg);
    }

    @Override
    public void onExit() {
        print("onExit");
        // Closing the screen here is the game's side of the exit flow.
        finish();
    }
}
