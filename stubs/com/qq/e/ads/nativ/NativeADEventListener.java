// Stand-in for the gdt ad network SDK's ad event listener: only what this project calls.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADStatusChanged();

    void onADError(AdError error);

    void onADClicked();
}
