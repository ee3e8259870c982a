package com.cyvifen;

/**
 * The game-init reply. setValue fills app_version, pack_state and sdk_version in that order.
 */
public class InitInfo {
    private final String[] values = new String[3];
    private int count;
    private Notice notice;

    public void setValue(String value) {
        values[count++] = value;
    }

    public String getAppVersion() {
        return values[0];
    }

    public String getPackState() {
        return values[1];
    }

    public String getSdkVersion() {
        return values[2];
    }

    public Notice getNotice() {
        return notice;
    }

    public void setNotice(Notice notice) {
        this.notice = notice;
    }

    /**
     * The optional notice: its type (ntp) and page url.
     */
    public static class Notice {
        private String ntp;
        private String url;

        public String getNtp() {
            return ntp;
        }

        public void setNtp(String ntp) {
            this.ntp = ntp;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
