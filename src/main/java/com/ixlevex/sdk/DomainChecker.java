/*
 * Picks the API domain for ConfigLoader. onDomainResponse takes a domain chosen by the server
 * directly and records the server clock offset. checkDomains probes a fixed list of hosts at the
 * same time: each ApiProbeTask shares one flag, the future list and a DomainCallback, and an
 * ApiTestAwaiter watches the futures and the executor.
 */
package com.ixlevex.sdk;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public class DomainChecker implements DomainCheckCallback {
    public final ConfigLoader service;

    public DomainChecker(ConfigLoader service) {
        this.service = service;
    }

    @Override
    public void onDomainResponse(DomainResponse response) {
        String timestamp = response.getTimestamp();
        if (!TextUtils.isEmpty(timestamp)) {
            try {
                // 计算时间偏移量（服务端时间 - 客户端当前时间）
                long serverTime = Long.parseLong(timestamp);
                long clientTime = System.currentTimeMillis() / 1000; // 当前秒级时间戳
                // The offset is in seconds: a server time of 1000 against a client time of 990
                // stores 10. An unparsable timestamp leaves the previous offset in place.
                SdkConfig.timeOffset = serverTime - clientTime;
            } catch (Exception ignored) {
            }
        }
        UrlConfig.setDomain(response.getDomainName());
        ConfigLoader.onDomainReady(service);
    }

    @Override
    public void checkDomains(String responseBody) {
        List<String> domains = new ArrayList<>(Arrays.asList("primary-api.example", "backup-api.example"));

        // 创建最终回调处理
        DomainCallback finalCallback = new DomainCallback(service);

        // 启动域名检测
        if (domains.isEmpty()) {
            finalCallback.onResult(null, new IllegalArgumentException("域名列表不能为空"));
            return;
        }

        ExecutorService executor = Executors.newCachedThreadPool();
        // One flag is shared by every probe and by the awaiter, so each can tell whether a result
        // has already been published.
        AtomicBoolean resultPublished = new AtomicBoolean(false);
        List<Future<?>> futures = new ArrayList<>();

        // 并发测试所有域名
        for (String domain : domains) {
            futures.add(executor.submit(new ApiProbeTask(resultPublished, domain, futures, finalCallback)));
        }

        // 启动结果等待线程
        executor.submit(new ApiTestAwaiter(futures, resultPublished, finalCallback, executor));
    }
}
