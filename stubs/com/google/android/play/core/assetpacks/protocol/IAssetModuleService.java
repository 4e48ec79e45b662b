// Stand-in for Play asset delivery's AIDL service interface (Play Core 1.9.0 is served, but obfuscated): the binder of the
// Play Store's asset module service, reached in another process through Proxy.
package com.google.android.play.core.assetpacks.protocol;

import android.os.IBinder;
import android.os.IInterface;

public interface IAssetModuleService extends IInterface {
    String DESCRIPTOR = "com.google.android.play.core.assetpacks.protocol.IAssetModuleService";

    class Proxy implements IAssetModuleService {
        public final IBinder remote;

        public Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }
    }
}
