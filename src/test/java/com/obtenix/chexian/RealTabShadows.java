package com.obtenix.chexian;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;

/**
 * Lets a TabActivity create its Intent tabs under Robolectric: Robolectric's own TabActivity/TabHost
 * shadows are replaced by empty ones so that the framework code runs (both programs' main screens are
 * TabActivities). Enabled for all tests in robolectric.properties.
 */
public final class RealTabShadows {
    @Implements(ActivityGroup.class) public static class RealActivityGroup extends ShadowActivity {}
    @Implements(TabActivity.class) public static class RealTabActivity extends RealActivityGroup {}
    @Implements(TabHost.class) public static class RealTabHost extends ShadowViewGroup {}
    @Implements(TabHost.TabSpec.class) public static class RealTabSpec {}

    /** SDK 35 asks this with ActivityThread's system context, which is null under Robolectric. */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class NoSdkSandboxActivity {
        @Implementation protected static boolean isSdkSandboxActivityIntent(Context c, Intent i) { return false; }
    }

    /** ShadowActivity.getParent() returns its own field: set it for the tabs' child activities. */
    @Implements(LocalActivityManager.class)
    public static class ParentAwareLocalActivityManager {
        @RealObject LocalActivityManager realObject;

        @Implementation protected Window startActivity(String id, Intent intent) {
            LamReflector lam = Reflector.reflector(LamReflector.class, realObject);
            Window w = lam.startActivity(id, intent);
            Activity child = realObject.getActivity(id);
            if (child != null) ((ShadowActivity) Shadow.extract(child)).setParent(lam.getParent());
            return w;
        }

        @ForType(LocalActivityManager.class) interface LamReflector {
            @Direct Window startActivity(String id, Intent intent);
            @Accessor("mParent") Activity getParent();
        }
    }
}
