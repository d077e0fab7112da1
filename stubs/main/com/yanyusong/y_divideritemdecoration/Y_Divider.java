// Stand-in for Y_DividerItemDecoration's Y_Divider: only the top and bottom lines this app uses.
package com.yanyusong.y_divideritemdecoration;

public class Y_Divider {
    public final Y_SideLine topSideLine;
    public final Y_SideLine bottomSideLine;

    public Y_Divider(Y_SideLine topSideLine, Y_SideLine bottomSideLine) {
        this.topSideLine = topSideLine;
        this.bottomSideLine = bottomSideLine;
    }
}
