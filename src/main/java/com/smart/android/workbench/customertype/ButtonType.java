/*
 * Maps a numeric action code to the Chinese label shown on an approval action button.
 */
package com.smart.android.workbench.customertype;

public class ButtonType {
    /**
     * "同意", "拒绝", "撤销","删除","转交","催办","重新发起","评论","提交回执"
     */
    public static String getButtonText(int index) {
        // Starts empty, so any index outside 100 to 108 returns an empty string instead of null;
        // for example 104 gives 转交 and 99 gives the empty default.
        String value = "";

        if (index == 100) {
            value = "同意";

        } else if (index == 101) {
            value = "拒绝";

        } else if (index == 102) {
            value = "撤销";

        } else if (index == 103) {
            value = "删除";

        } else if (index == 104) {
            value = "转交";

        } else if (index == 105) {
            value = "催办";

        } else if (index == 106) {
            value = "重新发起";

        } else if (index == 107) {
            value = "评论";

        } else if (index == 108) {
            value = "提交回执";

        }
        return value;
    }
}
