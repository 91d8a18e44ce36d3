package app.intent

import androidx.activity.result.contract.ActivityResultContracts

/** Starts the given Intent and delivers its ActivityResult (the AndroidX contract, as the pickers name it). */
typealias ResultIntentContract = ActivityResultContracts.StartActivityForResult
