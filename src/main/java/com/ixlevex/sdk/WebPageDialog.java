/*
 * Hosts a full-screen SDK web page, chosen by uiMode, inside a dialog and exposes the dialog to
 * that page's scripts as "js2java". loadPage checks on a separate thread that the URL is reachable
 * before loading it. An unreachable host, a main-frame load error, or an eight-second timeout
 * replaces this dialog with an ErrorDialog. The page calls bridge methods to store accounts,
 * record payment and order data, open the full-screen keyboard, start carrier one-tap login, log
 * out, close, or finish login. Answers go back by running named JavaScript functions through
 * loadUrl or evaluateJavascript. EventBus delivers input and one-tap login events between
 * registration in initWebView and removal in onStop.
 */
package com.ixlevex.sdk;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.cmic.gen.sdk.view.GenAuthThemeConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixlevex.sdk.open.LoginInfo;
import com.ixlevex.sdk.open.OrderInfo;
import com.ixlevex.sdk.open.SDKApp;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Map;

/**
 * 加载sdk嵌入的h5页面
 */
public class WebPageDialog extends BaseDialog {

    /**
     * Shown while login and pay pages load or when the page asks; hidden by onPageFinished,
     * pageFinish, the timeout, or loadingHandler.
     */
    public LoadingView loadingView;
    public WebView webView;
    /**
     * JavaScript function named by the last fullKeyBoard call; inputEvent sends typed text to it.
     */
    public String callbackName = "";
    /**
     * JavaScript function stored by authorize2phone; onCmccLoginEvent calls it with the one-tap
     * login outcome.
     */
    public String authCallback = "";
    /**
     * Name of the JavaScript function that the global layout listener calls with the keyboard
     * height fraction; empty until keypad() stores one.
     */
    public String keypadCallback = "";

    /**
     * Last payment method reported by onEventPayMent; the dismiss listener runs an order check
     * when it contains "saoma".
     */
    public String payMode;
    /**
     * Parsed by payScheme() and passed to SdkUtil.handleUrlLoad for every intercepted or
     * page-requested navigation; null until the page sends it.
     */
    public String[] payScheme;
    /**
     * Appended to the URL as the ui parameter, matched against finished URLs, and run as a global
     * JavaScript function name after each page finishes.
     */
    public String uiMode = null;

    public final Gson gson = new Gson();

    /**
     * Filled in by onEventPayMent and onEventPurchase and handed to ErrorDialog; publicString
     * reports "{}" for viewInfo when it is null.
     */
    public OrderInfo orderInfo;

    /**
     * Set only for a main-frame load error; it keeps the timeout from raising a second error
     * dialog and stops onPageFinished from making the WebView visible.
     */
    public boolean pageError = false;
    /**
     * Set only when the page calls pageFinish; the eight-second timeout checks it.
     */
    public boolean pageLoaded = false;


    /**
     * Fills the screen and ignores back presses and outside touches, so only code such as the
     * bridge methods or showErrorDialog closes it.
     */
    public WebPageDialog(Context context, String uiMode, OrderInfo orderInfo) {
        super(context);
        this.uiMode = uiMode;
        this.orderInfo = orderInfo;
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 显示错误弹窗
     *
     * @param errorType 错误类型
     */
    public static void showErrorDialog(WebPageDialog dialog, int errorType) {
        // Swaps the given dialog for an ErrorDialog built from its activity, uiMode and orderInfo,
        // then dismisses the original, which also runs its dismiss listener. Callers here pass 1
        // for a main-frame load error and 2 for an unreachable URL or a timeout.
        Logger.log("showErrorDialog");

        ErrorDialog errorDialog = new ErrorDialog(dialog.activity, errorType, dialog.uiMode, dialog.orderInfo);

        errorDialog.setOnDismissListener(new ErrorDialogDismissListener(dialog));
        errorDialog.show();
        dialog.dismiss();
    }

    /**
     * Resource name of the layout that holds the wv_container WebView.
     */
    @Override
    public String getLayoutName() {
        return "ixlevex_dialog_container";
    }


    /**
     * Stores the page's callback name and starts carrier one-tap login on the UI thread, since
     * bridge calls arrive off the main thread. It returns "Y" at once; onCmccLoginEvent later
     * reports the outcome through authCallback.
     */
    @JavascriptInterface
    public String authorize2phone(final String callback) {
        Logger.log("JS authorize2phone");
        authCallback = callback;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginHelper loginHelper = new LoginHelper();
                // The helper works in the activity held by AccountManager, not in this dialog's
                // activity.
                Activity loginActivity = AccountManager.InstanceHolder.INSTANCE.activity;
                // 预取号
                Logger.log("中国移动一键登录取号");
                loginHelper.activity = loginActivity;
                loginHelper.loadingDialog = new LoadingView(loginActivity);
                loginHelper.authnHelper = GenAuthnHelper.getInstance(loginHelper.activity);
                loginHelper.authnHelper.setPageInListener(new LoginPageInListenerImpl(loginHelper));
                loginHelper.loadingDialog.show();
                // The prefetch and the loginAuth call below share tokenListener and differ only in
                // the final argument, 1000 here and 1001 there.
                loginHelper.authnHelper.getPhoneInfo(SdkConfig.cmccAppId, SdkConfig.cmccAppKey, loginHelper.tokenListener, 1000);

                // 配置授权页并拉起一键登录
                Logger.log("中国移动一键登录");
                Activity pageActivity = loginHelper.activity;
                int width = SdkUtil.getScreenWidth(pageActivity);
                int height = SdkUtil.getScreenHeight(pageActivity);
                View contentView = ((LayoutInflater) pageActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(pageActivity.getResources()
                        .getIdentifier("ixlevex_layout_onekey_login", "layout", pageActivity.getPackageName()), null);
                // The custom content view is sized to the full screen in pixels.
                contentView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                // The close icon and the switch-login text share cancelClickListener, so both
                // leave the one-tap page the same way.
                contentView.findViewById(pageActivity.getResources().getIdentifier("iv_close", "id", pageActivity.getPackageName()))
                        .setOnClickListener(loginHelper.cancelClickListener);
                contentView.findViewById(pageActivity.getResources().getIdentifier("tv_switch_login", "id", pageActivity.getPackageName()))
                        .setOnClickListener(loginHelper.cancelClickListener);
                GenAuthThemeConfig.Builder builder = new GenAuthThemeConfig.Builder();
                // The window size is converted from pixels to dp, e.g. 1080 px at density 3.0
                // gives 360.
                builder.setAuthPageWindowMode((int) (width / pageActivity.getResources().getDisplayMetrics().density),
                        (int) (height / pageActivity.getResources().getDisplayMetrics().density));
                builder.setThemeId(pageActivity.getResources().getIdentifier("ixlevex_DialogStyle", "style", pageActivity.getPackageName()));
                builder.setLogBtnText("本机号码登录", Color.WHITE, 16, true);
                builder.setAuthContentView(contentView);
                builder.setNumberColor(-15527149);
                builder.setNumberSize(16, true);
                builder.setNumFieldOffsetY(100);
                builder.setLogBtnOffsetY(150);
                builder.setPrivacyOffsetY(250);
                builder.setWindowBottom(0);
                // The privacy checkbox starts checked unless SdkConfig.privacyUnchecked is set.
                builder.setPrivacyState(!SdkConfig.privacyUnchecked);
                builder.setPrivacyBookSymbol(true);
                builder.setLogBtnImgPath("ixlevex_selector_cmcclogin");
                builder.setPrivacyText(12, Color.BLACK, -14905099, true, false);
                builder.setCheckBoxImgPath("ixlevex_agree", "ixlevex_disagree", 12, 12);
                GenAuthnHelper.getInstance(loginHelper.activity).setAuthThemeConfig(builder.build());
                GenAuthnHelper.getInstance(loginHelper.activity).loginAuth(SdkConfig.cmccAppId, SdkConfig.cmccAppKey, loginHelper.tokenListener, 1001);
            }
        });
        return "Y";
    }

    /**
     * 拼接加载H5链接
     */
    @Override
    public void loadPage() {
        // Builds the page URL as host plus "sdk/index.html?ui=" plus uiMode, e.g.
        // "...sdk/index.html?ui=pay". uiMode is appended without encoding.
        String baseUrl = UrlConfig.host + "sdk/index.html";
        final String url = baseUrl + "?ui=" + uiMode;

        // UrlCheckTask calls this with the reachability result; the page loads only when it
        // reports active.
        ActiveStatusCallback callback = new ActiveStatusCallback() {
            @Override
            public void active(boolean isActive) {
                if (isActive) {
                    webView.loadUrl(url);
                    Logger.log(url);
                    // Only the login and pay pages get the loading view and the eight-second
                    // timeout.
                    if (WebPageDialog.this.uiMode.equals("login") || WebPageDialog.this.uiMode.equals("pay")) {
                        loadingView.show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // pageLoaded comes only from the page's pageFinish call, so a page
                                // that renders but never calls it still counts as timed out.
                                loadingView.hide();
                                // An error that onReceivedError already showed is not shown again.
                                if (!pageLoaded && !pageError) {
                                    WebPageDialog.showErrorDialog(WebPageDialog.this, 2);
                                }
                            }
                        }, 8000);
                    }
                } else {
                    // When the host is unreachable, nothing loads and the type-2 error dialog
                    // appears instead.
                    WebPageDialog.showErrorDialog(WebPageDialog.this, 2);
                }
            }
        };
        Logger.log("testHtml" + url);
        // The reachability check runs on its own thread rather than the caller's.
        new Thread(new UrlCheckTask(url, activity, callback)).start();
    }

    /**
     * Prepares the WebView, JavaScript bridge, keyboard-height reporting, one-time notch detection
     * and the dismiss-time order check.
     */
    @Override
    public void initWebView() {
        loadingView = new LoadingView(activity);
        // The guard keeps a repeated call from registering this dialog with EventBus twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        webView = findViewById(SdkUtil.getResourceId(activity, "id", "wv_container"));
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Every @JavascriptInterface method on this object becomes callable from the page as
        // js2java.<method>.
        webView.addJavascriptInterface(this, "js2java");
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new SdkWebChromeClient());

        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Consuming long presses suppresses the WebView's default text-selection behaviour.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        //WebView加载web资源
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);//DOM Storage
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setSupportZoom(true);//支持缩放，默认为true。是下面那个的前提。
        webSettings.setBuiltInZoomControls(true);//设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDatabaseEnabled(true); //开启 database storage API 功能
        webSettings.setDatabasePath(activity.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath()); //配置数据库路径
        webSettings.setGeolocationEnabled(true);
        // With caching off, each load fetches the page again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        // 添加一个对软键盘监听的全局监听器
        webView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Runs on every layout pass and reports the keyboard height to the page as a fraction
            // of the screen height.
            @Override
            public void onGlobalLayout() {
                // 获取当前根视图在屏幕上显示的大小
                Rect visibleFrame = new Rect();
                webView.getWindowVisibleDisplayFrame(visibleFrame);
                int visibleHeight = visibleFrame.bottom - visibleFrame.top;
                // Example: WebView height 2000, visible frame 1200, window height 2400 gives (2000
                // - 1200) / 2400 = 0.333, formatted as "0.33", so the page receives
                // keypadCallback(0.33).
                int windowHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
                // 计算视图可视高度和整个屏幕高度的比例
                double proportion = (double) (webView.getHeight() - visibleHeight) / windowHeight;
                // 回调h5弹出键盘的高度callback(height:Number(number_0_1,number_0_1))，高度/屏幕高度，
                webView.loadUrl("javascript:" + keypadCallback + "(" + new DecimalFormat("#0.00").format(proportion) + ")");
            }
        });

        // 检测刘海屏，判断是否有缺口
        if (TextUtils.isEmpty(PrefsHelper.getInstance().prefs.getString("is_notch_screen", ""))) {
            // Detection runs only while no result is stored, so it happens once and is then read
            // from prefs. Below API 23 nothing is stored, and publicString's config then reports
            // unSafeW as 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                webView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        Context context = activity;
                        WindowInsets rootWindowInsets = getWindow().getDecorView().getRootWindowInsets();
                        boolean isNotch = true;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // The screen counts as notched if any check succeeds: a display
                            // cutout, the Huawei or Vivo checks, the OPPO system feature, or the
                            // MIUI property read below.
                            if (!NotchUtils.hasDisplayCutout(rootWindowInsets) && !NotchUtils.hasNotchAtHuawei(context)
                                    && !context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism")
                                    && !NotchUtils.hasNotchAtVivo(context)) {
                                boolean miuiNotch = false;
                                try {
                                    // The reflective lookup is kept in the static
                                    // NotchUtils.notchMethod, so later attaches reuse it.
                                    if (NotchUtils.notchMethod == null) {
                                        NotchUtils.notchMethod = Class.forName("android.os.SystemProperties")
                                                .getMethod("getBoolean", String.class, boolean.class);
                                    }
                                    // getBoolean is static, so it is invoked with a null receiver;
                                    // false is the default when the property is absent.
                                    miuiNotch = (Boolean) NotchUtils.notchMethod.invoke(null, "ro.miui.notch", false);
                                } catch (Exception e) {
                                    // 读取失败按无刘海处理
                                }
                                if (!miuiNotch) {
                                    isNotch = false;
                                }
                            }
                        } else {
                            // Below API 26 the device is recorded as having no notch.
                            isNotch = false;
                        }
                        PrefsHelper prefsHelper = PrefsHelper.getInstance();
                        // Stored as the strings "true" or "false"; commit writes synchronously.
                        prefsHelper.editor.putString("is_notch_screen", isNotch ? "true" : "false");
                        prefsHelper.editor.commit();
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
            }
        }

        // Runs on every dismissal, including the one triggered by showErrorDialog.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // 关闭页面时，扫码支付需查询订单
                if (!TextUtils.isEmpty(payMode) && payMode.contains("saoma")) {
                    // Triggers an order check when the last payment method contains "saoma".
                    OrderChecker.Holder.INSTANCE.checkOrder();
                }
            }
        });
    }

    /**
     * 销毁WebView
     */
    public void destroyWebView() {
        // Blanks the page, clears history, detaches the view from its parent before destroying it,
        // and nulls the field; the null check makes repeated calls harmless.
        Logger.log("destroyWebView");
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    /***************************************** 拦截H5加载 overWrite *********************************/
    public class PageWebViewClient extends WebViewClient {

        /**
         * On each page finish, shows the WebView unless a main-frame error occurred and hides the
         * loading view when the URL contains uiMode, e.g. "?ui=pay" contains "pay".
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.log("onPageFinished ", url);
            // 只有没出错的时候才显示这个webview
            if (!pageError) {
                webView.setVisibility(View.VISIBLE);
                // A successful load resets the shared error retry counter.
                SdkConfig.pageErrorRetries = 0;
            }
            // 具体页面加载完成，隐藏加载框
            if (url.contains(uiMode)) loadingView.hide();
            // 再调个h5方法，页面处理相应的逻辑
            if (WebPageDialog.this.uiMode != null) {
                // Calls the page's global function named after the mode, e.g.
                // "javascript:login()".
                webView.loadUrl("javascript:" + WebPageDialog.this.uiMode + "()");
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Logger.log("onReceivedError");
            // A failed image or script leaves the page working; only the page itself counts.
            if (request.isForMainFrame()) {
                // Setting the flag first keeps the eight-second timeout from showing a second
                // dialog for the same failure.
                pageError = true;
                showErrorDialog(WebPageDialog.this, 1);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Both branches return true, so the WebView never navigates by itself;
            // SdkUtil.handleUrlLoad decides what a non-empty link does.
            String url = request.getUrl().toString();
            Logger.log("shouldOverrideUrlLoading","load url: " + url);
            if (view != null && !TextUtils.isEmpty(url)) {

                // 交给SdkUtil处理链接跳转
                SdkUtil.handleUrlLoad(activity, payScheme, url, webView);
                return true;
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // 证书校验失败时不继续加载
            handler.cancel();
        }
    }


    /**
     * Forwards a registration to each ReportPlatform in OrderChecker's listeners. Each call has
     * its own try block, so one failing platform does not stop the rest.
     */
    @JavascriptInterface
    public String onEventRegister(String user) {
        Logger.log("JS onEventRegister ", user);
        for (ReportPlatform platform : OrderChecker.Holder.INSTANCE.listeners) {
            try {
                platform.reportRegister(user);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "Y";
    }

    /**
     * 记录待提交上报用的订单信息
     *
     * @param item 支付方式
     * @return Y
     */
    @JavascriptInterface
    public String onEventPayMent(String item) {
        // Records the payment method on payMode and orderInfo, then hands orderInfo to
        // OrderChecker only if its price passes every clause of the "reportRule" meta-data. With
        // no rule, the order is always handed over.
        Logger.log("JS onEventPayMent", item);
        payMode = item;
        orderInfo.setPay_mode(item);

        // 检验规则是否符合，不符合不记录订单
        OrderInfo order = orderInfo;
        OrderChecker orderChecker = OrderChecker.Holder.INSTANCE;
        Context context = SDKApp.getContext();
        // The product price is parsed as a decimal before the rule is checked.
        double price = Double.parseDouble(order.getProduct_price());
        // Read from the app's manifest meta-data through SdkUtil.getMetaData.
        String reportRule = SdkUtil.getMetaData(context, "reportRule");
        boolean isRatified = true;
        if (!TextUtils.isEmpty(reportRule)) {
            // 规则格式为"类型-金额"，多条用and连接，需全部满足
            for (String rule : reportRule.split("and")) {
                // Each clause is "type-amount": 1 means price < amount, 2 means <=, 3 means >, 4
                // means >=. For "3-6 and 1-100", price 30 passes both clauses, while 648 fails the
                // second and the order is not recorded.
                String trimmed = rule.trim();
                boolean matched = false;
                if (!TextUtils.isEmpty(trimmed)) {
                    // A blank clause, a clause without '-', an unparsable number or an unknown
                    // type fails the whole rule; for example, a trailing "and" leaves a blank
                    // clause that fails it.
                    int index = trimmed.indexOf('-');
                    if (index != -1) {
                        try {
                            int type = Integer.parseInt(trimmed.substring(0, index));
                            double limit = Double.parseDouble(trimmed.substring(index + 1));
                            switch (type) {
                                case 1:
                                    matched = price < limit;
                                    break;
                                case 2:
                                    matched = price <= limit;
                                    break;
                                case 3:
                                    matched = price > limit;
                                    break;
                                case 4:
                                    matched = price >= limit;
                                    break;
                                default:
                                    matched = false;
                                    break;
                            }
                        } catch (NumberFormatException e) {
                            matched = false;
                        }
                    }
                }
                if (!matched) {
                    isRatified = false;
                    break;
                }
            }
        }
        if (!isRatified) {
            Logger.log("不符合上报规则");
        } else {
            // OrderChecker now holds the same object as orderInfo, so the server order id set
            // later by onEventPurchase shows up there too.
            orderChecker.order = order;
        }
        return "Y";
    }

    /**
     * 付款前保存订单号
     *
     * @param serverOrderId 订单号
     * @return Y
     */
    @JavascriptInterface
    public String onEventPurchase(String serverOrderId) {
        // Stores the server order id on orderInfo before payment.
        Logger.log("JS onEventPurchase ", serverOrderId);
        orderInfo.setServer_order_id(serverOrderId);
        return "Y";
    }

    /**
     * 设置支付方案数组
     *
     * @param json 字符串数组的JSON
     */
    @JavascriptInterface
    public String payScheme(String json) {
        // Replaces payScheme with the parsed array, e.g. ["a","b"] becomes two entries.
        Logger.log("JS payScheme", json);
        payScheme = gson.fromJson(json, String[].class);
        return "Y";
    }


    /**
     * 页面加载完毕
     *
     * @return Y
     */
    @JavascriptInterface
    public String pageFinish(String json) {
        // The argument is only logged. Setting pageLoaded stops the eight-second timeout from
        // raising an error, and the timeout retry counter is reset.
        Logger.log("JS pageFinish", json);
        pageLoaded = true;
        SdkConfig.pageTimeoutRetries = 0;

        loadingView.hide();
        return "Y";
    }


    /**
     * Logs out through SdkController, then tears down the WebView and dismisses the dialog on the
     * UI thread.
     */
    @JavascriptInterface
    public String logout() {
        Logger.log("JS logout");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkController.SingletonHolder.instance.logout();
                destroyWebView();
                dismiss();
            }
        });
        return "Y";
    }

    /**
     * 获取公共参数始终可用
     *
     * @param type     获取哪部分内容 config储存参数,list账号列表,last最近账号,current登陆后当前的账号信息,viewInfo订单信息
     * @param callback 回调函数名字
     */
    @JavascriptInterface
    public void publicString(final String type, final String callback) {
        // Returns nothing directly; the result is spliced as a literal into a call to the named
        // JavaScript function. An unrecognised type leaves the result empty, producing
        // "callback()".
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String result = "";
                switch (type) {
                    case "config":
                        Map<String, String> params = CommonParams.getRequestParams();
                        String notchScreen = PrefsHelper.getInstance().prefs.getString("is_notch_screen", "");
                        int orientation = activity.getResources().getConfiguration().orientation;
                        // Any non-portrait orientation on a device recorded as notched reports a
                        // 30 unsafe width; otherwise 0.
                        if (orientation != Configuration.ORIENTATION_PORTRAIT && notchScreen.equals("true")) {
                            params.put("unSafeW", "30");
                        } else {
                            params.put("unSafeW", "0");
                        }
                        result = gson.toJson(params);
                        break;
                    case "list":
                        AccountManager accountManager = AccountManager.InstanceHolder.INSTANCE;
                        if (!accountManager.getAllUsers().isEmpty()) {
                            result = accountManager.getAllUsersJson();
                        } else {
                            result = "[]";
                        }
                        break;
                    case "last":
                        if (AccountManager.InstanceHolder.INSTANCE.getFirstUser() != null) {
                            // Returns the stored raw JSON rather than re-serialising the User.
                            result = AccountManager.InstanceHolder.INSTANCE.getFirstUser().getOriginalJson();
                        } else {
                            result = "{}";
                        }
                        break;
                    case "current":
                        User user = AccountManager.InstanceHolder.INSTANCE.currentUser;
                        if (user != null) {
                            result = user.getOriginalJson();
                        } else {
                            result = "{}";
                        }
                        break;
                    case "viewInfo":
                        if (orderInfo != null) {
                            // The order JSON is URL-encoded before being passed to the page.
                            result = URLEncoder.encode(gson.toJson(orderInfo));
                        } else {
                            result = "{}";
                        }
                        break;
                }
                webView.loadUrl("javascript:" + callback + "(" + result + ")");
                Logger.log("publicString：", "type = " + type + ", callback = " + callback + ", result = " + result);
            }
        });
    }

    /**
     * 保存账号到本地
     *
     * @param json 账号信息
     * @return Y 或 N
     */
    @JavascriptInterface
    public String localStorageAccount(String json) {
        // Keeps the raw JSON on the User so publicString can return it unchanged; an empty
        // argument returns "N" without saving.
        Logger.log("JS localStorageAccount ");
        if (TextUtils.isEmpty(json)) {
            return "N";
        }
        User user = gson.fromJson(json, User.class);
        user.setOriginalJson(json);
        AccountManager.InstanceHolder.INSTANCE.saveUser(user, false);
        return "Y";
    }

    /**
     * 关闭当前弹窗
     *
     * @param type 1直接关闭，其他值在能返回上一页时返回上一页
     * @return Y
     */
    @JavascriptInterface
    public String close(final int type) {
        // Type 1, or a page without history, tears down the WebView and dismisses the dialog;
        // otherwise the WebView goes back one page. The work runs on the UI thread because bridge
        // calls arrive off it.
        Logger.log("JS close", "" + type);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type == 1 || (!webView.canGoBack())) {
                    destroyWebView();
                    dismiss();
                } else {
                    // 返回上一页
                    webView.goBack();
                }
            }
        });
        return "Y";
    }

    /**
     * Stores the function that the global layout listener calls with the keyboard height fraction.
     */
    @JavascriptInterface
    public String keypad(String callback) {
        Logger.log("JS keypad");
        keypadCallback = callback;
        return "Y";
    }

    /**
     * 全屏键盘
     *
     * @param json InputBean
     * @return Y
     */
    @JavascriptInterface
    public String fullKeyBoard(String json) {
        // Clears callbackName first, then opens InputDialog only when both type and callback are
        // present; a request missing either still returns "Y". inputEvent later sends the typed
        // text to callbackName.
        Logger.log("JS fullKeyBoard", "拉起全屏键盘:" + json);
        callbackName = "";
        if (TextUtils.isEmpty(json)) {
            return "N";
        }
        final InputBean params = gson.fromJson(json, InputBean.class);
        callbackName = params.getCallback();
        if (!TextUtils.isEmpty(params.getType()) && !TextUtils.isEmpty(callbackName)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new InputDialog(activity, params).show();
                }
            });
        }
        return "Y";
    }

    /**
     * Wraps the typed text as {"content": ...}. Gson escapes it, so quotes in the text stay inside
     * the string, e.g. callback({"content":"ab"}).
     */
    @EventSubscribe
    public void inputEvent(InputContentEvent event) {
        Logger.log("EventBus inputEvent");
        JsonObject content = new JsonObject();
        content.addProperty("content", event.content);
        String script = callbackName + "(" + gson.toJson(content) + ")";
        Logger.log("javascript:" + script);
        webView.evaluateJavascript(script, null);
    }

    /**
     * 登录成功，回调登录信息并关闭页面
     *
     * @param json 登录信息
     * @return Y 或 N
     */
    @JavascriptInterface
    public String loginSuccess(final String json) {
        // Returns "N" if the activity is finishing or the JSON is empty; otherwise returns "Y"
        // before the UI-thread work runs. That work stores the LoginInfo, reports code 1 to the
        // login callback, starts message polling when the session flag is "Y", shows the float
        // ball and closes the dialog.
        Log.i("IxleVex==》","JS loginSuccess");
        if (activity.isFinishing()) {
            return "N";
        }
        if (TextUtils.isEmpty(json)) {
            return "N";
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginInfo loginInfo = gson.fromJson(json, LoginInfo.class);

                AccountManager accountManager = AccountManager.InstanceHolder.INSTANCE;
                accountManager.loginInfo = loginInfo;
                accountManager.callBack.onLoginFinish(1, loginInfo);
                if (SdkConfig.userSession.getIsManKf()!=null && SdkConfig.userSession.getIsManKf().equals("Y")) {
                    accountManager.startMessagePolling();
                }
                FloatBallManager.getInstance().showFloatBall(accountManager.activity);
                destroyWebView();
                dismiss();
            }
        });

        return "Y";
    }

    /**
     * Routes a page-requested link through the same SdkUtil handler used for intercepted
     * navigation, on the UI thread.
     */
    @JavascriptInterface
    public String openUrl(final String url) {
        Logger.log("JS openUrl：", url);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkUtil.handleUrlLoad(activity, payScheme, url, webView);
            }
        });
        return "Y";
    }

    /**
     * 复制文本到剪贴板
     */
    @JavascriptInterface
    public String copyText(String text) {
        // The message depends on hasPrimaryClip right after setting the clip, so a successful copy
        // shows the quoted text.
        Logger.log("JS copyText", text);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        String message = "没有字符需要复制";
        if (clipboard.hasPrimaryClip()) {
            message = "已复制 \"" + text + "\" 到剪贴板";
        }
        SdkUtil.showToast(message);
        return "Y";
    }

    /**
     * 显示Toast
     *
     * @param message 内容
     * @return Y 或 N
     */
    @JavascriptInterface
    public String toastApi(String message) {
        // Empty text returns "N" and shows nothing.
        Logger.log("JS toastApi", message);
        if (TextUtils.isEmpty(message)) {
            return "N";
        }
        SdkUtil.showToast(message);
        return "Y";
    }

    /**
     * 1 shows the loading view and any other value hides it; a destroyed or finishing activity
     * returns "N".
     */
    @JavascriptInterface
    public String loadingHandler(final int shown) {
        Logger.log("JS loadingHandler");
        if (activity.isDestroyed() || activity.isFinishing()) {
            return "N";
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (shown == 1) {
                    loadingView.show();
                } else {
                    loadingView.hide();
                }
            }
        });
        return "Y";
    }

    /******************************** 移动一键登录结果回调给h5  ********************************/
    @EventSubscribe
    public void onCmccLoginEvent(CmccLoginEvent event) {
        // Calls authCallback with two quoted strings: "Y" and the token when it is non-empty, or
        // "N" otherwise. A null token becomes "{}", e.g. callback('N', '{}').
        Logger.log("EventBus onCmccLoginEvent");
        String token = event.result;
        String ok = TextUtils.isEmpty(token) ? "N" : "Y";
        String resultJson = (token == null) ? "{}" : token;
        final String url = String.format("javascript:%s('%s', '%s')", authCallback, ok, resultJson);
        Logger.log(url);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        });
    }

    /**
     * Dismissing the dialog leads here, so the WebView is torn down and EventBus stops delivering
     * events to this instance. The float ball reappears in the controller's activity when an
     * account is logged in.
     */
    @Override
    public void onStop() {
        Logger.log("onStop");
        destroyWebView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (AccountManager.InstanceHolder.INSTANCE.isLoggedIn()) {
            FloatBallManager.getInstance().showFloatBall(SdkController.SingletonHolder.instance.activity);
        }
        super.onStop();
    }
}
