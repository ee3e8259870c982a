// Stand-in for the AppLog SDK's custom log sink.
package com.bytedance.applog;

public interface ILogger {
    void log(String message, Throwable throwable);
}
