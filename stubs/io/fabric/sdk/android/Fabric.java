/* Stand-in for Fabric (outside service, not rebuilt): it keeps the kits it was started with. */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Fabric {
    public static final List<Object> kits = new CopyOnWriteArrayList<Object>();

    public static void with(Context context, Object... kits) {
        Fabric.kits.addAll(Arrays.asList(kits));
    }
}
