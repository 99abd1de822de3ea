// Stand-in for the ads SDK's native ad implementation, under the name the app calls: field a is
// the ad's remote end, whose destroy() may throw RemoteException. No ad is ever served.
package c.d.b.a.e.a;

import android.os.RemoteException;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class o3 extends UnifiedNativeAd {
    public Remote a;

    public interface Remote {
        void destroy() throws RemoteException;
    }
}
