// Stand-in for the Pinduoduo ad SDK's splash load listener (com.xunmeng.amiibo.d.a), which no registry serves.
package com.xunmeng.amiibo.d.a;

import java.util.List;

public interface c_2 {
    void onADLoadFailure(Exception e);
    void onADLoadSuccess(List<d_2> list);
}
