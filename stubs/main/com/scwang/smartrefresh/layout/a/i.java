// Stand-in for SmartRefreshLayout's refresh-layout interface (obfuscated name i, kept as its one caller uses it).
package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface i {
    i finishRefresh();

    i setOnRefreshListener(OnRefreshListener listener);
}
