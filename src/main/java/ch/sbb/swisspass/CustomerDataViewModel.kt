/*
 * Exposes the latest customer data as LiveData and can schedule an immediate SwissPass update. On
 * creation it collects the data source's flow in viewModelScope. Each emitted value goes into
 * customerData until the ViewModel is cleared.
 */
package ch.sbb.swisspass

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * ViewModel containing information about the customer data.
 */
internal class CustomerDataViewModel(
    val customerData: MutableLiveData<CustomerData> = MutableLiveData(),
    private val customerDataSource: CustomerDataSource = CustomerDataSource()
) : ViewModel() {

    init {
        viewModelScope.launch {
            customerDataSource.getCurrentCustomerData().collect {
                // Assigning value directly relies on viewModelScope running on the main
                // dispatcher.
                customerData.value = it
            }
        }
    }

    fun immediateSwissPassUpdate(forceUpdate: Boolean) {
        // The delay runs in viewModelScope, so clearing the ViewModel within those 3000 ms
        // enqueues nothing.
        viewModelScope.launch {
            // wait briefly before scheduling the update
            delay(3000)
            SwissPassMobileUpdateScheduler.enqueueUpdateNow(
                SwissPassMobileManager2.settings,
                forceUpdate
            )
        }
    }
}
