/*
 * Launches the app through Start.launch, which returns the screen as text lines and writes a
 * picture into the given file. The test checks that the first line is the tab bar naming 分类 and
 * 班级, and that the block under the "[分类]" heading lists all three category groups.
 */
package com.callerix.cloudclassroom_gxygwypx;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void startPrintsTheTabBarAndTheCategoryGroups() throws Exception {
        File png = new File(folder.getRoot(), "start.png");
        List<String> lines = Start.launch(png);
        String bar = lines.get(0);
        assertTrue(bar, bar.startsWith("[标签栏]") && bar.contains("分类") && bar.contains("班级"));
        int category = lines.indexOf("[分类]");
        assertTrue(lines.toString(), category > 0);
        // The block ends at the next line starting with "[" or at the end of the list. For
        // ["[标签栏]…", "[分类]", "政治理论", "业务能力", "综合素养", "[x]"], category is 1, next stops at 5, and
        // subList(1, 5) holds the heading and three groups.
        int next = category + 1;
        while (next < lines.size() && !lines.get(next).startsWith("[")) {
            next++;
        }
        List<String> shown = lines.subList(category, next);
        assertTrue(lines.toString(), shown.contains("政治理论") && shown.contains("业务能力") && shown.contains("综合素养"));
        assertTrue(png.length() > 0);
    }
}
