package app.support

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.network.ApiResult

// Passes each value to the function and clears the LiveData once it held a result
class SingleShotObserver<T>(val liveData: MutableLiveData<T>, val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        function(value)
        // Set the value to null after one handle
        if (value is ApiResult) {
            liveData.value = null
        }
    }
}
