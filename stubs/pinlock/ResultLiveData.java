// Stand-in for the PIN lock-screen library (not served here): the live data its checks answer on.
package pinlock;

import androidx.lifecycle.MutableLiveData;

public class ResultLiveData<T> extends MutableLiveData<T> {
}
