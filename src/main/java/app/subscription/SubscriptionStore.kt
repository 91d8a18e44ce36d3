/*
 * Keeps h models in a q_2 store named subscriptions, built by SubscriptionModelFactory and backed
 * by the given prefs. replaceAll passes through unchanged for every tag but HYDRATE.
 */
package app.subscription

import O5.b_2
import app.subscription.h
import app.subscription.m_2
import com.onesignal.common.modeling.q_2

class SubscriptionStore(prefs: b_2) : q_2<h>(SubscriptionModelFactory, "subscriptions", prefs) {
    override fun replaceAll(models: List<h>, tag: String) {
        if (tag != "HYDRATE") {
            super.replaceAll(models, tag)
            return
        }
        // When hydrating, the first push subscription keeps the device details already stored under its id.
        synchronized(models) {
            val iterator = models.iterator()
            while (iterator.hasNext()) {
                val newSub = iterator.next()

                // The loop stops at the first PUSH entry whether or not a stored one was found, so
                // later PUSH entries keep their incoming values.
                if (newSub.type == m_2.PUSH) {
                    val existingSub = get(newSub.id)
                    if (existingSub != null) {
                        newSub.sdk = existingSub.sdk
                        newSub.deviceOS = existingSub.deviceOS
                        newSub.carrier = existingSub.carrier
                        newSub.appVersion = existingSub.appVersion
                        newSub.status = existingSub.status
                    }
                    break
                }
            }
            // Runs after the copy, so the merged values are what gets stored.
            super.replaceAll(models, tag)
        }
    }
}
