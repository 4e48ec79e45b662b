// Stand-in for the PIN lock-screen library (not served here): the live data its checks answer on.
package k3;

import androidx.lifecycle.MutableLiveData;

public class a_2<T> extends MutableLiveData<T> {
}
