package ui

/** The activity hosting the app's screens and their dialogs. */
typealias HostActivity = androidx.appcompat.app.AppCompatActivity
