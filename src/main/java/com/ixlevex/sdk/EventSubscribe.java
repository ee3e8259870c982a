/*
 * Runtime-retained marker for event handler methods. It carries the delivery thread mode (default
 * POSTING), a priority (default 0) and a sticky flag (default false).
 */
package com.ixlevex.sdk;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.greenrobot.eventbus.ThreadMode;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@Documented
public @interface EventSubscribe {
    /**
     * 线程传递
     */
    ThreadMode threadMode() default ThreadMode.POSTING;

    /**
     * 优先级
     */
    int priority() default 0;

    /**
     * 是否是粘性事件
     */
    boolean sticky() default false;
}
