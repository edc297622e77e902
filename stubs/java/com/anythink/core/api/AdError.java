// Stand-in for TopOn (AnyThink) AdError, which no registry here serves.
package com.anythink.core.api;

public class AdError {
    /** TopOn's "no fill" code. */
    public static final String NO_FILL = "4001";

    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() { return code; }

    public String getDesc() { return desc; }

    public String getFullErrorInfo() { return "code:" + code + ", desc:" + desc; }
}
