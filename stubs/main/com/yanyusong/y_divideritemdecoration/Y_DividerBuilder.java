// Stand-in for Y_DividerItemDecoration's Y_DividerBuilder: only the members this app calls.
package com.yanyusong.y_divideritemdecoration;

public class Y_DividerBuilder {
    private Y_SideLine topSideLine;
    private Y_SideLine bottomSideLine;

    public Y_DividerBuilder setTopSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        topSideLine = new Y_SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_DividerBuilder setBottomSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        bottomSideLine = new Y_SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_Divider create() {
        // Unset sides stay null here, whereas the library fills them with a default side that
        // draws nothing.
        return new Y_Divider(topSideLine, bottomSideLine);
    }
}
