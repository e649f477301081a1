// Small replacement for android.arch.lifecycle.MutableLiveData (not served by the reachable
// registries): holds one value; no observers, since the project registers none.
package android.arch.lifecycle;

public class MutableLiveData<T> {
    private T value;

    public T getValue() {
        return value;
    }

    /**
     * Any thread may set here, unlike LiveData, whose setValue throws off the main thread.
     */
    public void setValue(T value) {
        this.value = value;
    }
}
