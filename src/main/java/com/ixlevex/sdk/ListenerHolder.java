/*
 * A Result whose data is the Cancelable passed to the constructor.
 */
package com.ixlevex.sdk;

public class ListenerHolder extends Result<Cancelable> {
    public ListenerHolder(Cancelable data) {
        this.data = data;
    }
}
