// Stand-in for the host IDE's API: the stand-in host has no code style, so fixing the format changes nothing.
package com.intellij.lang.javascript.refactoring

import com.intellij.psi.PsiElement

class FormatFixer private constructor() {
    enum class Mode { Reformat }

    fun fixFormat() {}

    companion object {
        fun create(element: PsiElement, mode: Mode) = FormatFixer()
    }
}
