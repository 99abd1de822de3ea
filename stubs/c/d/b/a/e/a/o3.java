// Stand-in for the ads SDK's native ad implementation, under the name the app calls: field a is
// the ad's remote end, whose destroy() may throw RemoteException. No ad is ever served.
package c.d.b.a.e.a;

import android.os.RemoteException;

import c.d.b.a.a.r.j;

public class o3 extends j {
    public Remote a;

    public interface Remote {
        void destroy() throws RemoteException;
    }
}
