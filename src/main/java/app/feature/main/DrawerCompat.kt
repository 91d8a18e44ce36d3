package app.feature.main

import androidx.drawerlayout.widget.DrawerLayout

// DrawerLayout's calls under the names the decompiled lambdas use (a = addDrawerListener,
// r = removeDrawerListener, d = closeDrawers).
internal fun DrawerLayout.a(listener: DrawerLayout.DrawerListener) = addDrawerListener(listener)

internal fun DrawerLayout.r(listener: DrawerLayout.DrawerListener) = removeDrawerListener(listener)

internal fun DrawerLayout.d() = closeDrawers()
