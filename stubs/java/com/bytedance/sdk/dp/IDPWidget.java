// Stands in for the drama content SDK's widget: a player fragment the page hosts.
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();

    void destroy();

    void setCurrentDramaIndex(int index);
}
