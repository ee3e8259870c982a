package com.cyvifen;

/**
 * Builds the log display settings (StoragePathHelper.LogConfig).
 */
public class LogConfigBuilder {
    public StoragePathHelper.LogConfig build() {
        return new StoragePathHelper.LogConfig(this);
    }
}
