package app.di

import android.content.Context

/**
 * Supplies the application context to every binding.
 */
class ContextModule(@JvmField val context: Context)
