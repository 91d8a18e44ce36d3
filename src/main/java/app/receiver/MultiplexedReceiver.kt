/*
 * Packs several broadcast receivers into one class: type picks the branch in onReceive, and
 * context holds the object that branch casts to. The secondary constructors fix type 3 for a c_2
 * registry and type 4 for a v_2. For the v_2 case, register subscribes to connectivity changes
 * through v_2.w.b, and the receiver removes itself after its first successful run.
 */
package app.receiver

import K1.d_2
import U2.r_2
import U2.s_2
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import com.google.android.play.core.install.zza
import com.google.firebase.messaging.FirebaseMessaging
import app.receiver.G_2
import app.bridge.v_2
import app.update.c_2

class MultiplexedReceiver(val type: Int, var context: Any?) : BroadcastReceiver() {

    constructor(registry: c_2) : this(3, registry)

    constructor(context: v_2) : this(4, context)

    fun register() {
        if (Log.isLoggable("FirebaseMessaging", 3) || (Build.VERSION.SDK_INT == 23 && Log.isLoggable("FirebaseMessaging", 3))) {
            Log.d("FirebaseMessaging", "Connectivity change received registered")
        }
        (context as v_2).w.b.registerReceiver(this, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (type) {
            0 -> {
                (this.context as G_2).m()
            }
            1 -> {
                (this.context as d_2).g(intent)
            }
            2 -> {
                val source = this.context as s_2
                // Type 2 does no work on the broadcast thread; it hands an r_2 built from source
                // and 2 to the s_2.X executor.
                s_2.X.execute(r_2(source, 2))
            }
            3 -> {
                val registry = this.context as c_2
                // Broadcasts for other packages are only logged. Reaching the matching branch
                // means package.name was present, so intent.extras is non-null there.
                if (context.packageName.equals(intent.getStringExtra("package.name"))) {
                    registry.a.a("List of extras in received intent:")
                    for (next in intent.extras!!.keySet()) {
                        registry.a.a("Key: %s; value: %s", next, intent.extras!!.get(next))
                    }
                    registry.a.a("List of extras in received intent needed by fromUpdateIntent:")
                    registry.a.a("Key: %s; value: %s", "install.status", intent.getIntExtra("install.status", 0))
                    registry.a.a("Key: %s; value: %s", "error.code", intent.getIntExtra("error.code", 0))
                    // Missing extras read as 0, or null for package.name, when building the zza
                    // status object that is passed to registry.c.
                    val integerExtra = intent.getIntExtra("install.status", 0)
                    val longExtra = intent.getLongExtra("bytes.downloaded", 0)
                    val longExtra2 = intent.getLongExtra("total.bytes.to.download", 0)
                    val integerExtra2 = intent.getIntExtra("error.code", 0)
                    val stringExtra = intent.getStringExtra("package.name")
                    val createInstance = zza(integerExtra, longExtra, longExtra2, integerExtra2, stringExtra)
                    registry.a.a("ListenerRegistryBroadcastReceiver.onReceive: %s", createInstance)
                    registry.c(createInstance)
                } else {
                    registry.a.a("ListenerRegistryBroadcastReceiver received broadcast for third party app: %s", intent.getStringExtra("package.name"))
                }
            }
            else -> {
                val context = this.context as v_2?
                if (context != null && context.a()) {
                    if (Log.isLoggable("FirebaseMessaging", 3) || (Build.VERSION.SDK_INT == 23 && Log.isLoggable("FirebaseMessaging", 3))) {
                        Log.d("FirebaseMessaging", "Connectivity changed. Starting background sync.")
                    }
                    FirebaseMessaging.b(this.context as v_2, 0L)
                    (this.context as v_2).w.b.unregisterReceiver(this)
                    this.context = null
                }
            }
        }
    }

}
