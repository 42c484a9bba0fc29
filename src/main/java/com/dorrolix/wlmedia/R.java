package com.dorrolix.wlmedia;

public final class R {
    private R() {}

    /**
     * 供 R.string.xxx 使用的字符串资源 ID（当前为 app_name）。
     * 仅作为字符串的“资源引用”常量，实际文本在 values/strings.xml。
     */
    public static final class string {

        /**
         * 应用名称。
         * 用法：Java 用 getString(R.string.app_name)；XML 用 @string/app_name。
         * 注意：name 必须与 strings.xml 里 <string name="app_name"> 一致。
         */
        public static final int app_name = 0x7f11001d;

        private string() {}
    }
}
