/*
 * Each invocation returns a new h built with its no-argument constructor.
 */
package app.subscription

import app.subscription.h

object SubscriptionModelFactory : () -> h { override fun invoke(): h = h() }
