/*
 * Holds a class that cannot be instantiated and declares no members.
 */
package app.util2

class PrivateUtils private constructor()
