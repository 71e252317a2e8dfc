// Stand-in for the bank keyboard SDK's safety service (cmb.pb.cmbsafe.CmbService), whose code is not in the tree:
// the keyboard stops it on every close; it does nothing and binds nothing.
package cmb.pb.cmbsafe;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class CmbService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
