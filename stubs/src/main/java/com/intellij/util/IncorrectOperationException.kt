// Stand-in for the host IDE's API: a change to the tree that cannot be made.
package com.intellij.util

class IncorrectOperationException(message: String? = null) : RuntimeException(message)
