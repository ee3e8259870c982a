/*
 * Result of game init: the parsed InitInfo on success, or the failure message.
 */
package com.cyvifen;

public interface InitCallback {
    void onSuccess(InitInfo info);

    void onFailed(String error);
}
